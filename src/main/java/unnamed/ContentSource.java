package unnamed;

/**
 * A ContentSource holds the articles of a dictionary, the headwords that lead to them and the
 * texts of its splash screen.
 */
public abstract class ContentSource
{

	/**
	 * Finds the headwords that start with the text, or equal it, case ignored.
	 *
	 * @param text the text searched for
	 * @param exact whether the headword must equal the text
	 * @return the first match and the number of matches
	 */
	public abstract SearchResult search(String text, boolean exact);

	/**
	 * Finds an article.
	 *
	 * @param block the index of the first headword of a block
	 * @param entry the place of the article within the block
	 * @return where the article lies
	 */
	public abstract Passage getPassage(int block, int entry);

	/**
	 * Reads an article.
	 *
	 * @param passage where the article lies
	 * @return the article's bytes
	 */
	public abstract byte[] getContent(Passage passage);

	/**
	 * @return the resource name of the splash image
	 */
	public abstract String getSplashImageName();

	/**
	 * @return the title of the splash screen
	 */
	public abstract String getSplashTitle();

	/**
	 * @return the text of the splash screen
	 */
	public abstract String getSplashText();

	/**
	 * @return the number of headwords
	 */
	public abstract int getWordCount();

	/**
	 * @param index the position of a headword
	 * @return the headword at that position
	 */
	public abstract String getWord(int index);
}
