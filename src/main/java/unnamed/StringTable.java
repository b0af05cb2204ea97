package unnamed;

/**
 * The StringTable holds the strings of the user interface by their ids.
 */
public final class StringTable
{
	/**
	 * @param id the id of a string
	 * @return the string, or an empty string for an unknown id
	 */
	public static String get(int id)
	{
		// Ids are grouped by thousands: the 1000s label commands, the 3000s build error texts, and
		// 4000 titles the history.
		switch (id)
		{
			case 1001: return "Back";
			case 1002: return "Clear";
			case 1003: return "Look up";
			case 1004: return "Look up entry";
			case 1005: return "About";
			case 1006: return "Dictionary info";
			case 1007: return "Exit";
			case 2000: return "Pocket Dictionary\nReader";
			case 2001: return "Type the first letters of a word, choose it with UP and DOWN and press FIRE to read its entry.\nKeys 2 to 9 type letters: press a key again quickly for its next letter.";
			case 3001: return "Error: ";
			case 3002: return "nothing found";
			case 4000: return "History";
			// An unknown id gives "", so a wrong id shows a blank label rather than failing.
			default: return "";
		}
	}
}
