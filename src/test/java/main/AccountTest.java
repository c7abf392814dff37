/*
 * Drives the app through the login form against the test service. A good login opens the account
 * menu, and the form keeps the user name afterwards. A wrong password and a stopped service are
 * each reported. The user's own and liked playlists are listed and opened. Each test starts the
 * app again with start(), and tests that stop the service start it again in a finally block so
 * later tests find it running.
 */
package main;

import static main.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class AccountTest extends WithService {
	/** From the menu, logs in and waits for the account menu. */
	static String[] logIn(String user, String password) throws Exception {
		// Menu entry 3 opens the login form titled Đăng nhập.
		menu(3);
		showing("Đăng nhập");
		login(user, password);
		return list("NhacCuaTui");
	}

	@Test
	public void aGoodLoginOpensTheAccountMenuAndIsFilledInNextTime() throws Exception {
		start();
		Object menu = current();
		assertArrayEquals(new String[] { "Nghe NhacCuaTui", "Playlist của Tui", "Playlist Tui thích" },
				logIn("minh", "123456"));
		command("Trở lại");
		showing(menu);
		menu(3);
		showing("Đăng nhập");
		assertEquals("minh", text("Username"));
		assertEquals("the password is not kept", "", text("Password"));
	}

	@Test
	public void aWrongPasswordOrNoServiceIsShown() throws Exception {
		start();
		Object menu = current();
		menu(3);
		showing("Đăng nhập");
		login("minh", "sai");
		waitFor("the alert", () -> current() instanceof Alert);
		assertEquals("Thông tin đăng nhập không hợp lệ", ((Alert) current()).getString());
		// OK on the alert leads back to the login form, where a correct login still works.
		command("OK");
		showing("Đăng nhập");
		login("minh", "123456");
		list("NhacCuaTui");
		command("Trở lại");
		showing(menu);
		// With the service stopped, the failure appears as a fourth item on the login form, at
		// index 3, rather than as an alert.
		service.stop();
		try {
			start();
			menu(3);
			showing("Đăng nhập");
			login("minh", "123456");
			waitFor("the error", () -> ((Form) current()).size() == 4);
			assertEquals("Lỗi kết nối mạng", ((TextField) ((Form) current()).get(3)).getString());
		} finally {
			startService();
		}
	}

	@Test
	public void myPlaylistsLoadPageByPageAndOpenTheirSongs() throws Exception {
		start();
		logIn("minh", "123456");
		select("Playlist của Tui");
		String[] rows = list("Playlist Cua Tui");
		assertEquals("Tình Yêu Mùa Đông", rows[0]);
		// The first page holds ten playlists in rows 0 to 9, followed by the load-more row.
		assertEquals("Tải thêm dữ liệu ...", rows[10]);
		select("Tải thêm dữ liệu ...");
		assertEquals("Gió Mùa Về", rows(12)[11]);
		select("Biển Nhớ");
		assertEquals("Biển Nhớ (bài 1)", list("Biển Nhớ")[0]);
	}

	@Test
	public void likedPlaylistsAreListed() throws Exception {
		// Likes playlist pl14 for lan directly on the service before the app starts, so lan's
		// liked list holds exactly that playlist.
		new URL("http://127.0.0.1:" + service.getPort() + "/like?type=2&key=pl14&username=lan").openStream().close();
		start();
		logIn("lan", "matkhau");
		select("Playlist Tui thích");
		assertArrayEquals(new String[] { "Sài Gòn Đêm Mưa" }, list("Playlist Tui Thich"));
	}
}
