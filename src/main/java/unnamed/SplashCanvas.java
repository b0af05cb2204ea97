/*
 * Shows a splash screen: an optional logo at the top, then a text area holding bold title lines, a
 * separator and body lines. layout loads the logo, samples its background colour and fills the
 * TextRenderer, so it has to run before paint can show any text. Key presses are turned into game
 * actions, handed to the renderer, and followed by a repaint. Commands either close the splash
 * through the midlet or start an end-of-session ad through VservManager.
 */
package unnamed;

import com.mobisys.dict.ui.MSDictMidlet;
import com.mobisys.dict.ui.VservManager;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The SplashCanvas displays an optional logo graphics (JPEG, PNG, ...),
 * followed by a text.
 *
 */
public final class SplashCanvas extends Canvas implements CommandListener
{
	private TextRenderer renderer=new TextRenderer();
    private ContentSource source;
	private Image logo;
	private int backgroundColor;

    private Command actionCommand;
	private Command adCommand;
	public MSDictMidlet midlet; 
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isEndInstanceRunning;
	
	/**
	 * Constructs a new SplashCanvas.
	 * @param m the surrounding midlet
	 * @param src the source of the splash image and texts (if null defaults will be shown)
	 * @param offerAction whether a command for leaving the splash screen is added
	 */
	public SplashCanvas(MSDictMidlet m, ContentSource src, boolean offerAction)
	{
		super();
		this.source = src;
		this.logo = null;
		this.midlet=m;
		
		// When offerAction is false, actionCommand stays null and only the ad command is offered.
		if (offerAction) {
            this.actionCommand = new Command(StringTable.get(1001),
                    Command.BACK, 1);
            addCommand(this.actionCommand);
        }
        this.adCommand = new Command(StringTable.get(1007), Command.EXIT, 10);
        addCommand(this.adCommand);
        setCommandListener(this);
	}
	
	
	
	public final void commandAction(Command c, Displayable d)
    {
        if (c == this.actionCommand)
        {
            this.midlet.closeSplash();
        }
        
        else if (c == this.adCommand)
		{
			// isEndInstanceRunning is static and this class never clears it, so after the first ad
			// request every later one returns at once.
			vservMidlet = midlet;
			
			if (isEndInstanceRunning)
			return;
			isEndInstanceRunning = true;
			
			SplashCanvas.configHashTable = new Hashtable();
			SplashCanvas.configHashTable.put("staticAdOnlyOnFailure", "false");
			SplashCanvas.configHashTable.put("zoneId", "YOUR_ZONE_ID");
			SplashCanvas.configHashTable.put("viewMandatory", "true");
			SplashCanvas.configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			SplashCanvas.configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			SplashCanvas.configHashTable.put("staticAdPosition", "0");
			SplashCanvas.configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			SplashCanvas.configHashTable.put("showAds", "true");


			VservManager vservManager =  new VservManager(vservMidlet,configHashTable);
			vservManager.showAtEnd();

		}
	}
	/**
	 * Uses getWidth and getHeight, so the canvas size must be known when this runs.
	 */
	public final void layout() {
        final String splashImage;


		/* prepare the image */
        if (this.source != null) {
            splashImage = this.source.getSplashImageName();
        } else {
            splashImage = "/ms_logo.png";
        }
        // If the image fails to load, the logo is null, the text starts at the top, and the
        // background is white.
        try {
            this.logo = Image.createImage(splashImage);
        } catch (Exception e) {
            this.logo = null;
		}
        int top=0;
        int h=getHeight();
        if (this.logo != null) {
            // The text area starts 5 pixels below the logo; a 40-pixel logo puts the text at y=45
            // and makes the renderer 45 pixels shorter than the canvas.
            top+=this.logo.getHeight()+5;
            h-=top;
            int rgb[]=new int[2];
            // the top left pixel of the logo gives the background color
            this.logo.getRGB(rgb, 0, 1, 0, 0, 1, 1);
            this.backgroundColor = rgb[0];
		} else
		{
			this.backgroundColor =0Xffffff;
		}
	    this.renderer.setBounds(0,top,getWidth(),h);
		 
	    final String splashTitle;
        int i=0;
        int start=0;
        int l;
        if (this.source != null) {
            splashTitle = this.source.getSplashTitle();
        } else {
            splashTitle = StringTable.get(2000);
        }
        l = splashTitle.length();
        String s = null;
        // Splits the title on CR or LF. A break that comes right after another one only moves
        // start forward, so empty lines are dropped and "\r\n" counts as one break. For "A\r\nB":
        // at i=1 "A" is added and start becomes 2; the '\n' at i=2 only moves start to 3; "B" is
        // added after the loop.
        while (i < l) {
            char c = splashTitle.charAt(i);
            if ((c == '\n' || c == '\r') && i > start) {
                s = splashTitle.substring(start, i);
                this.renderer.setAlignment((byte) 2);
                this.renderer.setBold();
				this.renderer.addText(s);
				this.renderer.newLine();
                i++;
                start = i;
            } else
			{
				i++;
				if (c == '\n' || c == '\r') {
					start = i;
				}
            }
        }
        // Adds the last title line, which has no line break after it.
        if (i > start)
		{
            s= splashTitle.substring(start, i);
            this.renderer.setAlignment((byte) 2);
            this.renderer.setBold();
			this.renderer.addText(s);
            this.renderer.newLine();
        }

	    this.renderer.addSeparator();
        this.renderer.newLine();

		
        if (this.source != null) {
            s= this.source.getSplashText();
        } else {
            s = StringTable.get(2001);
        }
        i = 0;
        start = 0;
        l = s.length();
        // The body is split only on '\n', so any '\r' stays in the text; empty lines are dropped
        // here as well.
        while (i < l) {
            char c = s.charAt(i);
            if (c == '\n' && i > start) {
                this.renderer.setAlignment((byte) 2);
                this.renderer.addText(s.substring(start, i));
                this.renderer.newLine();
                i++;
                start = i;
            } else
            {
				i++;
				if (c == '\n') {
					start = i;
				}
            }
        }
        if (i > start) {
            this.renderer.setAlignment((byte) 2);
            this.renderer.addText(s.substring(start, i));
            this.renderer.newLine();
        }
	}

    /**
	 * Called when a key is pressed.
	 *
	 * @param keyCode the key's code
	 */
	public final void keyPressed(final int keyCode)
	{
		// The renderer receives game actions, not raw key codes; the canvas repaints after every
		// press, even if nothing changed.
		int gameAction=getGameAction(keyCode);
		if (this.renderer!=null)
		{
			this.renderer.handleKeyPressed(gameAction);
		}
        repaint();
	}


	/**
	 * Called when a key is released.
	 *
	 * @param keyCode the key's code
	 */
	public final void keyReleased(final int keyCode)
	{
	}


	/**
	 * Called when a key repeats.
	 *
	 * @param keyCode the key's code
	 */
	public final void keyRepeated(final int keyCode)
	{
		int gameAction=getGameAction(keyCode);
		if (this.renderer!=null)
		{
			this.renderer.handleKeyRepeated(gameAction);
		}
		repaint();
	}


	/**
	 * Paints the canvas.
	 *
	 * @param g the Graphics onto which the text is painted.
	 */
	public final void paint (Graphics g)
	{
		// The whole canvas is cleared to white, then a full-width band as tall as the logo is
		// filled with the sampled colour. The logo is centred horizontally in it: width 240 with a
		// 100-pixel logo gives x=70.
		g.setColor(0xffffff);
		g.fillRect(0,0,getWidth(),getHeight());
		if (this.logo!=null)
		{
			int y=0;
			g.setColor(this.backgroundColor);
			g.fillRect(0,y,getWidth(),this.logo.getHeight());
			g.drawImage(this.logo,(getWidth()-this.logo.getWidth())/2,y,Graphics.LEFT|Graphics.TOP);
		}
		// The current colour is reset to white before the renderer paints.
		g.setColor(0xffffff);
        this.renderer.paint(g);
	}




}
