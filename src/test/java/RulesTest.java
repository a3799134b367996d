/*
 * Tests the helpers that the game rests on, each by exact values, by its limits and by the calls
 * it must refuse.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on: the angle table, the integer maths, sprites' frames, and what the record store keeps. */
public class RulesTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("");
	}

	/**
	 * Any RuntimeException counts as a refusal.
	 */
	private static void refused(Runnable call) {
		try {
			call.run();
			fail("accepted out of range");
		} catch (RuntimeException expected) {
			// NumberFormatException or IllegalArgumentException
		} //try|catch
	}

	@Test
	public void trigReadsTheAngleTableForAQuarterTurnOf256() {
		assertEquals(0, Trig.sin(0));
		assertEquals(32767, Trig.sin(256));
		// -128 is half a quarter turn, so the value is 32767 times the square root of one half,
		// negated.
		assertEquals(-23170, Trig.sin(-128));
		assertEquals(32767, Trig.cos(0));
		assertEquals(0, Trig.cos(-256));
		assertEquals(23170, Trig.cos(128));
		refused(() -> Trig.sin(257));
		refused(() -> Trig.cos(-257));
	}

	@Test
	public void isqrtRoundsToTheNearestRootWithinItsRange() {
		assertEquals(0, MathUtil.isqrt(0));
		// isqrt rounds to the nearest root: the root of 20 is about 4.47, giving 4, and the root
		// of 21 is about 4.58, giving 5; only 0..256 is accepted.
		assertEquals(4, MathUtil.isqrt(20));
		assertEquals(5, MathUtil.isqrt(21));
		assertEquals(16, MathUtil.isqrt(256));
		refused(() -> MathUtil.isqrt(-1));
		refused(() -> MathUtil.isqrt(257));
	}

	@Test
	public void rectanglesThatOnlyTouchDoNotOverlap() {
		assertTrue(MathUtil.rectsOverlap(0, 0, 10, 10, 9, 9, 20, 20));
		// The second rectangle starts at 10, where the first ends, so the two only touch.
		assertFalse(MathUtil.rectsOverlap(0, 0, 10, 10, 10, 0, 20, 10));
		assertFalse(MathUtil.rectsOverlap(0, 0, 10, 10, 0, 10, 10, 20));
	}

	@Test
	public void spritesCheckTheirFramesAndRowsAndEndACycle() {
		final Sprite trail = ResourceLoader.getSprite(4);
		refused(() -> trail.setFrame(trail.columns));
		refused(() -> trail.setFrame(-1));
		// This sprite has one row, so row 1 is out of range.
		refused(() -> trail.setRow(1));
		// Advancing columns times from frame 0 ends the cycle and wraps back to frame 0.
		for (int i = 1; i < trail.columns; i++) trail.advance();
		assertFalse(trail.cycleEnded);
		trail.advance();
		assertTrue(trail.cycleEnded);
		assertEquals(0, trail.frame);
		trail.looping = true;
		trail.resetFrame();
		for (int i = 0; i < trail.columns; i++) trail.advance();
		assertTrue(trail.cycleEnded);
		assertEquals("a looping sprite holds its last frame", trail.columns - 1, trail.frame);
	}

	@Test
	public void highScoresStartAt250MasterAndKeepEachPlacesOwn() {
		// Places are numbered 1 to 3; 0 and 4 are refused.
		for (int place = 1; place <= 3; place++) {
			assertEquals(250, HighScores.getScore(place));
			assertEquals("Master", HighScores.getName(place));
		} //for
		HighScores.setScore(2, 1234);
		HighScores.setName(2, "Zed");
		assertEquals(1234, HighScores.getScore(2));
		assertEquals("Zed", HighScores.getName(2));
		assertEquals(250, HighScores.getScore(1));
		assertEquals("Master", HighScores.getName(3));
		refused(() -> HighScores.getScore(0));
		refused(() -> HighScores.setScore(4, 1));
		refused(() -> HighScores.getName(4));
		refused(() -> HighScores.setName(0, "x"));
	}

	@Test
	public void theTwoSettingsAreStoredApart() throws Exception {
		assertTrue(SettingsStore.isSoundEnabled() && SettingsStore.isVibrationEnabled());
		SettingsStore.setVibrationEnabled(false);
		java.lang.reflect.Field initialized = SettingsStore.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		// Clearing initialized makes the next reads come from the record store again.
		initialized.set(null, Boolean.FALSE);
		assertTrue("read again from the store", SettingsStore.isSoundEnabled());
		assertFalse(SettingsStore.isVibrationEnabled());
	}
}
