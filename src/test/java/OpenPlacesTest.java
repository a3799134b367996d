/*
 * Checks that with CannonMaster-OpenPlaces set to 3, all three places are listed and the third
 * starts level 3.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 2: the suite property CannonMaster-OpenPlaces opens that many places. */
public class OpenPlacesTest {
	@Test
	public void theSuitePropertyOpensThatManyPlaces() throws Exception {
		Phone.start("CannonMaster-OpenPlaces: 3\n");
		Phone.select("New game");
		assertEquals("The Fields|The Harbour|The Mountains", Phone.items((List) Phone.waitFor(PlaceList.class)));
		Phone.select("The Mountains");
		GameScreen screen = (GameScreen) Phone.waitFor(GameScreen.class);
		assertEquals(3, screen.level);
	}
}
