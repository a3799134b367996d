import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 12: the menu's Exit ends the MIDlet and its sound thread, even while that thread swaps one sound for the next. */
public class ExitTest {
	/**
	 * The sound thread is any live thread with an AudioPlayerThread frame on its stack.
	 */
	private static boolean soundThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) if (frame.getClassName().equals("AudioPlayerThread")) return true;
		} //for
		return false;
	}

	@Test(timeout = 60000)
	public void exitEndsTheMidletAndItsSoundThread() throws Exception {
		Phone.start("");
		Phone.waitUntil("the sound thread", ExitTest::soundThreadRuns);
		Phone.select("New game");
		Phone.waitFor(PlaceList.class);
		// Sound 8 plays on the place list. Back swaps it for the title music, and Exit must end
		// the thread after that swap.
		Phone.waitUntil("the place list's music", () -> ResourceLoader.getSound(8).getState() == Player.STARTED);
		Phone.command("Back");
		Phone.waitUntil("the sound thread to stop it for the title music", () -> ResourceLoader.getSound(8).getState() != Player.STARTED);
		Phone.select("Exit");
		// Once it has exited, the bridge no longer holds this MIDlet.
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.waitUntil("the sound thread to end", () -> !soundThreadRuns());
	}
}
