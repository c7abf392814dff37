package main;

import static main.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class PaymentTest extends WithService {
	/** Opens the songs of the most listened playlist. */
	static void openSongs() throws Exception {
		start();
		menu(0);
		list("Hot Playlist");
		select("Đường Xa");
		list("Đường Xa");
	}

	@Test
	public void anUnpaidPlaylistOpensThePaymentListAndTheChargeFails() throws Exception {
		openSongs();
		// The device has not been marked paid, so the song opens the payment list instead of
		// playing.
		select("Đường Xa (bài 2)");
		assertArrayEquals(new String[] { "Tin nhắn SMS - 1000", "Gói tuần qua SMS - 5000", "Thẻ cào gói tháng - 15000" },
				list("Thanh toán"));
		Object payments = current();
		// The charge is answered as unpaid, so an alert appears, and OK returns to the same
		// payment list object.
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
		// Marked paid only after the payment list is shown, so it is the charge that succeeds and
		// starts the song.
		markPaid();
		select("Tin nhắn SMS - 1000");
		PlayerTest.status("Đang chơi...");
		assertEquals("Đường Xa (bài 3)", PlayerTest.song());
		command("Back");
		showing(songs);
	}
}
