package unnamed;

/**
 * The result of a search: the first matching headword and how many follow it.
 */
public final class SearchResult
{
	/** the index of the first matching headword */
	public int index;
	/** the number of matching headwords */
	public int count;

	/**
	 * Creates a new SearchResult.
	 *
	 * @param index the index of the first matching headword
	 * @param count the number of matching headwords
	 */
	public SearchResult(int index, int count)
	{
		// A count of 0 means nothing matched, and index then names no match.
		this.index = index;
		this.count = count;
	}
}
