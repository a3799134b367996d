import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * TextScreen class.
 */
public final class TextScreen extends Form implements CommandListener {
	private GameMIDlet owner;

	/**
	 * Constructor.
	 */
	public TextScreen(GameMIDlet owner, String title, String text, String backLabel) {
		super(title);
		this.owner = owner;
		// Set up the text
		append(text);
		// Add the menu options
		addCommand(new Command(backLabel, Command.BACK, 1));
		setCommandListener(this);
	} //constructor


	public final void commandAction(Command c, Displayable d) {
		owner.showMenu();
	} //commandAction()

} //TextScreen class
