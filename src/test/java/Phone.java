import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs GameMIDlet in MicroEmulator, headless, in the test's JVM (each test class has a JVM of
 * its own), and drives it as a player does: the current Displayable, its commands and list
 * items, the canvas's keys.
 */
public final class Phone {
	public static GameMIDlet midlet;

	/** Starts the MIDlet with the suite's attributes and the extra lines given, then keys past the splash. */
	public static void start(String extraAttributes) throws Exception {
		// The jad holds the manifest's attributes plus the extra lines, so tests can set suite
		// properties.
		File jad = File.createTempFile("cannon", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write(new String(Files.readAllBytes(new File("src/main/resources/META-INF/MANIFEST.MF").toPath()), "UTF-8"));
		out.write(extraAttributes);
		out.close();
		// With the system class loader, the game's statics that the tests read, such as
		// Cannon.life, are the MIDlet's own.
		Headless.main(new String[] {"--usesystemclassloader", "GameMIDlet", "--propertiesjad", jad.getPath()});
		midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		waitFor(SplashScreen.class);
		// Two key presses are needed to leave the splash.
		key(Canvas.KEY_NUM5);
		key(Canvas.KEY_NUM5);
		waitFor(MainMenu.class);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/** Waits until the phone's event thread has handled all that was sent to it. */
	public static void sync() throws InterruptedException {
		if (MIDletBridge.getMIDletContext(midlet) == null) return;	// the MIDlet has ended
		// callSerially runs after the events queued before it. A second round covers the events
		// that those queued. A timed-out wait does not fail.
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(done::countDown);
			done.await(5, TimeUnit.SECONDS);
		} //for
	}

	public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 10 seconds, then fails with what it waited for.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
		} //for
	}

	/** Waits for a screen of that class to be current, and returns it. */
	public static Displayable waitFor(final Class type) throws InterruptedException {
		waitUntil(type.getName() + ", showing " + current(), () -> type.isInstance(current()));
		return current();
	}

	/** Presses and releases a key on the current screen, then paints it as the phone's display would (headless, it paints nothing). */
	public static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		sync();
		if (current() instanceof GameScreen) paint((GameScreen) current());
	}

	/** Selects the first list item with that text, as the select key does. */
	public static void select(String item) throws InterruptedException {
		List list = (List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(item)) {
				// Selecting the item, then sending SELECT_COMMAND, is what the select key does.
				list.setSelectedIndex(i, true);
				display().commandAction(List.SELECT_COMMAND, list);
				sync();
				return;
			} //if
		} //for
		throw new AssertionError("no item " + item + " in " + items(list));
	}

	/** Invokes the current screen's command with that label. */
	public static void command(String label) throws Exception {
		Displayable d = current();
		// getCommands is not public, so it is called by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector commands = (Vector) getCommands.invoke(d);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				display().commandAction(c, d);
				sync();
				return;
			} //if
		} //for
		throw new AssertionError("no command " + label + " on " + d);
	}

	/** The items of a list, joined by |. */
	public static String items(List list) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < list.size(); i++) s.append(i > 0 ? "|" : "").append(list.getString(i));
		return s.toString();
	}

	/** The text of a form's first item. */
	public static String text(Form form) {
		return ((StringItem) form.get(0)).getText();
	}

	/** Starts a game at that place from the main menu, then leaves it by its Menu command, so that it pauses and the test steps its world. */
	public static GameScreen pausedGame(String place) throws Exception {
		select("New game");
		waitFor(PlaceList.class);
		select(place);
		GameScreen screen = (GameScreen) waitFor(GameScreen.class);
		// The game must have been shown and running before Menu, or it would not pause as a hidden
		// game.
		waitUntil("the game to run", () -> flag(screen, "wasShown"));
		command("Menu");
		waitUntil("the game to pause", () -> paused(screen));
		return screen;
	}

	public static boolean paused(GameScreen screen) {
		return flag(screen, "paused");
	}

	static boolean flag(GameScreen screen, String name) {
		try {
			return ((Boolean) field(screen, name)).booleanValue();
		} catch (Exception e) {
			throw new AssertionError(e);
		} //try|catch
	}

	/** Whether the screen, painted now, shows any pixel of that colour (the large font's is 0x800000). */
	public static boolean shows(GameScreen screen, int rgb) {
		Image image = paint(screen);
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// getRGB gives ARGB. The alpha byte is masked off before comparing.
		for (int i = 0; i < pixels.length; i++) if ((pixels[i] & 0xffffff) == rgb) return true;
		return false;
	}

	static Image paint(GameScreen screen) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(image.getGraphics());
		return image;
	}

	/** Reads a field that the game keeps private; a Class as owner reads a static one. */
	public static Object field(Object owner, String name) throws Exception {
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		// A static field is read with a null receiver.
		return f.get(owner instanceof Class ? null : owner);
	}
}
