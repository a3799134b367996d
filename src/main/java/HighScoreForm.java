/*
 * Shows the score just earned under a congratulation title and lets the player edit a name,
 * prefilled from playerName and capped at eight characters. The form's one command hands the
 * edited name and the stored score back to the owning GameMIDlet through saveHighScore.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * HighScoreForm class.
 */
public final class HighScoreForm extends Form implements CommandListener {
	private GameMIDlet owner;
	private TextField nameField;
	private int score;


	/**
	 * Constructor.
	 */
	public HighScoreForm(GameMIDlet owner, String playerName, int score) {
		super(LocalizedStrings.getString("congrat"));
		this.owner = owner;
		this.score = score;
		append(new StringBuffer().append(LocalizedStrings.getString("high_score_title")).append("\n   ").append(score).toString());
		nameField = new TextField(LocalizedStrings.getString("high_score_name"), playerName, 8, TextField.ANY);
		append(nameField);
		addCommand(new Command(LocalizedStrings.getString("save"), Command.CANCEL, 1));
		setCommandListener(this);
	} //constructor


	public final void commandAction(Command c, Displayable d) {
		// commandAction does not check which command fired, and it reads the field when the
		// command is pressed, so the player's edits are what get saved.
		owner.saveHighScore(nameField.getString(), score);
	} //commandAction()

} //HighScoreForm class
