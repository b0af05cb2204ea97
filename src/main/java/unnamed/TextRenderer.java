package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The TextRenderer lays out text in lines that wrap at word breaks, bold or plain, left-aligned
 * or centred, with separators between them, and scrolls them a line at a time.
 */
public final class TextRenderer
{
	/** the margin on each side of a line, in pixels */
	private static final int MARGIN = 2;
	private int x;
	private int y;
	private int width;
	private int height;
	private byte alignment;
	private boolean bold;
	/** the words of the line being filled */
	private String line = "";
	/** the finished lines: text (null for a separator), font and alignment */
	private Vector lines = new Vector();
	/** the first line shown */
	private int top;

	/**
	 * Sets the area of the text.
	 *
	 * @param x left edge
	 * @param y top edge
	 * @param w width
	 * @param h height
	 */
	public final void setBounds(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}

	/**
	 * @param alignment 2 centres the lines that follow, any other value aligns them left
	 */
	public final void setAlignment(byte alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Makes the text bold until the next newLine().
	 */
	public final void setBold()
	{
		this.bold = true;
	}

	/**
	 * Adds text to the current line, which wraps at word breaks to the width.
	 *
	 * @param text the text
	 */
	public final void addText(String text)
	{
		Font font = getFont();
		int start = 0;
		// Words are split at single spaces; two spaces in a row give an empty word.
		while (start < text.length())
		{
			int end = text.indexOf(' ', start);
			if (end < 0)
			{
				end = text.length();
			}
			String word = text.substring(start, end);
			// The first word of a line is taken whatever its width, so a word wider than the area
			// runs past it and is clipped in paint.
			if (this.line.length() == 0)
			{
				this.line = word;
			} else if (font.stringWidth(this.line + " " + word) > this.width - 2 * MARGIN)
			{
				addLine(this.line);
				this.line = word;
			} else
			{
				this.line += " " + word;
			}
			// Skips the space; past the end of the text the loop stops.
			start = end + 1;
		}
	}

	/**
	 * Ends the current line; the next text is plain again.
	 */
	public final void newLine()
	{
		// Text added since the last newLine is not painted until this call.
		addLine(this.line);
		this.line = "";
		// Bold is reset after addLine, so the line just ended keeps its bold font.
		this.bold = false;
	}

	/**
	 * Adds a line across the width.
	 */
	public final void addSeparator()
	{
		addLine(null);
	}

	/**
	 * Scrolls a line up or down, within the ends of the text.
	 *
	 * @param gameAction Canvas.UP or Canvas.DOWN
	 */
	public final void handleKeyPressed(int gameAction)
	{
		if (gameAction == Canvas.UP && this.top > 0)
		{
			this.top--;
		} else if (gameAction == Canvas.DOWN && this.top < this.lines.size() - this.height / getLineHeight())
		{
			this.top++;
		}
	}

	/**
	 * @param gameAction the game action of the key held down
	 */
	public final void handleKeyRepeated(int gameAction)
	{
		handleKeyPressed(gameAction);
	}

	/**
	 * Paints the lines shown, inside the area alone.
	 *
	 * @param g the Graphics used for drawing
	 */
	public final void paint(Graphics g)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// clipRect narrows the caller's clip to the area; the clip is restored at the end, so the
		// caller's later drawing is unaffected.
		g.clipRect(this.x, this.y, this.width, this.height);
		g.setColor(0x000000);
		int lineHeight = getLineHeight();
		for (int i = this.top; i < this.lines.size(); i++)
		{
			Object[] row = (Object[]) this.lines.elementAt(i);
			int lineY = this.y + (i - this.top) * lineHeight;
			String text = (String) row[0];
			if (text == null)
			{
				// A separator is a line across the middle of its row, inside the margins.
				g.drawLine(this.x + MARGIN, lineY + lineHeight / 2, this.x + this.width - MARGIN, lineY + lineHeight / 2);
			} else
			{
				Font font = (Font) row[1];
				int lineX = this.x + MARGIN;
				if (((Integer) row[2]).intValue() == 2)
				{
					// Centred lines ignore the margin; a line wider than the area starts left of
					// x.
					lineX = this.x + (this.width - font.stringWidth(text)) / 2;
				}
				g.setFont(font);
				g.drawString(text, lineX, lineY, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	private void addLine(String text)
	{
		// Font and alignment are stored with each line, so setBold and setAlignment affect only
		// lines added later; the Integer is needed because a Vector holds objects only.
		this.lines.addElement(new Object[] {text, getFont(), new Integer(this.alignment)});
	}

	private Font getFont()
	{
		return Font.getFont(Font.FACE_SYSTEM, this.bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}

	private int getLineHeight()
	{
		return getFont().getHeight();
	}
}
