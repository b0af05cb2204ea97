package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The SearchField shows the text that the word list is narrowed to.
 */
public final class SearchField
{
	/** the text typed */
	public String text = "";
	/** turns key codes into the text */
	public KeyHandler keyHandler;
	private MainCanvas canvas;
	private int x;
	private int y;
	private int width;
	private int height;

	/**
	 * Creates a new SearchField.
	 *
	 * @param canvas the canvas that shows this field and searches its text
	 */
	public SearchField(MainCanvas canvas)
	{
		// keyHandler is not set here; it must be assigned before the first key arrives.
		this.canvas = canvas;
	}

	/**
	 * @return the height that one line of text needs
	 */
	public final int getPreferredHeight()
	{
		return Font.getDefaultFont().getHeight();
	}

	/**
	 * Sets the area of this field.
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
	 * Paints the field's frame and text.
	 *
	 * @param g the Graphics used for drawing
	 */
	public final void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.setFont(Font.getDefaultFont());
		// drawRect covers width + 1 by height + 1 pixels, so subtracting one keeps the frame
		// inside the bounds.
		g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
		g.drawString(this.text, this.x + 2, this.y + 1, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * @param keyCode the code of the pressed key
	 */
	public final void handleKeyPressed(int keyCode)
	{
		this.keyHandler.keyPressed(keyCode);
	}

	/**
	 * @param keyCode the code of the key held down
	 */
	public final void handleKeyRepeated(int keyCode)
	{
		// A held key is handled as repeated presses.
		this.keyHandler.keyPressed(keyCode);
	}

	/**
	 * Ends the letter being typed by multi-tap.
	 */
	public final void finishInput()
	{
		this.keyHandler.finishInput();
	}

	/**
	 * Empties the field.
	 */
	public final void clear()
	{
		// Ends the open letter first; otherwise another quick press of its key would cut a letter
		// from the now empty text.
		finishInput();
		setText("");
	}

	/**
	 * Sets the text, searches it and repaints.
	 *
	 * @param text the new text
	 */
	public final void setText(String text)
	{
		this.text = text;
		// Each change runs the search, so the list narrows with every key.
		this.canvas.runSearch();
		this.canvas.repaint();
	}
}
