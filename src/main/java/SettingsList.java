/*
 * Shows the sound and vibration settings as two rows of an implicit list, each reading a localized
 * label followed by a localized on/off word taken from SettingsStore. Selecting a row asks the
 * owner to prompt for that setting with its current value. A row changes only when refreshSound or
 * refreshVibra is called.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class SettingsList extends List implements CommandListener {
	// Private properties
	private GameMIDlet owner;
	private String soundLabel, vibraLabel;


	/**
	 * Constructor.
	 */
	public SettingsList(GameMIDlet owner) {
		super(LocalizedStrings.getString("settings"), List.IMPLICIT);
		this.owner = owner;
		// Get the Sound and Vibra labels
		this.soundLabel = LocalizedStrings.getString("sound");
		this.vibraLabel = LocalizedStrings.getString("vibra");
		// Set up the settings
		append(labelFor(this.soundLabel,SettingsStore.isSoundEnabled()), null);
		append(labelFor(this.vibraLabel,SettingsStore.isVibrationEnabled()), null);
		// Add a back Command
		addCommand(new Command(LocalizedStrings.getString("back"), Command.BACK, 1));
		// Set the Command listener to self
		setCommandListener(this);
	} //constructor


	public static final String labelFor(String btnLabel, boolean value) {
		return btnLabel+" "+LocalizedStrings.getString(value?"on":"off");
	} //labelFor()


	public final void refreshSound() {
		set(0, labelFor(this.soundLabel,SettingsStore.isSoundEnabled()), null);
	} //refreshSound()


	public final void refreshVibra() {
		set(1, labelFor(this.vibraLabel,SettingsStore.isVibrationEnabled()), null);
	} //refreshVibra()


	public final void commandAction(Command c, Displayable d) {
		if (c==List.SELECT_COMMAND) {
			int index = getSelectedIndex();
			switch (index) {
				case 0:
					// Sound
					owner.showPrompt(this.soundLabel, SettingsStore.isSoundEnabled());
					break;
				case 1:
					// Vibra
					owner.showPrompt(this.vibraLabel, SettingsStore.isVibrationEnabled());
					break;
			} //switch
		} else {
			owner.showMenu();
		} //if
	} //commandAction()

} //SettingsList class
