package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The KeyHandler turns key codes into the text of the search field: a character code types its
 * character, the keys 0-9 type by multi-tap and the clear key deletes the last letter.
 */
public final class KeyHandler
{
	/** the letters of the keys 0-9, taken in turn while the same key is pressed again */
	private static final String[] LETTERS = {" 0", ".,1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
	/** the time in milliseconds within which the same key takes the next letter */
	private static final long TAP_TIME = 1000;
	/** the clear key of many phones */
	private static final int KEY_CLEAR = -8;
	/** the backspace key of a PC keyboard */
	private static final int KEY_BACKSPACE = 8;

	private MainCanvas canvas;
	/** the key of the letter that is still open, or -1 */
	private int lastKey = -1;
	private long lastTime;
	/** the place of the open letter on its key */
	private int tap;

	/**
	 * Creates a new KeyHandler.
	 *
	 * @param canvas the canvas whose search field is typed into
	 */
	public KeyHandler(MainCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Changes the search field's text for a pressed key.
	 *
	 * @param keyCode the key's code
	 */
	public final void keyPressed(int keyCode)
	{
		String text = this.canvas.searchField.text;
		// Digits are tested before the character branch, since their codes '0' to '9' are also at
		// least ' '.
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
		{
			String letters = LETTERS[keyCode - Canvas.KEY_NUM0];
			long now = System.currentTimeMillis();
			if (keyCode == this.lastKey && now - this.lastTime < TAP_TIME)
			{
				// Another press within TAP_TIME takes the key's next letter, wrapping: key 2
				// pressed five times gives a, b, c, 2, a.
				this.tap = (this.tap + 1) % letters.length();
				// The open letter is the text's last character, so it is replaced rather than
				// added to.
				text = text.substring(0, text.length() - 1);
			} else
			{
				this.tap = 0;
			}
			this.lastKey = keyCode;
			this.lastTime = now;
			text += letters.charAt(this.tap);
		} else if (keyCode == KEY_CLEAR || keyCode == KEY_BACKSPACE)
		{
			// A clear ends the open letter, so the next digit starts a new one.
			finishInput();
			// Empty text stays as it is, and no search runs.
			if (text.length() == 0)
			{
				return;
			}
			text = text.substring(0, text.length() - 1);
		} else if (keyCode >= ' ')
		{
			finishInput();
			text += (char) keyCode;
		} else
		{
			// Other codes below ' ', negative ones included, change nothing.
			return;
		}
		this.canvas.searchField.setText(text);
	}

	/**
	 * Ends the open letter, so that its key starts a new one.
	 */
	public final void finishInput()
	{
		this.lastKey = -1;
	}
}
