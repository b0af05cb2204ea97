package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A Dictionary reads the UTF-8 resource "/" + name + ".txt": the splash title on its first line,
 * the splash text up to the first empty line, then an article a line, headword TAB text, sorted
 * by headword with case ignored.
 */
public class Dictionary extends ContentSource
{
	private String name;
	/** the bytes of the resource */
	private byte[] data;
	private String title;
	private String text;
	/** the headwords in their order */
	private Vector words = new Vector();
	/** the passages of the articles, in the order of the headwords */
	private Vector passages = new Vector();

	/**
	 * Reads a dictionary.
	 *
	 * @param name the name of the dictionary's resources
	 */
	public Dictionary(String name)
	{
		this.name = name;
		try
		{
			InputStream in = getClass().getResourceAsStream("/" + name + ".txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// The whole resource stays in memory, since getContent copies articles out of it.
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			this.data = out.toByteArray();

			StringBuffer splash = new StringBuffer();
			int start = 0;
			// 0: the title, 1: the splash text, 2: the articles
			int part = 0;
			// Only lines ended by '\n' are read; bytes after the last one are ignored.
			for (int i = 0; i < this.data.length; i++)
			{
				if (this.data[i] != '\n')
				{
					continue;
				}
				// Each line is decoded on its own, so every line's bytes must hold whole UTF-8
				// characters.
				String line = new String(this.data, start, i - start, "UTF-8");
				if (part == 0)
				{
					this.title = line;
					part = 1;
				} else if (part == 1 && line.length() == 0)
				{
					// The first empty line after the title ends the splash text; later empty lines
					// are skipped.
					part = 2;
				} else if (part == 1)
				{
					splash.append(line).append('\n');
				} else if (line.length() > 0)
				{
					// Each article line must hold a TAB; the headword is the text before the first
					// one.
					this.words.addElement(line.substring(0, line.indexOf('\t')));
					// The passage covers the whole line (headword, TAB and text) but not its '\n'.
					this.passages.addElement(new Passage(start, i - start));
				}
				start = i + 1;
			}
			this.text = splash.toString();
		} catch (IOException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	public SearchResult search(String text, boolean exact)
	{
		// Empty text matches every headword by prefix, giving index 0 and count getWordCount().
		String wanted = text.toLowerCase();
		int index = 0;
		int count = 0;
		// the headwords are sorted, so the matches stand together
		for (int i = 0; i < this.words.size(); i++)
		{
			String word = getWord(i).toLowerCase();
			if (exact ? word.equals(wanted) : word.startsWith(wanted))
			{
				if (count == 0)
				{
					index = i;
				}
				count++;
			} else if (count > 0)
			{
				break;
			}
		}
		// With no match, index is 0 and count is 0.
		return new SearchResult(index, count);
	}

	public Passage getPassage(int block, int entry)
	{
		// The block and the entry add up to a headword index, since passages follow the headwords'
		// order.
		return (Passage) this.passages.elementAt(block + entry);
	}

	public byte[] getContent(Passage passage)
	{
		byte[] content = new byte[passage.length];
		System.arraycopy(this.data, passage.offset, content, 0, passage.length);
		return content;
	}

	public String getSplashImageName()
	{
		return "/" + this.name + ".png";
	}

	public String getSplashTitle()
	{
		return this.title;
	}

	public String getSplashText()
	{
		return this.text;
	}

	public int getWordCount()
	{
		return this.words.size();
	}

	public String getWord(int index)
	{
		return (String) this.words.elementAt(index);
	}
}
