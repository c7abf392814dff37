/*
 * Starts the MIDlet headless through Phone and checks the main menu, the information, help and
 * exit screens, and the MD5 helper against known digests. Each test calls start() itself, which
 * waits for the menu list. The device-id test wipes the emulator's storage folder and starts
 * twice, so the second start must read back the id that the first one stored.
 */
package main;

import static main.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainScreenTest {

	@Test
	public void startShowsTheSplashThenTheMenuWithItsIcons() throws Exception {
		start();
		// field() reads private fields through reflection and searches superclasses too. The order
		// of this vector fixes the indexes that menu() uses: 5 is "Thông tin" and 6 is "Giúp đỡ".
		Vector<?> entries = (Vector<?>) field(current(), "mStrings");
		assertEquals("[Playlists Hot, Playlists New, Thể loại, MusicBox, Tìm kiếm, Thông tin, Giúp đỡ]",
				entries.toString());
		for (Object icon : (Vector<?>) field(current(), "mImages")) {
			assertNotNull(icon);
		}
	}

	@Test
	public void aboutAndHelpOpenTheirTextAndBackReturnsToTheMenu() throws Exception {
		start();
		Object menu = current();
		// menu(5) presses DOWN until the selected index reaches 5, then presses FIRE.
		menu(5);
		showing("Thông tin");
		assertTrue(((StringItem) ((Form) current()).get(0)).getText().contains("Version: 1.0"));
		command("Trở lại");
		showing(menu);
		menu(6);
		showing("Giúp đỡ");
		command("Trở lại");
		showing(menu);
	}

	@Test
	public void exitAsksFirstAndOkEndsTheMidlet() throws Exception {
		start();
		Object menu = current();
		Object midlet = MIDletBridge.getCurrentMIDlet();
		command("Thoát");
		// The alert is shown after the command is handled, so the test polls for it instead of
		// checking at once.
		waitFor("the question", () -> current() instanceof Alert);
		assertEquals("Bạn có muốn thoát ứng dụng không ?", ((Alert) current()).getString());
		command("Hủy");
		showing(menu);
		command("Thoát");
		waitFor("the question", () -> current() instanceof Alert);
		command("OK");
		// The MIDlet has ended once the bridge's current MIDlet is no longer the one saved before.
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void aGeneratedDeviceIdIsKeptForTheNextStart() throws Exception {
		// Clears anything stored by earlier runs, so the first start has to generate a fresh id.
		deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
		start("--rms", "file");
		String first = (String) staticField("main.vn.nct.constain.Constants", "DEVICE_INFOR");
		// Requires the JSON to start with a DeviceID of 32 lowercase hex digits followed by more
		// fields; the value itself is the failure message.
		assertTrue(first, first.matches("\\{\"DeviceID\":\"[0-9a-f]{32}\",.*"));
		// The second start gets the same host arguments and must not generate a new id.
		start("--rms", "file");
		assertEquals(first, staticField("main.vn.nct.constain.Constants", "DEVICE_INFOR"));
	}

	@Test
	public void md5MatchesTheRfcExamples() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", main.vn.nct.utils.MD5.asHex(new byte[0]));
		// The input is "1234567890" repeated eight times, 80 bytes in all.
		assertEquals("57edf4a22be3c955ac49da2e2107b67a", main.vn.nct.utils.MD5.asHex(
				"12345678901234567890123456789012345678901234567890123456789012345678901234567890".getBytes()));
	}

	/**
	 * Deletes depth-first because File.delete does not remove a directory that still has entries.
	 * listFiles gives null for a plain file or a missing path, which ends the recursion. Failed
	 * deletes are ignored.
	 */
	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}
}
