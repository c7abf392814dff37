package main;

import static main.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import service.MusicService;

public class PaymentTest {
	private static MusicService service;

	@BeforeClass
	public static void startService() throws Exception {
		service = service();
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	/** Opens the songs of the most listened playlist. */
	static void openSongs() throws Exception {
		start();
		menu(0);
		list("Hot Playlist");
		select("Đường Xa");
		list("Đường Xa");
	}

	static void markPaid() throws Exception {
		String info = (String) staticField("main.vn.nct.constain.Constants", "DEVICE_INFOR");
		service.markPaid(new org.json.JSONObject(info).getString("DeviceID"));
	}

	@Test
	public void anUnpaidPlaylistOpensThePaymentListAndTheChargeFails() throws Exception {
		openSongs();
		select("Đường Xa (bài 2)");
		assertArrayEquals(new String[] { "Tin nhắn SMS - 1000", "Gói tuần qua SMS - 5000", "Thẻ cào gói tháng - 15000" },
				list("Thanh toán"));
		Object payments = current();
		select("Gói tuần qua SMS - 5000");
		waitFor("the alert", () -> current() instanceof Alert);
		assertEquals("Thanh toán không thành công !", ((Alert) current()).getString());
		command("OK");
		showing(payments);
	}

	@Test
	public void aPaidDevicePlaysTheChosenSong() throws Exception {
		openSongs();
		markPaid();
		select("Đường Xa (bài 2)");
		PlayerTest.status("Đang chơi...");
		assertEquals("Đường Xa (bài 2)", PlayerTest.song());
	}

	@Test
	public void aSuccessfulChargePlaysAndBackReturnsToTheSongs() throws Exception {
		openSongs();
		Object songs = current();
		select("Đường Xa (bài 3)");
		list("Thanh toán");
		markPaid();
		select("Tin nhắn SMS - 1000");
		PlayerTest.status("Đang chơi...");
		assertEquals("Đường Xa (bài 3)", PlayerTest.song());
		command("Back");
		showing(songs);
	}
}
