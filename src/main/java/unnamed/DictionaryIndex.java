package unnamed;

/**
 * The DictionaryIndex holds the headwords of a source, which the word list shows.
 */
public final class DictionaryIndex
{
	private ContentSource source;

	/**
	 * Creates a new DictionaryIndex.
	 *
	 * @param source the source of the headwords
	 */
	public DictionaryIndex(ContentSource source)
	{
		this.source = source;
	}

	/**
	 * @return the number of headwords
	 */
	public final int size()
	{
		// Every call asks the source again; nothing is cached here.
		return this.source.getWordCount();
	}

	/**
	 * @param index the position of a headword
	 * @return the headword at that position
	 */
	public final String getWord(int index)
	{
		return this.source.getWord(index);
	}
}
