import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * PlaceList class.
 */
public final class PlaceList extends List implements CommandListener {
	// Private properties
	private GameMIDlet owner;
	private int unlockedCount;


	/**
	 * Constructor.
	 */
	public PlaceList(GameMIDlet owner, int placesOpen) {
		super(LocalizedStrings.getString("select_place"), List.IMPLICIT);
		// Store owner
		this.owner = owner;
		// Store the number open
		this.unlockedCount = placesOpen;
		// Add the elements
		for (int i=1; i<=3; i++) {
			// Append the place, with image
			append((i<=unlockedCount ? LocalizedStrings.getString("place_name_"+i) : LocalizedStrings.getString("locked")), ResourceLoader.getPlaceIcon(i));
		} //for
		// Set the first element as default
		setSelectedIndex(0, true);
		// Add a back Command
		addCommand(new Command(LocalizedStrings.getString("back"), Command.BACK, 1));
		// Set the Command listener to self
		setCommandListener(this);
	} //constructor


	public final void commandAction(Command c, Displayable d) {
		if (c==List.SELECT_COMMAND) {
			// Start the chosen level
			int series = getSelectedIndex()+1;
			if (series<=unlockedCount) owner.startLevel(series);
		} else {
			// Return to menu
			owner.showMenu();
		} //if
	} //commandAction()

} //PlaceList class
