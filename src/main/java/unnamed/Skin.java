package unnamed;

/**
 * The Skin names the images of the user interface's look.
 */
public final class Skin
{
	/**
	 * @return the resource name of the skin's search icon
	 */
	public static String getSearchIconName()
	{
		// A path from the root of the resources, like the dictionary's splash image.
		return "/skin_search.png";
	}
}
