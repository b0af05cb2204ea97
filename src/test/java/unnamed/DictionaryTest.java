/*
 * Checks Dictionary.search on the bundled dictionary: prefix matches at the first and last
 * headwords with case ignored, an empty result when nothing matches, and the exact rule.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests the search rule of the dictionary.
 */
public class DictionaryTest
{
	@Test
	public void searchFindsThePrefixMatchesAtTheEndsOfTheListCaseIgnored()
	{
		Dictionary dictionary = new OxfordBibleDictionary();
		SearchResult first = dictionary.search("A", false);
		assertEquals(0, first.index);
		assertEquals(2, first.count);
		SearchResult last = dictionary.search("z", false);
		assertEquals(11, last.index);
		assertEquals(1, last.count);
		assertEquals(0, dictionary.search("zx", false).count);
		assertEquals(7, dictionary.search("MOSES", true).index);
		// An exact search for a mere prefix counts nothing.
		assertEquals(0, dictionary.search("mos", true).count);
	}
}
