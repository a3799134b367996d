/*
 * Plays whole games in the emulator, stepped by the test itself rather than by the game's thread.
 * Each game is started at a place and then left through its Menu, so it stays paused while frame
 * runs update and a paint. The MIDlet starts once per class, and each test begins back at the main
 * menu. Tests reach into the world's private vectors and change them so that only the case under
 * test can happen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4, 5 and 6: enemies and score, losing, and the end of a game; the game's rules beneath them, stepped by the test. */
public class EnemiesTest {
	@BeforeClass
	public static void start() throws Exception {
		// Three open places let The Harbour and The Mountains be chosen without earning high
		// scores first.
		Phone.start("CannonMaster-OpenPlaces: 3\n");
	}

	@Before
	public void toTheMenu() throws Exception {
		// A test may end on any screen; showMenu brings back the main menu so the next test can
		// choose New game.
		if (!(Phone.current() instanceof MainMenu)) Phone.midlet.showMenu();
		Phone.waitFor(MainMenu.class);
	}

	/**
	 * Returns the world's own vector, so the changes a test makes are the ones update sees.
	 */
	private static Vector vector(GameWorld world, String name) throws Exception {
		return (Vector) Phone.field(world, name);
	}

	/** One frame of the game, as its thread runs it: the world's update, then a paint. */
	private static void frame(GameScreen screen) {
		screen.game.update();
		Phone.paint(screen);
	}

	/**
	 * Returns true if any element is an instance of that type; an empty vector gives false.
	 */
	private static boolean holds(Vector v, Class type) {
		for (int i = 0; i < v.size(); i++) if (type.isInstance(v.elementAt(i))) return true;
		return false;
	}

	@Test
	public void enemiesCrossTheSkyDropBombsAndCometsAndScoreWhenShotDown() throws Exception {
		GameScreen screen = Phone.pausedGame("The Mountains");
		GameWorld world = screen.game;
		Vector enemies = vector(world, "enemies");
		boolean sparkle = false, plane = false, swinger = false;
		// Stops as soon as each kind has been seen at least once; 5000 frames is the limit before
		// the assertion fails.
		for (int i = 0; i < 5000 && !(sparkle && plane && swinger); i++) {
			frame(screen);
			sparkle |= holds(enemies, Sparkle.class);
			plane |= holds(enemies, Plane.class);
			swinger |= holds(enemies, Swinger.class);
		} //for
		assertTrue(sparkle && plane && swinger);

		while (!holds(enemies, Sparkle.class)) frame(screen);
		Sparkle shot = null;
		for (int i = 0; shot == null; i++) if (enemies.elementAt(i) instanceof Sparkle) shot = (Sparkle) enemies.elementAt(i);
		// Only the chosen sparkle and no projectiles are left, so the effect spawned below is the
		// only thing that can score.
		enemies.removeAllElements();
		enemies.addElement(shot);
		world.projectiles.removeAllElements();
		// 95 + 10 = 105 crosses 100, which the next assertion expects to raise
		// GameBalance.progress to 10.
		world.score = 95;
		// Spawned one pixel inside the sparkle's corner, so it hits that sparkle.
		Effects.spawn(shot.x + 1, shot.y + 1, 0);
		frame(screen);
		assertFalse(enemies.contains(shot));
		assertEquals("a sparkle scores 10", 105, world.score);
		assertEquals("100 points raise the difficulty", 10, GameBalance.progress);

		boolean bomb = false, comet = false, target = false;
		for (int i = 0; i < 20000 && !(bomb && comet && target); i++) {
			// Life is restored on every frame, so the cannon is never destroyed during the long
			// run.
			Cannon.life = 100;
			frame(screen);
			bomb |= holds(enemies, Bomb.class);
			comet |= holds(world.projectiles, Comet.class);
			target |= vector(world, "targets").size() > 0;
		} //for
		assertTrue("sparkles drop bombs", bomb);
		assertTrue("planes drop comets", comet);
		assertTrue("a landed bomb becomes a target", target);
	}

	@Test
	public void theTargetsFireFillsTheHealthBarsThenTakesLifeThenTheGameIsOver() throws Exception {
		GameScreen screen = Phone.pausedGame("The Fields");
		GameWorld world = screen.game;
		// Two targets, at x 10 and x 160 and both at height 200, are the only source of fire in
		// this test.
		Target.insertSorted(vector(world, "targets"), 10, 200);
		Target.insertSorted(vector(world, "targets"), 160, 200);
		// Life only falls once a bar is full, matching Cannon.applyHit.
		for (int i = 0; i < 20000 && Cannon.life == 100; i++) frame(screen);
		assertTrue("life goes only once a bar is full", HealthBars.isFull(0) || HealthBars.isFull(1));
		for (int i = 0; i < 20000 && !Cannon.isDestroyed(); i++) frame(screen);
		assertTrue(Cannon.isDestroyed());
		// For 28 frames after destruction the game is still on; the 29th frame ends it.
		for (int i = 0; i < 28; i++) frame(screen);
		assertFalse("a countdown first", world.gameOver);
		frame(screen);
		assertTrue(world.gameOver);
		// When the game comes back it is paused; the key resumes it, and the painted screen must
		// then show the large font's colour.
		Phone.select("Continue");
		Phone.waitFor(GameScreen.class);
		Phone.key(Canvas.KEY_NUM0);
		assertTrue("GAME OVER", Phone.shows(screen, 0x800000));
	}

	@Test
	public void aKeyAfterGameOverReturnsToTheMenuWithoutContinue() throws Exception {
		// A score of 100 does not beat the starting high score of 250, so the game goes straight
		// back to the menu, which no longer offers Continue.
		lose(Phone.pausedGame("The Fields"), 100);
		List menu = (List) Phone.waitFor(MainMenu.class);
		assertEquals("New game", menu.getString(0));
	}

	@Test
	public void aNewHighScoreAsksForANameAndIsStored() throws Exception {
		// A score of 300 beats the 250 that The Harbour, place 2, starts with.
		lose(Phone.pausedGame("The Harbour"), 300);
		Form form = (Form) Phone.waitFor(HighScoreForm.class);
		assertEquals("Congratulations!", form.getTitle());
		// The name field comes filled with the current holder's name.
		TextField name = (TextField) form.get(1);
		assertEquals("Master", name.getString());
		name.setString("Ann");
		Phone.command("Save");
		Form scores = (Form) Phone.waitFor(TextScreen.class);
		assertTrue(Phone.text(scores).contains("The Harbour:\n   300 Ann\n"));
		assertEquals(300, HighScores.getScore(2));
		assertEquals("Ann", HighScores.getName(2));
	}

	/** Takes the game's life with that score, steps it past the countdown, takes it up again and presses a key. */
	private static void lose(GameScreen screen, int score) throws Exception {
		// With life at 0 the cannon counts as destroyed; 40 frames cover the 29-frame countdown.
		screen.game.score = score;
		Cannon.life = 0;
		for (int i = 0; i < 40 && !screen.game.gameOver; i++) frame(screen);
		Phone.select("Continue");
		Phone.waitFor(GameScreen.class);
		// The first key resumes the game that comes back paused, and the second is the key pressed
		// after game over.
		Phone.key(Canvas.KEY_NUM0);
		Phone.key(Canvas.KEY_NUM0);
	}

	@Test
	public void everyEnemyCanBeShotDownNotOnlyTheFirst() throws Exception {
		GameWorld world = Phone.pausedGame("The Fields").game;
		Vector enemies = vector(world, "enemies");
		// Only the second sparkle is hit; the first must survive, and the score goes from 0 to 10.
		Sparkle first = new Sparkle(), second = new Sparkle();
		first.y = 20;
		second.y = 60;
		enemies.addElement(first);
		enemies.addElement(second);
		Effects.spawn(second.x + 1, second.y + 1, 0);
		world.update();
		assertTrue(enemies.contains(first));
		assertFalse(enemies.contains(second));
		assertEquals(10, world.score);
	}

	@Test
	public void anExplosionAtATargetScoresAPoint() throws Exception {
		GameWorld world = Phone.pausedGame("The Fields").game;
		Vector targets = vector(world, "targets");
		Target.insertSorted(targets, 10, 150);
		Target target = (Target) targets.elementAt(0);
		// The explosion is 5 pixels right of and below the target's corner.
		vector(world, "explosions").addElement(new Explosion(15, 155, 0));
		world.update();
		assertFalse(targets.contains(target));
		assertEquals(1, world.score);
	}

	@Test
	public void targetsAreKeptInOrderOfHeight() throws Exception {
		Vector targets = new Vector();
		// The heights go in out of order; insertSorted must keep yPos ascending.
		int[] heights = {50, 30, 40, 60, 10};
		for (int i = 0; i < heights.length; i++) Target.insertSorted(targets, 10, heights[i]);
		StringBuffer order = new StringBuffer();
		for (int i = 0; i < targets.size(); i++) order.append(((Target) targets.elementAt(i)).yPos).append(' ');
		assertEquals("10 30 40 50 60 ", order.toString());
	}

	@Test
	public void eachPlaceSetsItsEnemiesAndProgressRaisesTheDifficulty() {
		// Each stage switches on one more kind of enemy, and setting a stage sets progress back to
		// 0.
		GameBalance.setStage(1);
		assertTrue(GameBalance.sparklesEnabled && !GameBalance.planesEnabled && !GameBalance.swingersEnabled);
		GameBalance.setStage(2);
		assertTrue(GameBalance.planesEnabled && !GameBalance.swingersEnabled);
		GameBalance.setStage(3);
		assertTrue(GameBalance.planesEnabled && GameBalance.swingersEnabled);
		assertEquals(0, GameBalance.progress);
		assertEquals(1, GameBalance.maxDrops);
		// Progress goes 10, then 40, then 60; adding 100 to 60 stops at 100.
		GameBalance.addProgress(10);
		assertEquals(2, GameBalance.maxDrops);
		GameBalance.addProgress(30);
		assertEquals(3, GameBalance.maxDrops);
		assertEquals(2, GameBalance.maxSwingers);
		GameBalance.addProgress(20);
		assertEquals(1, GameBalance.maxSwingers);
		GameBalance.addProgress(100);
		assertEquals(100, GameBalance.progress);
		assertEquals(3, GameBalance.maxSwingers);
		assertEquals(240, GameBalance.cometChance);
	}
}
