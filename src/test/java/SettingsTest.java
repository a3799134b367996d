/*
 * Switches Sound and Vibration off through the settings lists, then checks the labels,
 * SettingsStore and the record store. toggle opens an item's on/off list, checks that the current
 * value is selected, and picks the new value.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 10: Sound and Vibration switched in the settings, confirmed, stored and shown. */
public class SettingsTest {
	private static void toggle(String item, String title, String to) throws Exception {
		Phone.select(item);
		List toggle = (List) Phone.waitFor(ToggleList.class);
		assertEquals(title, toggle.getTitle());
		assertEquals("on|off", Phone.items(toggle));
		assertEquals("the current value is selected", 0, toggle.getSelectedIndex());
		Phone.select(to);
		Phone.waitFor(SettingsList.class);
	}

	@Test
	public void soundAndVibrationAreSwitchedStoredAndShown() throws Exception {
		Phone.start("");
		Phone.select("Settings");
		List settings = (List) Phone.waitFor(SettingsList.class);
		assertEquals("Sound on|Vibration on", Phone.items(settings));
		toggle("Sound on", "Sound", "off");
		assertEquals("Sound off|Vibration on", Phone.items((List) Phone.current()));
		toggle("Vibration on", "Vibration", "off");
		assertEquals("Sound off|Vibration off", Phone.items((List) Phone.current()));
		assertFalse(SettingsStore.isSoundEnabled());
		// Each setting is kept as one byte in its own record of gs.db, with 0 meaning off.
		RecordStore store = RecordStore.openRecordStore("gs.db", false);
		assertArrayEquals(new byte[] {0}, store.getRecord(1));
		assertArrayEquals(new byte[] {0}, store.getRecord(2));
		store.closeRecordStore();
		Phone.command("Back");
		Phone.waitFor(MainMenu.class);
	}
}
