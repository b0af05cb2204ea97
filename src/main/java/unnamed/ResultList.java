package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The ResultList shows a block of headwords, one a row, and the selected row.
 */
public final class ResultList
{
	private DictionaryIndex index;
	private MainCanvas canvas;
	private int x;
	private int y;
	private int width;
	private int height;
	/** the index of the block's first headword */
	private int block;
	/** the number of headwords in the block */
	private int count;
	/** the selected row within the block */
	private int selected;
	/** the first row shown */
	private int top;

	/**
	 * Creates a new ResultList that shows the whole index.
	 *
	 * @param index the headwords
	 * @param canvas the canvas that shows this list
	 */
	public ResultList(DictionaryIndex index, MainCanvas canvas)
	{
		this.index = index;
		this.canvas = canvas;
		// The whole index is shown until a search narrows it.
		showResult(0, index.size());
	}

	/**
	 * Sets the area of this list.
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
	 * Shows a block of headwords and selects its first row.
	 *
	 * @param index the index of the block's first headword
	 * @param count the number of headwords in the block
	 */
	public final void showResult(int index, int count)
	{
		this.block = index;
		this.count = count;
		// A new block always starts on its first row, scrolled to the top.
		this.selected = 0;
		this.top = 0;
	}

	/**
	 * Moves the selection up or down and keeps it in view.
	 *
	 * @param action Canvas.UP or Canvas.DOWN
	 */
	public final void handleGameAction(int action)
	{
		if (action == Canvas.UP && this.selected > 0)
		{
			this.selected--;
		} else if (action == Canvas.DOWN && this.selected < this.count - 1)
		{
			this.selected++;
		}
		// At least one row, so an area lower than a font line still scrolls one row at a time.
		int rows = Math.max(1, this.height / Font.getDefaultFont().getHeight());
		// Keeps the selection among the rows shown: with 5 rows and top 0, selecting row 5 makes
		// top 1.
		if (this.selected < this.top)
		{
			this.top = this.selected;
		} else if (this.selected >= this.top + rows)
		{
			this.top = this.selected - rows + 1;
		}
		this.canvas.repaint();
	}

	/**
	 * Paints the rows that fit into this list's area.
	 *
	 * @param g the Graphics used for drawing
	 */
	public final void paint(Graphics g)
	{
		Font font = Font.getDefaultFont();
		int rowHeight = font.getHeight();
		g.setFont(font);
		// Only rows whose whole height fits are painted; an empty block paints nothing.
		for (int row = this.top; row < this.count && (row - this.top + 1) * rowHeight <= this.height; row++)
		{
			int rowY = this.y + (row - this.top) * rowHeight;
			g.setColor(0x000000);
			if (row == this.selected)
			{
				g.setColor(0x0000a0);
				g.fillRect(this.x, rowY, this.width, rowHeight);
				g.setColor(0xffffff);
			}
			g.drawString(this.index.getWord(this.block + row), this.x + 3, rowY, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * @return the selected headword
	 * @throws Exception when the block is empty
	 */
	public final String getSelectedBlock() throws Exception
	{
		if (this.count == 0)
		{
			// The exception carries the "nothing found" text, so a caller can show its message.
			throw new Exception(StringTable.get(3002));
		}
		// The headword's index in the whole list is the block's start plus the selected row.
		return this.index.getWord(this.block + this.selected);
	}

	/**
	 * @return the index of the block's first headword
	 */
	public final int getSelectedBlockIndex()
	{
		return this.block;
	}

	/**
	 * @return the selected row's place in the block
	 */
	public final int getSelectedEntryIndex()
	{
		return this.selected;
	}
}
