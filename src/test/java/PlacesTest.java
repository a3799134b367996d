/*
 * Checks which places New game offers: a fresh store opens only the first place, a locked place
 * can't be chosen, and each high score of 1000 or more opens the next place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: the place list, and the places that the high scores open. */
public class PlacesTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("");
	}

	@Test
	public void newGameListsThePlacesWithOnlyTheFirstOpen() throws Exception {
		Phone.select("New game");
		List places = (List) Phone.waitFor(PlaceList.class);
		assertEquals("Select place", places.getTitle());
		assertEquals("The Fields|Locked|Locked", Phone.items(places));
		Phone.select("Locked");
		// Gives a refused selection time to change the screen, so the check below can show it
		// didn't.
		Thread.sleep(200);
		assertSame(places, Phone.current());
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void aPlaceOpensOnceThePlaceBeforeScores1000() throws Exception {
		// 999 is just under the 1000 needed to open the next place.
		HighScores.setScore(1, 999);
		assertEquals("The Fields|Locked|Locked", placesShown());
		HighScores.setScore(1, 1000);
		assertEquals("The Fields|The Harbour|Locked", placesShown());
		HighScores.setScore(2, 1500);
		assertEquals("The Fields|The Harbour|The Mountains", placesShown());
	}

	private static String placesShown() throws Exception {
		Phone.select("New game");
		String items = Phone.items((List) Phone.waitFor(PlaceList.class));
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
		return items;
	}
}
