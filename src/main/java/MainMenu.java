/*
 * Builds the implicit main-menu list from localized labels and routes selections to the midlet. An
 * optional continue entry is inserted at index 0, so every other entry shifts down while it is
 * present; selection is therefore dispatched by comparing the chosen label text rather than by
 * index. The exit command, and any command other than the list's select command, quits.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener {
	/**
	 * Guards insert and delete so continue is added at most once and index 0 is only deleted while
	 * it holds continue.
	 */
	private boolean continueAdded = false;

	private GameMIDlet midlet;

	public MainMenu(GameMIDlet mid) {
		super(mid.getAppProperty("MIDlet-Name"), Choice.IMPLICIT);
		midlet = mid;

		append(LocalizedStrings.getString("new_game"), null);
		append(LocalizedStrings.getString("high_scores"), null);
		append(LocalizedStrings.getString("settings"), null);
		append(LocalizedStrings.getString("instructions"), null);
		append(LocalizedStrings.getString("about"), null);
		append(LocalizedStrings.getString("exit"), null);

		addCommand(new Command(LocalizedStrings.getString("exit"), Command.EXIT,
				1));
		setCommandListener(this);
	}

	public final void addContinue() {
		if (!continueAdded) {
			insert(0, LocalizedStrings.getString("continue"), null);
			continueAdded = true;
		}
	}

	public final void removeContinue() {
		if (continueAdded) {
			delete(0);
			continueAdded = false;
		}
	}

	public final void highlightContinue() {
		if (continueAdded) {
			setSelectedIndex(0, true);
		}
	}

	public final void commandAction(Command com, Displayable disp) {
		if (com == List.SELECT_COMMAND) {
			// Matching by label relies on each localized label being distinct; if two were equal,
			// the first matching branch would win.
			String label = getString(getSelectedIndex());

			if (label.equals(LocalizedStrings.getString("new_game"))) {
				midlet.showPlaceList();
			} else if (label.equals(LocalizedStrings.getString("continue"))) {
				midlet.resumeGame();
			} else if (label.equals(LocalizedStrings.getString("high_scores"))) {
				midlet.showHighScores();
			} else if (label.equals(LocalizedStrings.getString("settings"))) {
				midlet.showSettings();
			} else if (label.equals(LocalizedStrings.getString("instructions"))) {
				midlet.showInstructions();
			} else if (label.equals(LocalizedStrings.getString("about"))) {
				midlet.showAbout();
			} else if (label.equals(LocalizedStrings.getString("exit"))) {
				midlet.quit();
			}
		} else {
			midlet.quit();
		}
	}
}
