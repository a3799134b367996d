/*
 * Follows which player runs as the player moves around: sound 9 on the main menu, 8 on the place
 * list, and 1 for a gun shot. Sound 1 must stay silent while Sound is off and play once it is on
 * again.
 */
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** Job 13: music on the menus and effects in play, none once Sound is switched off. Headless, the players open no audio line, but they still start and stop. */
public class SoundTest {
	private static void playing(int sound) throws InterruptedException {
		Phone.waitUntil("sound " + sound + " to play", () -> ResourceLoader.getSound(sound).getState() == Player.STARTED);
	}

	private static void silent(int sound) throws InterruptedException {
		// Waits 300 ms so that a sound that was going to start would have started.
		Thread.sleep(300);
		assertNotEquals(Player.STARTED, ResourceLoader.getSound(sound).getState());
	}

	private static void switchSound(String from, String to) throws Exception {
		Phone.select("Settings");
		Phone.waitFor(SettingsList.class);
		Phone.select("Sound " + from);
		Phone.waitFor(ToggleList.class);
		Phone.select(to);
		Phone.waitFor(SettingsList.class);
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void musicOnTheMenusEffectsInPlayAndNoneWhenSwitchedOff() throws Exception {
		Phone.start("");
		playing(9);
		Phone.select("New game");
		Phone.waitFor(PlaceList.class);
		playing(8);
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
		playing(9);
		switchSound("on", "off");
		silent(9);
		Phone.select("New game");
		Phone.waitFor(PlaceList.class);
		silent(8);
		Phone.select("The Fields");
		GameScreen screen = (GameScreen) Phone.waitFor(GameScreen.class);
		Phone.waitUntil("the game to run", () -> Phone.flag(screen, "wasShown"));
		// The game is running and its barrel is cold, so this key fires a shot, but with Sound off
		// no effect may play.
		Phone.key(Canvas.KEY_NUM5);
		silent(1);

		Phone.command("Menu");
		Phone.waitFor(MainMenu.class);
		switchSound("off", "on");
		Phone.select("Continue");
		Phone.waitFor(GameScreen.class);
		// The game comes back paused, so this key only resumes it; the barrel must then cool
		// before 5 can fire.
		Phone.key(Canvas.KEY_NUM0);
		Phone.waitUntil("the barrel to cool", () -> Cannon.heat == 0);
		Phone.key(Canvas.KEY_NUM5);
		playing(1);
	}
}
