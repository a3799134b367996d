/*
 * Plays one game of The Fields, started once for the whole class; before each test it returns to
 * that screen and resumes it if paused. The tests therefore share a single GameWorld and the
 * cannon's static state. Keys go through Phone.key, which also paints the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;

/** Jobs 3, 7, 8 and 15: a game in play, left and taken up again, paused, and laid out anew. */
public class GameTest {
	private static GameScreen screen;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("");
		Phone.select("New game");
		Phone.waitFor(PlaceList.class);
		Phone.select("The Fields");
		screen = (GameScreen) Phone.waitFor(GameScreen.class);
	}

	@Before
	public void backToTheGame() throws Exception {
		// A test may leave the game at the menu, and Continue brings back the same screen.
		if (Phone.current() != screen) {
			Phone.select("Continue");
			Phone.waitFor(GameScreen.class);
		} //if
		// Any key resumes a paused game; 0 does nothing else.
		if (Phone.paused(screen)) Phone.key(Canvas.KEY_NUM0);
	}

	@Test
	public void keysAimSwitchModeAndFireAtACostInPoints() throws Exception {
		assertEquals(176, GameScreen.canvasWidth);
		assertEquals(0, Cannon.angle());
		Phone.key(Canvas.KEY_NUM4);
		// One press of 4 turns one step left, which is 25 angle units.
		assertEquals(-25, Cannon.angle());
		// Both RIGHT and 6 turn right, taking the angle from -25 to 25.
		Phone.key(screen.getKeyCode(Canvas.RIGHT));
		Phone.key(Canvas.KEY_NUM6);
		assertEquals(25, Cannon.angle());
		// Ten presses reach aimStep 0; the rest are ignored, leaving (0 - 9) * 25 = -225.
		for (int i = 0; i < 20; i++) Phone.key(Canvas.KEY_NUM4);
		assertEquals("19 positions, 9 of them left of straight up", -225, Cannon.angle());
		// UP and 2 both toggle the mode.
		Phone.key(screen.getKeyCode(Canvas.UP));
		assertEquals(1, Cannon.mode);
		Phone.key(Canvas.KEY_NUM2);
		assertEquals(0, Cannon.mode);

		// A cold barrel lets fire pass its check for heat below 100.
		Phone.waitUntil("the barrel to cool", () -> Cannon.heat == 0);
		screen.game.score = 50;
		// DOWN switches to the mortar, as the Shell asserted below shows.
		Phone.key(screen.getKeyCode(Canvas.DOWN));
		Phone.key(screen.getKeyCode(Canvas.FIRE));
		assertEquals("a mortar shell costs three points", 47, screen.game.score);
		assertTrue(screen.game.projectiles.elementAt(0) instanceof Shell);
		while (Cannon.heat < 110) Phone.key(Canvas.KEY_NUM5);
		int score = screen.game.score;
		Phone.key(Canvas.KEY_NUM5);
		assertEquals("no shot while the heat bar is full", score, screen.game.score);
		Phone.waitUntil("the heat bar to cool", () -> Cannon.heat < 75);
		// Nine presses of 6 bring aimStep from 0 back to 9, straight up, and 2 then switches back
		// to the gun.
		for (int i = 0; i < 9; i++) Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM2);
		Phone.key(Canvas.KEY_NUM5);
		assertEquals("a gun shot costs one", score - 1, screen.game.score);
		// A gun shot spawns one item in Effects.
		assertEquals(1, ((Vector) Phone.field(Effects.class, "items")).size());
	}

	@Test
	public void menuLeavesTheGameAndContinueTakesItUp() throws Exception {
		Phone.command("Menu");
		List menu = (List) Phone.waitFor(MainMenu.class);
		assertEquals("Continue", menu.getString(0));
		Phone.select("Continue");
		assertSame(screen, Phone.waitFor(GameScreen.class));
		// Moving the cursor to index 3 shows that leaving the game puts it back on Continue.
		menu.setSelectedIndex(3, true);
		Phone.command("Menu");
		Phone.waitFor(MainMenu.class);
		assertEquals("Continue is highlighted wherever the cursor was left", 0, menu.getSelectedIndex());
	}

	@Test
	public void aHiddenOrPausedGameStopsShowsPausedAndAKeyResumesIt() throws Exception {
		assertFalse(Phone.shows(screen, 0x800000));
		Phone.command("Menu");
		Phone.waitUntil("the hidden game to pause", () -> Phone.paused(screen));
		Phone.select("Continue");
		Phone.waitFor(GameScreen.class);
		assertTrue("PAUSED", Phone.shows(screen, 0x800000));
		Phone.key(Canvas.KEY_NUM0);
		assertFalse(Phone.paused(screen));

		// pauseApp and startApp act as the phone pausing and resuming the MIDlet.
		org.microemu.MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
		assertTrue(Phone.paused(screen));
		org.microemu.MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
		assertFalse(Phone.paused(screen));
	}

	/** Gives the phone's display that size, as a resized window would, and tells the current screen. */
	private static void resize(int width, int height) throws Exception {
		// Changes MicroEmulator's display rectangle in place, then reports the new size.
		Rectangle display = (Rectangle) Phone.field(DeviceFactory.getDevice().getDeviceDisplay(), "displayRectangle");
		display.width = width;
		display.height = height;
		Phone.display().sizeChanged();
		Phone.sync();
	}

	@Test
	public void thePlayfieldIsTheSmallerOfScreenAndBackgroundCentred() throws Exception {
		try {
			// 240x320 is larger than the background, so the playfield stays 176x220 and is
			// centred: (240 - 176) / 2 = 32 and (320 - 220) / 2 = 50.
			resize(240, 320);
			assertEquals(176, GameScreen.canvasWidth);
			assertEquals(220, GameScreen.canvasHeight);
			assertEquals(32, Phone.field(GameScreen.class, "offsetX"));
			assertEquals(50, Phone.field(GameScreen.class, "offsetY"));
			// 128x160 is smaller, so the playfield fills the screen with no offset, and HealthBars
			// lays itself out again.
			resize(128, 160);
			assertEquals(128, GameScreen.canvasWidth);
			assertEquals(160, GameScreen.canvasHeight);
			assertEquals(0, Phone.field(GameScreen.class, "offsetX"));
			assertEquals(64, Phone.field(HealthBars.class, "rightX"));
		} finally {
			// Restores 176x220, which the other tests expect.
			resize(176, 220);
		} //try|finally
	}
}
