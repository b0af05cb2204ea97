package com.mobisys.dict.ui;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.ContentSource;
import unnamed.MainCanvas;
import unnamed.OxfordBibleDictionary;
import unnamed.SplashCanvas;
import unnamed.StringTable;

/**
 * The MSDictMidlet starts the dictionary and switches between its screens: the splash, the word
 * list, the entries and the history.
 */
public final class MSDictMidlet extends MIDlet implements CommandListener
{
	/** the contents of the entries looked up */
	public Vector history = new Vector();
	/** the dictionary */
	private ContentSource source;
	/**
	 * Kept so commandAction can read which row of the history was chosen.
	 */
	private List historyList;

	/**
	 * Shows the dictionary's splash on the first start.
	 */
	protected void startApp()
	{
		// startApp runs again after a pause, so only the first start builds the source and shows
		// the splash.
		if (this.source == null)
		{
			this.source = new OxfordBibleDictionary();
			showSource(this.source, true);
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Shows a splash screen.
	 *
	 * @param src the source of the image and texts, or null for the defaults
	 * @param offerAction whether a command leads back to the word list
	 */
	public final void showSource(ContentSource src, boolean offerAction)
	{
		SplashCanvas splash = new SplashCanvas(this, src, offerAction);
		splash.layout();
		show(splash);
	}

	/**
	 * Leaves the splash screen for the word list.
	 */
	public final void closeSplash()
	{
		showWordList();
	}

	/**
	 * Shows a new word list, which offers the history once it holds more than one entry.
	 */
	public final void showWordList()
	{
		show(new MainCanvas(this, this.source));
	}

	/**
	 * Adds an entry to the history and shows it.
	 *
	 * @param content the entry's bytes: headword, TAB, text
	 */
	public final void showEntry(byte[] content)
	{
		// Every look-up is appended, duplicates included; choosing from the history shows an entry
		// without appending it.
		this.history.addElement(content);
		showContent(content);
	}

	/**
	 * Lists the headwords of the entries looked up.
	 */
	public final void showHistory()
	{
		this.historyList = new List(StringTable.get(4000), List.IMPLICIT);
		// Rows follow the history's order, so a row's index is also its index in history.
		for (int i = 0; i < this.history.size(); i++)
		{
			this.historyList.append(split((byte[]) this.history.elementAt(i))[0], null);
		}
		showWithBack(this.historyList);
	}

	/**
	 * Shows the entry chosen in the history; Back shows the word list.
	 *
	 * @param c the command
	 * @param d the screen it was given on
	 */
	public final void commandAction(Command c, Displayable d)
	{
		// Only the history list sends SELECT_COMMAND; every other command reaching here is Back.
		if (c == List.SELECT_COMMAND)
		{
			showContent((byte[]) this.history.elementAt(this.historyList.getSelectedIndex()));
		} else
		{
			showWordList();
		}
	}

	private void showContent(byte[] content)
	{
		String[] entry = split(content);
		Form form = new Form(entry[0]);
		form.append(entry[1]);
		showWithBack(form);
	}

	private void showWithBack(Displayable d)
	{
		// Every screen here is built anew, so each one gets its own Back command.
		d.addCommand(new Command(StringTable.get(1001), Command.BACK, 1));
		d.setCommandListener(this);
		show(d);
	}

	private void show(Displayable d)
	{
		Display.getDisplay(this).setCurrent(d);
	}

	/**
	 * @return the headword and the text of an entry's bytes
	 */
	private static String[] split(byte[] content)
	{
		try
		{
			String entry = new String(content, "UTF-8");
			// The content must hold a TAB: the headword ends at the first one and the text follows
			// it, so "ab\tcd" gives "ab" and "cd".
			int tab = entry.indexOf('\t');
			return new String[] {entry.substring(0, tab), entry.substring(tab + 1)};
		} catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}
}
