package com.mobisys.dict.ui;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * A stand-in for the ad network's SDK, which can't be had here: it shows no ad. The app calls
 * showAtEnd() from its Exit command, so it ends the MIDlet.
 */
public final class VservManager
{
	private MIDlet midlet;

	/**
	 * @param midlet the MIDlet that the ads are shown for
	 * @param config the ad settings, which this stand-in does not use
	 */
	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	/**
	 * Shows no ad and ends the MIDlet.
	 */
	public void showAtEnd()
	{
		this.midlet.notifyDestroyed();
	}
}
