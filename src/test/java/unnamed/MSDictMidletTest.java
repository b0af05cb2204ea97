/*
 * Drives the midlet through MicroEmulator's headless host, as a user would. Each test starts the
 * midlet, waits for its splash, and leaves it by Back for the word list. From there it feeds key
 * codes to the canvases and fires menu commands found by their StringTable labels. Screens are
 * found by polling the display. Painting is compared as pixel arrays taken from off-screen images.
 * The expected headwords and entries are those of the bundled dictionary.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.mobisys.dict.ui.MSDictMidlet;

/**
 * Uses the app as MicroEmulator's host runs it.
 */
public class MSDictMidletTest
{
	private MSDictMidlet midlet;

	@Before
	public void start() throws Exception
	{
		Headless.main(new String[] {"--usesystemclassloader", "--quiet", "com.mobisys.dict.ui.MSDictMidlet"});
		this.midlet = (MSDictMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(SplashCanvas.class);
	}

	/** Waits until a screen of the class is shown and returns it. */
	private Displayable waitFor(Class type) throws InterruptedException
	{
		// Polls up to 100 times, 50 ms apart, so a screen has about five seconds to appear before
		// the assertion fails.
		for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(this.midlet).getCurrent()); i++)
		{
			Thread.sleep(50);
		}
		Displayable current = Display.getDisplay(this.midlet).getCurrent();
		assertTrue(type + " not shown but " + current, type.isInstance(current));
		return current;
	}

	/** Chooses the command with the label on the screen shown, as a user does in its menu. */
	private void choose(String label) throws InterruptedException
	{
		// The commands are read through the emulator's display access, because a MIDP Displayable
		// does not expose its commands; the first command with a matching label is fired as if
		// picked from the menu.
		DisplayAccess access = MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess();
		Vector commands = access.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++)
		{
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label))
			{
				access.commandAction(command, access.getCurrent());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + access.getCurrent());
	}

	private MainCanvas wordList() throws InterruptedException
	{
		choose(StringTable.get(1001));
		return (MainCanvas) waitFor(MainCanvas.class);
	}

	private static void type(MainCanvas canvas, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			// Each character is passed as its own key code; KeyHandler appends codes of 32 and
			// over as characters, so letters bypass multi-tap.
			canvas.keyPressed(text.charAt(i));
		}
	}

	private static void fire(MainCanvas canvas)
	{
		// FIRE's key code differs between devices, so it is asked of the canvas.
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
	}

	private Form entry() throws InterruptedException
	{
		return (Form) waitFor(Form.class);
	}

	private static String text(Form form)
	{
		return ((StringItem) form.get(0)).getText();
	}

	@Test
	public void startShowsTheSplashThenTheWholeWordList() throws Exception
	{
		MainCanvas canvas = wordList();
		assertEquals("Bible Dictionary", canvas.source.getSplashTitle());
		assertEquals("Aaron", canvas.resultList.getSelectedBlock());
		// Twenty DOWN presses are more than the list needs, and the selection stops at the block's
		// last row, the final headword.
		for (int i = 0; i < 20; i++)
		{
			canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		}
		assertEquals("Zion", canvas.resultList.getSelectedBlock());
	}

	@Test
	public void typingNarrowsTheListAndHomeBringsItBack() throws Exception
	{
		MainCanvas canvas = wordList();
		// Mixed case checks that the search ignores case.
		type(canvas, "mO");
		assertEquals("Moab", canvas.resultList.getSelectedBlock());
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		assertEquals("Moses", canvas.resultList.getSelectedBlock());
		// -8 is the clear key KeyHandler knows; it drops one letter, and the search widens again
		// to the first match.
		canvas.keyPressed(-8);
		assertEquals("m", canvas.searchField.text);
		assertEquals("Moab", canvas.resultList.getSelectedBlock());
		choose(StringTable.get(1002));
		assertEquals("", canvas.searchField.text);
		assertEquals("Aaron", canvas.resultList.getSelectedBlock());
	}

	@Test
	public void lookUpShowsTheSelectedEntryAndBackTheWordList() throws Exception
	{
		MainCanvas canvas = wordList();
		type(canvas, "mo");
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		fire(canvas);
		Form form = entry();
		assertEquals("Moses", form.getTitle());
		assertTrue(text(form).indexOf("Egypt") > 0);
		canvas = wordList();
		// On the whole list the selection starts at the first row, so Look up reads the first
		// headword.
		choose(StringTable.get(1003));
		assertEquals("Aaron", entry().getTitle());
	}

	@Test
	public void historyListsTheEntriesLookedUp() throws Exception
	{
		MainCanvas canvas = wordList();
		fire(canvas);
		entry();
		canvas = wordList();
		// After a single look-up no History command is offered.
		assertNull(canvas.historyCommand);
		type(canvas, "z");
		fire(canvas);
		entry();
		wordList();
		choose(StringTable.get(4000));
		List list = (List) waitFor(List.class);
		assertEquals(2, list.size());
		assertEquals("Zion", list.getString(1));
		list.setSelectedIndex(0, true);
		// The history List is IMPLICIT, so a selection reaches the midlet's listener as
		// SELECT_COMMAND; calling it directly mimics that.
		this.midlet.commandAction(List.SELECT_COMMAND, list);
		assertEquals("Aaron", entry().getTitle());
		// Showing an entry from the history does not add it again.
		assertEquals(2, this.midlet.history.size());
	}

	@Test
	public void infoScreensShowTheSplashesAndScroll() throws Exception
	{
		wordList();
		choose(StringTable.get(1005));
		SplashCanvas splash = (SplashCanvas) waitFor(SplashCanvas.class);
		// Pixels before a DOWN, after it and after an UP show the text scrolled one line and back
		// again.
		int[] top = paint(splash);
		splash.keyPressed(splash.getKeyCode(Canvas.DOWN));
		assertTrue(!Arrays.equals(top, paint(splash)));
		splash.keyPressed(splash.getKeyCode(Canvas.UP));
		assertTrue(Arrays.equals(top, paint(splash)));
		wordList();
		choose(StringTable.get(1006));
		// The dictionary info splash must differ from the About splash.
		assertTrue(!Arrays.equals(top, paint((SplashCanvas) waitFor(SplashCanvas.class))));
		wordList();
	}

	private static int[] paint(SplashCanvas splash)
	{
		Image image = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(image.getGraphics());
		return pixels(image);
	}

	private static int[] pixels(Image image)
	{
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	@Test
	public void exitEndsTheAppFromTheSplashAndTheWordList() throws Exception
	{
		choose(StringTable.get(1007));
		// Exit ends the midlet, so the emulator's current midlet changes; start() then launches a
		// fresh one.
		assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
		start();
		wordList();
		choose(StringTable.get(1007));
		assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void aFailedLookUpShowsAnErrorThenTheWordList() throws Exception
	{
		MainCanvas canvas = wordList();
		// "mox" matches nothing, so the empty block makes the look-up fail with the "nothing
		// found" message.
		type(canvas, "mox");
		fire(canvas);
		Alert alert = (Alert) waitFor(Alert.class);
		assertEquals(StringTable.get(3001) + StringTable.get(3002), alert.getString());
		MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
		assertEquals(canvas, waitFor(MainCanvas.class));
		// The typed text survives the alert, so one clear gives "mo" and the list selects Moab
		// again.
		canvas.keyPressed(-8);
		assertEquals("Moab", canvas.resultList.getSelectedBlock());
	}

	@Test
	public void multiTapCyclesThroughTheKeyUntilTheLetterEnds() throws Exception
	{
		MainCanvas canvas = wordList();
		for (int i = 0; i < 5; i++)
		{
			// Five quick taps cycle through a, b, c, 2 and wrap back to a.
			canvas.keyPressed(Canvas.KEY_NUM2);
		}
		assertEquals("a", canvas.searchField.text);
		// A different key starts a new letter, and its second tap turns d into e.
		canvas.keyPressed(Canvas.KEY_NUM3);
		canvas.keyPressed(Canvas.KEY_NUM3);
		assertEquals("ae", canvas.searchField.text);
		// The expected text shows that UP ends the open letter, so the next 3 adds d; after a
		// pause longer than the tap time, another 3 adds a new d.
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		canvas.keyPressed(Canvas.KEY_NUM3);
		Thread.sleep(1100);
		canvas.keyPressed(Canvas.KEY_NUM3);
		assertEquals("aedd", canvas.searchField.text);
	}

	@Test
	public void textWrapsAtWordBreaksToTheWidth()
	{
		Font font = Font.getDefaultFont();
		// The width fits "ab ab" plus both margins, so five words wrap into three lines holding
		// two, two and one.
		int width = font.stringWidth("ab ab") + 4;
		TextRenderer renderer = new TextRenderer();
		renderer.setBounds(0, 0, width, 4 * font.getHeight());
		renderer.addText("ab ab ab ab ab");
		renderer.newLine();
		// The image is twice as wide as the area so that any ink drawn outside it would be caught.
		Image image = Image.createImage(2 * width, 4 * font.getHeight());
		renderer.paint(image.getGraphics());
		int[] pixels = pixels(image);
		boolean[] inked = new boolean[4];
		for (int i = 0; i < pixels.length; i++)
		{
			if ((pixels[i] & 0xffffff) != 0xffffff)
			{
				assertTrue(i % image.getWidth() < width);
				// Marks the line band each dark pixel falls in; the fourth band must stay blank.
				inked[i / image.getWidth() / font.getHeight()] = true;
			}
		}
		assertTrue(inked[0] && inked[1] && inked[2] && !inked[3]);
	}
}
