package unnamed;

/**
 * A Passage tells where one article lies in the data of a dictionary.
 */
public final class Passage
{
	/** the offset of the article's first byte */
	public int offset;
	/** the number of the article's bytes */
	public int length;

	/**
	 * Creates a new Passage.
	 *
	 * @param offset the offset of the article's first byte
	 * @param length the number of the article's bytes
	 */
	public Passage(int offset, int length)
	{
		// Offset and length count bytes of the dictionary's UTF-8 data, not characters.
		this.offset = offset;
		this.length = length;
	}
}
