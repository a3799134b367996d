import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The Cannon Master game MIDlet.
 */
public class GameMIDlet extends MIDlet {
	// Internal variables
	private GameScreen game = null;
	public Display display = null;
	private MainMenu menu = null;
	private SettingsList settingsScreen = null;

	/**
	 * Constructor.
	 */
	public GameMIDlet() {
		// Get the Display object
		display = Display.getDisplay(this);
		// Tell the SoundManager where it is
		SoundManager.display = display;
		// Load the locale
		LocalizedStrings.loadLocale(this, System.getProperty("microedition.locale"));
		// Load the menu
		menu = new MainMenu(this);
	} //constructor


	/**
	 * On destroy.
	 */
	public final void destroyApp(boolean unconditional) {
		// display is cleared before the game stops so nothing can be shown during shutdown.
		display = null;
		SoundManager.display = null;
		if (game!=null) game.stop();
		SoundManager.shutdown();
	} //destroyApp()
	
	
	/**
	 * On pause.
	 */
	public final void pauseApp() {
		if (game!=null) game.pause();
	} //pauseApp()
	
	
	/**
	 * On start app.
	 */
	public final void startApp() {
		// Check for first run
		if (display.getCurrent()==null) {
			// Show the splash screen
			SplashScreen splash = new SplashScreen(this);
			// The splash is shown before resources load, because load blocks this call until it
			// finishes.
			splash.start();
			display.setCurrent(splash);
			// Load the resources
			ResourceLoader.load(this);
			// Dismiss the splash screen
			splash.requestDismiss();
		} else {
			// Tell the game
			if (game!=null) game.resume();
		} //if
	} //startApp()
	
	
	/**
	 * Function to stop/empty/dispose of the game.
	 */
	private final void stopGame() {
		// Get a reference to the thread
		Thread t = game.thread;
		// Stop it the main way
		game.stop();
		// Join with it
		try {
			// Waiting for the old game thread ensures it has ended before a new GameScreen is
			// built. An interrupt just ends the wait.
			t.join();
		} catch (InterruptedException ex) {
		} //try|catch
		// Null the game object to remove all references
		game = null;
		// Garbage collect
		System.gc();
		// Done.
	} //stopGame()


	/**
	 * Function to end the game.
	 */
	public final void endGame(boolean won) {
		System.gc();
		if (won) {
			SoundManager.disableMusic();
			// Remove the continue option
			menu.removeContinue();
			// Check their score
			int score = game.game.score;
			// A score must be strictly greater than the stored one for this level to be a high
			// score.
			if (score > HighScores.getScore(game.level)) {
				// High score
				SoundManager.playHighScoreSound();
				display.setCurrent(new HighScoreForm(this, HighScores.getName(game.level), score));
				return;
			} //if
			SoundManager.playTitleMusic();
		} else {
			menu.highlightContinue();
		} //if
		display.setCurrent(menu);
	} //endGame()


	/**
	 * Function to show the place list.
	 */
	public final void showPlaceList() {
		System.gc();
		// Get the number of open places
		int open = 1;
		// A JAD/manifest value overrides the unlocks; values outside 1..3 fall back to 1. A
		// non-numeric value makes parseInt throw.
		String val = getAppProperty("CannonMaster-OpenPlaces");
		if (val!=null) {
			open = Integer.parseInt(val);
			if (open < 1 || open > 3) open = 1;
		} else {
			while (HighScores.getScore(open)>=1000 && open<3) open++;
		} //if
		// Start some music
		SoundManager.playPlaceListMusic();
		// Display the place list
		display.setCurrent(new PlaceList(this, open));
	} //showPlaceList()


	/**
	 * Function to return to the game.
	 */
	public final void resumeGame() {
		display.setCurrent(game);
	} //resumeGame()


	/**
	 * Function to show the instructions.
	 */
	public final void showInstructions() {
		display.setCurrent(new TextScreen(this, LocalizedStrings.getString("instructions"), LocalizedStrings.getString("instr_text"), LocalizedStrings.getString("back")));
	} //showInstructions()


	/**
	 * Function to show the about screen.
	 */
	public final void showAbout() {
		display.setCurrent(new TextScreen(this, LocalizedStrings.getString("about"), LocalizedStrings.getString("about_text"), LocalizedStrings.getString("back")));
	} //showAbout()


	/**
	 * Function to quit the app.
	 */
	public final void quit() {
		destroyApp(false);
		notifyDestroyed();
	} //quit()


	/**
	 * Function to show the menu.
	 */
	public final void showMenu() {
		if (!SoundManager.musicEnabled) SoundManager.playTitleMusic();
		display.setCurrent(menu);
	} //showMenu()

	
	/**
	 * Function for the menu to call to load a level.
	 */
	public final void startLevel(int level) {
		if (game!=null) stopGame();
		// An Error while building or starting the game is only printed; game keeps whatever value
		// it had before.
		try {
			// Setup the level
			game = new GameScreen(this, level);
			// Start the game
			game.start();
		} catch (Error ex) {
			ex.printStackTrace();
		} //try|catch
		display.setCurrent(game);
		// Allow a continue option
		menu.addContinue();
		// Start the music
		SoundManager.enableMusic();
	} //startLevel()


	/**
	 * Function to show the current high scores.
	 */
	public final void showHighScores() {
		StringBuffer s = new StringBuffer();
		for (int i=1; i<=3; i++) {
			// Title
			s.append(LocalizedStrings.getString("place_name_"+i)).append(":\n");
			// Score
			s.append("   ").append(HighScores.getScore(i)).append(' ').append(HighScores.getName(i)).append("\n\n");
		} //for
		display.setCurrent(new TextScreen(this, LocalizedStrings.getString("high_scores"), s.toString(), LocalizedStrings.getString("back")));
	} //showHighScores()


	/**
	 * Function to save the user's score, then show the high scores.
	 */
	public final void saveHighScore(String name, int score) {
		// Set the new high score
		HighScores.setName(game.level, name);
		HighScores.setScore(game.level, score);
		showHighScores();
	} //saveHighScore()


	/**
	 * Function to show the Settings list.
	 */
	public final void showSettings() {
		if (settingsScreen==null) settingsScreen = new SettingsList(this);
		display.setCurrent(settingsScreen);
	} //showSettings()


	/**
	 * Function to persist a change to one of the settings.
	 */
	public final void applySetting(String btnLabel, boolean value) {
		// Compared by reference, so btnLabel must be the very String returned for "sound". Any
		// other label is treated as vibration.
		if (btnLabel==LocalizedStrings.getString("sound")){
			SettingsStore.setSoundEnabled(value);
			settingsScreen.refreshSound();
			if (!value) SoundManager.stopPlayback();
		} else {
			SettingsStore.setVibrationEnabled(value);
			settingsScreen.refreshVibra();
		} //if|else
		Alert alert = new Alert(null, SettingsList.labelFor(btnLabel, value), null, AlertType.CONFIRMATION);
		// The confirmation shows for 4000 ms, then the settings list returns.
		alert.setTimeout(4000);
		Display.getDisplay(this).setCurrent(alert, settingsScreen);
	} //applySetting()


	/**
	 * Function to ask the user if they want to change a setting.
	 */
	public final void showPrompt(String btnLabel, boolean currentValue) {
		display.setCurrent(new ToggleList(this, btnLabel, currentValue));
	} //showPrompt()


} //GameMIDlet class
