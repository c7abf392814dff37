package main;

import static main.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import service.MusicService;

public class PlayerTest {
	private static MusicService service;

	@BeforeClass
	public static void startService() throws Exception {
		service = service();
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	static Object gui() throws Exception {
		return field(current(), "gui");
	}

	static String song() throws Exception {
		return (String) call(gui(), "getSongName");
	}

	static long time() throws Exception {
		return (Long) call(gui(), "getCurrentTime");
	}

	static void status(String status) throws Exception {
		waitFor(status, () -> status.equals(field(current(), "status")));
	}

	/** Taps the middle of the button drawn as play, prev or next. */
	static void tap(String button) throws Exception {
		int x = (Integer) field(current(), button + "X") + (Integer) field(current(), button + "W") / 2;
		int y = (Integer) field(current(), button + "Y") + (Integer) field(current(), button + "H") / 2;
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
	}

	/** Logs in and plays the default list of the account. */
	static void playDefaultList() throws Exception {
		start();
		AccountTest.logIn("minh", "123456");
		select("Nghe NhacCuaTui");
		showing("NhacCuaTui");
		status("Đang chơi...");
	}

	@Test
	public void theAccountsDefaultListPlaysFromItsFirstSong() throws Exception {
		playDefaultList();
		assertEquals("Tình Khúc Vàng (bài 1)", song());
		assertEquals("Hà Anh Tuấn", call(gui(), "getSinger"));
		waitFor("the time to move", () -> time() > 500000);
	}

	@Test
	public void fireAndTheMiddleButtonPauseAndResumeAndKey5Stops() throws Exception {
		playDefaultList();
		waitFor("the time to move", () -> time() > 2000000);
		key(Canvas.FIRE);
		status("Tạm dừng...");
		long paused = time();
		Thread.sleep(500);
		assertEquals(paused, time());
		tap("play");
		status("Đang chơi...");
		assertTrue(time() >= paused);
		access().keyPressed(Canvas.KEY_NUM5);
		status("Tạm dừng...");
		assertEquals(0, time());
	}
}
