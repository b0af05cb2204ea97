package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * The AlertDialog shows a message in an Alert, then the canvas again.
 */
public final class AlertDialog
{
	private String message;
	private byte type;
	private MainCanvas canvas;

	/**
	 * Creates a new AlertDialog.
	 *
	 * @param message the message
	 * @param type 1 for an error, any other value for information
	 * @param canvas the canvas shown after the alert
	 */
	public AlertDialog(String message, byte type, MainCanvas canvas)
	{
		this.message = message;
		this.type = type;
		this.canvas = canvas;
	}

	/**
	 * Shows the alert; when it is dismissed the canvas is shown.
	 */
	public final void show()
	{
		// No title or image; type 1 gives the error style, any other value the information style.
		Alert alert = new Alert(null, this.message, null, this.type == 1 ? AlertType.ERROR : AlertType.INFO);
		// This form of setCurrent shows the canvas again once the alert is dismissed.
		Display.getDisplay(this.canvas.midlet).setCurrent(alert, this.canvas);
	}
}
