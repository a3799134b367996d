import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 12: the menu's Exit ends the MIDlet and its sound thread. */
public class ExitTest {
	private static boolean soundThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) if (frame.getClassName().equals("AudioPlayerThread")) return true;
		} //for
		return false;
	}

	@Test
	public void exitEndsTheMidletAndItsSoundThread() throws Exception {
		Phone.start("");
		Phone.waitUntil("the sound thread", ExitTest::soundThreadRuns);
		Phone.select("Exit");
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.waitUntil("the sound thread to end", () -> !soundThreadRuns());
	}
}
