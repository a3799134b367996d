/*
 * Drives the running app through Phone: it is started once, then each test picks a main-menu item,
 * checks the text screen's title and text, and presses Back until the main menu is current again,
 * since the tests share that one app and assume they begin at the menu. The last test empties the
 * shared string table and reloads it for an unknown locale and for none.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1, 9, 11 and 14: the start, the text screens and the strings. */
public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		// Runs once before all tests, so the menu state carries from test to test.
		Phone.start("");
	}

	@Test
	public void startPassesTheSplashToTheMenuTitledWithTheSuiteName() {
		MainMenu menu = (MainMenu) Phone.current();
		assertEquals("Cannon Master", menu.getTitle());
		assertEquals("New game|High scores|Settings|Instructions|About|Exit", Phone.items(menu));
		assertNotNull(ResourceLoader.getFont(1));
		assertNotNull(ResourceLoader.getSprite(18));
	}

	@Test
	public void highScoresShowEachPlacesDefault() throws Exception {
		Phone.select("High scores");
		Form scores = (Form) Phone.waitFor(TextScreen.class);
		assertEquals("High scores", scores.getTitle());
		// Each of the three places lists one default score, followed by a blank line.
		assertEquals("The Fields:\n   250 Master\n\nThe Harbour:\n   250 Master\n\nThe Mountains:\n   250 Master\n\n", Phone.text(scores));
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void instructionsAndAboutAreTextScreensWithBack() throws Exception {
		Phone.select("Instructions");
		Form text = (Form) Phone.waitFor(TextScreen.class);
		assertEquals("Instructions", text.getTitle());
		assertTrue(Phone.text(text).contains("5 or fire: fire"));
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
		Phone.select("About");
		text = (Form) Phone.waitFor(TextScreen.class);
		assertEquals("About", text.getTitle());
		assertTrue(Phone.text(text).startsWith("Cannon Master"));
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
	}

	@Test
	public void stringsFallBackToEnglishAndMissingKeysReadNotFound() throws Exception {
		Hashtable strings = (Hashtable) Phone.field(LocalizedStrings.class, "strings");
		strings.clear();
		// An unknown locale is expected to give the English strings.
		LocalizedStrings.loadLocale(Phone.midlet, "xx-XX");
		assertEquals("New game", LocalizedStrings.getString("new_game"));
		assertEquals("NOTFOUND", LocalizedStrings.getString("no_such_key"));
		strings.clear();
		// A null locale is expected to load strings too.
		LocalizedStrings.loadLocale(Phone.midlet, null);
		assertEquals("Mortar", LocalizedStrings.getString("mortar"));
	}
}
