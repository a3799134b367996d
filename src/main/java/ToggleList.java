/*
 * Shows an on/off choice with the current value preselected and reports the pick to the midlet,
 * keyed by the list's title; back returns to the settings screen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ToggleList extends List implements CommandListener {
	private GameMIDlet midlet;

	public ToggleList(GameMIDlet m, String title, boolean enabled) {
		super(title, Choice.IMPLICIT);
		midlet = m;

		append(LocalizedStrings.getString("on"), null);
		append(LocalizedStrings.getString("off"), null);

		// Index 0 is on and index 1 is off, following the append order above.
		if (enabled) {
			setSelectedIndex(0, true);
		} else {
			setSelectedIndex(1, true);
		}

		addCommand(new Command(LocalizedStrings.getString("back"), Command.BACK,
				1));

		setCommandListener(this);
	}

	public final void commandAction(Command com, Displayable disp) {
		if (com == List.SELECT_COMMAND) {
			midlet.applySetting(getTitle(), getSelectedIndex() == 0);
		} else {
			midlet.showSettings();
		}
	}
}
