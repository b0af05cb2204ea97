package unnamed;

import com.mobisys.dict.ui.MSDictMidlet;
import com.mobisys.dict.ui.VservManager;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MainCanvas shows the search field on top and the word list below.
 *
 */
public final class MainCanvas extends Canvas implements CommandListener
{

	public MSDictMidlet midlet;
	/** source of the dictionary */
	public ContentSource source;
	private Command homeCommand;
	/** off-screen buffer, used when the device does not double buffer */
	private Image buffer = null;
	private Graphics bufferGraphics = null;

	private Image searchIcon;
	/** the main search field */
	public SearchField searchField;
	/** the wordlist */
	public ResultList resultList;
	/** key handler of the search field */
	private KeyHandler keyHandler;

	public Command searchCommand;
	public Command browseCommand;
	public Command showCommand;
	/** shows the history --> only added when the history has more than one entry */
	public Command historyCommand;
	public Command adCommand;
	
	public static Class cachedClass;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isEndInstanceRunning;
	
	
	
	/**
	 * Creates a new MainCanvas
	 *
	 * @param midlet the surrounding midlet
	 * @param src the source for this dictionary
	 */
	public MainCanvas(MSDictMidlet midlet, ContentSource src)
	{
		super();
		// The buffer is created before the UI, because paint draws into it on devices without
		// double buffering.
		createBuffer();

		this.source = src;
		this.midlet=midlet;
		
		initUi();
		initCommands();
	}
	
	private void createBuffer()
	{
		try
		{
			// An off-screen image is needed only when the platform does not double buffer; if
			// creation fails the buffer stays null.
			if (!this.isDoubleBuffered())
			{
				this.buffer = Image.createImage(getWidth(),getHeight());
				this.bufferGraphics=this.buffer.getGraphics();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Initializes the main UI.
	 */
	private void initUi()
	{
		/* prepare the search field */
		loadSearchIcon();
		this.searchField = new SearchField(this);

		/* prepare the key handler  */
        this.keyHandler = new KeyHandler(this);
        // The search field and this canvas share one key handler.
        this.searchField.keyHandler= this.keyHandler;

		/* create the word list */
		this.resultList = new ResultList( new DictionaryIndex(this.source), this);
		/* trigger the size changed method, otherwise the next steps wont work correctly: */
		sizeChanged(getWidth(), getHeight());
	}


	/**
	 * Prepares the commands.
	 */
	private void initCommands()
	{
		// A device may leave this property undefined, which reads as no platform; the Nokia test
		// changes command types and priorities.
		String manufacturer = System.getProperty("microedition.platform");
		if (manufacturer == null) {
			manufacturer = "";
		}

		if (manufacturer.startsWith("Nokia")) {
            this.homeCommand = new Command(StringTable.get(1002),
                    Command.EXIT, 2);
        } else {
            this.homeCommand = new Command(StringTable.get(1002),
                    Command.SCREEN, 1);
        }
        addCommand(this.homeCommand);
        if (manufacturer.startsWith("Nokia")) {
            this.searchCommand = new Command(StringTable.get(1003),
                    StringTable.get(1004), Command.SCREEN, 1);
        } else {
            this.searchCommand = new Command(StringTable.get(1003),
                    StringTable.get(1004), Command.SCREEN, 2);
        }
        addCommand(this.searchCommand);
        // The history command is added only once the history holds more than one entry; it is not
        // added later if the history grows.
        if (this.midlet.history.size() > 1) {
            this.historyCommand = new Command(StringTable.get(4000),
					Command.SCREEN, 9);
            addCommand(this.historyCommand);
        }
        this.browseCommand = new Command(StringTable.get(1005),
                Command.SCREEN, 9);
        addCommand(this.browseCommand);
        this.showCommand = new Command(StringTable.get(1006),
                Command.SCREEN, 9);
        addCommand(this.showCommand);
		this.adCommand = new Command(StringTable.get(1007), Command.EXIT, 10);
		addCommand(this.adCommand);
        setCommandListener(this);
	}


	/**
	 * Adjusts the size of my sub items.
	 * @param w width in pixels
	 * @param h height in pixels
	 */
	public final void sizeChanged(final int w, final int h)
	{
		// The field is 2 pixels taller than its preferred height, and the list starts 5 pixels
		// below it.
		int height = this.searchField.getPreferredHeight()+2;
		/* adjust sizes */
		if (this.searchIcon == null)
		{
			this.searchField.setBounds(3,3,getWidth()-3-3,height);
		} else
		{
			// With an icon the field starts right of it; e.g. a 16 pixel icon on a 240 pixel
			// screen gives x=19 and width 218.
			this.searchField.setBounds(3+this.searchIcon.getWidth(),3, getWidth()-3-3- this.searchIcon.getWidth(), height);
		}
		try
		{
			this.resultList.setBounds(0,height+5, getWidth(), getHeight()-height-5);
		} catch (Exception e)
		{
			showError(StringTable.get(3001),e, (byte)1);
		}

	}


	/**
     * Triggers a search for the current word.
     */
    public final void runSearch()
	{
		String value = this.searchField.text;
		// A null search text is searched as the empty string.
		if (value == null) {
            value = "";
        }
        try {
            SearchResult result = this.source.search(value, false);
            this.resultList.showResult(result.index, result.count);
        } catch (Exception ae) {
			showError(StringTable.get(3001), ae, (byte)1);
        }
	}

	/**
	 * Determines whether the search icon is visible or not.
	 * The icon is visible when it is loaded and the clip area starts within it.
	 *
	 * @param g the Graphics used for drawing
	 * @return true when the icon is visible.
	 */
	private boolean isIconVisible(final Graphics g)
	{
		if (this.searchIcon==null)
		{
			return false;
		}
		else
		{	int clipX=g.getClipX();
			int clipY=g.getClipY();
			int iconWidth=this.searchIcon.getWidth();
			int iconHeight=this.searchIcon.getHeight();

			// The icon is skipped when the clip starts right of its width or more than 3 pixels
			// below its height.
			if (iconWidth<clipX)
			{
				return false;
			}
			if (iconHeight+3 < clipY)
			{
				return false;
			}

		}
		return true;
	}

	/**
	 * Load the search icon depending on the current dictionary and on the font size
	 */
	private void loadSearchIcon()
	{
		Font font = Font.getDefaultFont();
		int height = font.getHeight();
		this.searchIcon=null;
		if (this.source != null) {
            try {
                this.searchIcon = Image.createImage(Skin
                        .getSearchIconName());
            } catch (Exception e) {
                this.searchIcon = null;
            }
        }
		if (this.searchIcon == null)
		{
			try
			{
				// The icon size follows the default font height: up to 12, up to 26, or larger.
				if (height <= 12 )
				{
					this.searchIcon=Image.createImage("/search12.png");
				} else if (height <= 26)
				{
					this.searchIcon=Image.createImage("/search.png");
				} else
				{
					this.searchIcon=Image.createImage("/search38.png");
				}
			} catch (Exception e)
			{
				this.searchIcon=null;
			}
		}
	}


	/**
	 * Called when menus are called.
	 *
	 * @param c the command
	 * @param d the source
	 */
	public final void commandAction(final Command c, final Displayable d)
	{
		if (c==this.homeCommand)
		{
			this.searchField.clear();
		} else if (this.midlet != null)
		{
			if (c == this.searchCommand) {
                lookUp();
                return;
            } else if (c == this.browseCommand) {
                this.midlet.showSource(null, true);
                return;
            } else if (c == this.showCommand) {
                this.midlet.showSource(this.source, true);
                return;
            } else if (c == this.historyCommand) {
                this.midlet.showHistory();
                return;
			} else if (c == this.adCommand) {
				vservMidlet = this.midlet;
				// The end ad is started at most once per run through this static flag, which is
				// never cleared here.
				if (isEndInstanceRunning)
				return;
				
				isEndInstanceRunning = true;
				
				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure", "false");
				configHashTable.put("zoneId", "YOUR_ZONE_ID");
				configHashTable.put("viewMandatory", "true");
				configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
				configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("staticAdPosition", "0");
				configHashTable.put("staticAdTemplate", "staticAd_end.txt");
				configHashTable.put("showAds", "true");

				VservManager vservManager =  new VservManager(vservMidlet, configHashTable);
				vservManager.showAtEnd();

			}
        }
	}

	/**
	 * Paints the main screen.
	 *
	 * @param g2 a graphics used for painting this canvas
	 */
	public final void paint(Graphics g2)
	{
		Graphics g;

		// Paints into the off-screen buffer when needed and copies it to the screen at the end.
		if (!isDoubleBuffered())
		{
			g = this.bufferGraphics;
		} else
		{
			g=g2;
		}

		g.setColor(0xffffff);
		g.fillRect(0,0,getWidth(),getHeight());

		/* draw search icon */
		if (isIconVisible(g))
		{
			int availableHeight = g.getFont().getHeight()+3*2;
			// Centers the icon vertically in a band one font height plus 3 pixels of padding above
			// and below.
			g.drawImage(this.searchIcon,0,(1+availableHeight-this.searchIcon.getHeight())/2,Graphics.TOP|Graphics.LEFT);
		}

		this.searchField.paint(g);
		this.resultList.paint(g);
		if (!isDoubleBuffered()) {

            g2.drawImage(this.buffer, 0, 0,
                    Graphics.LEFT | Graphics.TOP);

        }

	}


	/**
	 * Is called when a key on the keypad is pressed.
	 *
	 * @param keyCode the unicode of the character or a system code like Canvas.UP
	 */
	public final void keyPressed (final int keyCode)
	{
		int action=getGameAction(keyCode);

		/* handle numeric keys... */
		if ((keyCode == KEY_NUM0 ||
				keyCode == KEY_NUM1 ||
				keyCode == KEY_NUM2 ||
				keyCode == KEY_NUM3 ||
				keyCode == KEY_NUM4 ||
				keyCode == KEY_NUM5 ||
				keyCode == KEY_NUM6 ||
				keyCode == KEY_NUM7 ||
				keyCode == KEY_NUM8 ||
				keyCode == KEY_NUM9))
		{
			this.searchField.handleKeyPressed(keyCode);
		} else if (action == UP ||
				action == DOWN)
		{
			// Pending input is committed before the list moves or an entry is looked up.
			this.searchField.finishInput();
			try
			{
				this.resultList.handleGameAction(action);
				repaint();
			} catch (Exception e)
			{
				showError(StringTable.get(3001), e, (byte)1);
			}
		} else if(action == FIRE)
		{
			this.searchField.finishInput();
			lookUp();
		}else
		{
			this.searchField.handleKeyPressed(keyCode);
		}

	}


	/**
	 * Is called when a key on the keypad stays pressed/repeats.
	 *
	 * @param keyCode the unicode of the character or a system code like Canvas.UP
	 */
	public final void keyRepeated(final int keyCode)
	{
		int action=getGameAction(keyCode);

		/* numeric keys are not repeated */
		if ((keyCode == KEY_NUM0 ||
				keyCode == KEY_NUM1 ||
				keyCode == KEY_NUM2||
				keyCode == KEY_NUM3 ||
				keyCode == KEY_NUM4 ||
				keyCode == KEY_NUM5||
				keyCode == KEY_NUM6 ||
				keyCode == KEY_NUM7 ||
				keyCode == KEY_NUM8 ||
				keyCode == KEY_NUM9))
		{
			return;
		}

		switch (action)
		{
			case UP:
			case DOWN:
				this.searchField.finishInput();
				try
				{
					this.resultList.handleGameAction(action);

				} catch (Exception e)
				{
						showError(StringTable.get(3001), e, (byte)1);
				}
				break;
			default:
				this.searchField.handleKeyRepeated(keyCode);
				break;
		}

	}


	private void showError(final String message, Exception ae, byte type)
	{
		// exceptions of the class named "j" are not reported unless the type is 0
		if (type != 0)
		{
			Class thisClass = cachedClass;
			if (thisClass == null)
			{
				try
				{
					cachedClass=thisClass = Class.forName("j");
				} catch (ClassNotFoundException ex)
				{
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}

			if (thisClass.isInstance(ae)) return;
		}

		// The exception message is appended directly to the given text with no separator.
		String detailedMessage = message + ae.getMessage();
		showAlert(detailedMessage, type);
	}


	private void showAlert(String message, byte type)
	{
		final AlertDialog dlg = new AlertDialog(message, type, this);
		dlg.show();
	}

	/**
     * Does the lookup for the deepest selected item.
     */
    private void lookUp() {
        try {
            String block = this.resultList.getSelectedBlock();
            //switch back to the wordlist:
            if (block.charAt(0) == '|'
                    && block.charAt(0) != 'a'
                    && block.charAt(0) != '!') {
                this.midlet.showWordList();
            } else {
                int i = this.resultList.getSelectedBlockIndex();
                int idx = this.resultList.getSelectedEntryIndex();
                // The passage is found from the selected block and entry index, and its content is
                // then shown as an entry.
                Passage p = this.source.getPassage(i, idx);
                byte[] content = this.source.getContent(p);
                this.midlet.showEntry(content);
            }
        } catch (Exception ex) {
            showError(StringTable.get(3001),ex, (byte)1);
        }
    }
}
