/*
 * Checks the paged playlist lists reached from the main menu: hot, new, category, search and the
 * liked list. A page shows ten entries followed by the load-more row, which disappears once the
 * service has nothing left. aLaterPageFails is shared by the tests that cut the service off
 * partway through paging. It and everyListTellsOfANetworkError stop the service and start it again
 * in a finally block.
 */
package main;

import static main.Phone.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.URL;
import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class ListsTest extends WithService {
	/**
	 * Label of the last row, which asks for the next page.
	 */
	private static final String MORE = "Tải thêm dữ liệu ...";

	@Test
	public void hotPlaylistsLoadPageByPageUntilNoneIsLeft() throws Exception {
		start();
		menu(0);
		String[] rows = list("Hot Playlist");
		// Ten playlists plus the load-more row.
		assertEquals(11, rows.length);
		assertEquals("Đường Xa", rows[0]); // the most listened
		assertEquals(MORE, rows[10]);
		select(MORE);
		// The second page brings the list to twenty playlists, still followed by load-more.
		assertEquals(MORE, rows(21)[20]);
		select(MORE);
		// The third page brings the total to 24 rows, none of them load-more.
		assertFalse(Arrays.asList(rows(24)).contains(MORE));
	}

	@Test
	public void newPlaylistsComeNewestFirst() throws Exception {
		start();
		menu(1);
		String[] rows = list("New Playlist");
		assertEquals("Nắng Sân Trường", rows[0]);
		assertEquals(MORE, rows[10]);
	}

	@Test
	public void aCategoryListsItsPlaylistsPaged() throws Exception {
		start();
		menu(2);
		assertArrayEquals(new String[] { "Nhạc Trẻ", "Trữ Tình", "Rock Việt", "Rap Việt", "Nhạc Trịnh" },
				list("Thể loại"));
		select("Trữ Tình");
		// A category with fewer than ten playlists gets no load-more row.
		assertArrayEquals(new String[] { "Hà Nội Mùa Thu", "Mùa Hè Rực Rỡ", "Chiều Hôm Ấy" }, list("Trữ Tình"));
		command("Trở lại");
		list("Thể loại");
		select("Nhạc Trẻ");
		assertEquals(11, list("Nhạc Trẻ").length);
		select(MORE);
		assertFalse(Arrays.asList(rows(12)).contains(MORE));
	}

	@Test
	public void searchListsTheMatchingPlaylistsAndAnEmptyWordStaysOnTheForm() throws Exception {
		start();
		menu(4);
		showing("Tìm kiếm");
		Object form = current();
		press("Tìm kiếm");
		// Gives the app time to react before checking that an empty keyword left the form on
		// screen.
		Thread.sleep(300);
		assertEquals(form, current());
		type("Từ khóa", "mùa");
		press("Tìm kiếm");
		assertArrayEquals(new String[] { "Tình Yêu Mùa Đông", "Hà Nội Mùa Thu", "Mùa Hè Rực Rỡ", "Gió Mùa Về" },
				list("Kết quả"));
		command("Trở lại");
		showing(form);
		// With an upper case keyword the results still fill a page and end in load-more.
		type("Từ khóa", "TÌNH");
		press("Tìm kiếm");
		assertEquals(MORE, list("Kết quả")[10]);
		select(MORE);
		assertFalse(Arrays.asList(rows(12)).contains(MORE));
	}

	@Test
	public void aPlaylistListsItsSongs() throws Exception {
		start();
		menu(0);
		list("Hot Playlist");
		select("Đường Xa");
		assertArrayEquals(new String[] { "Đường Xa (bài 1)", "Đường Xa (bài 2)", "Đường Xa (bài 3)" }, list("Đường Xa"));
	}

	/** With the service gone, asks the current list for its next page: only "load more" gives way to the error. */
	static void aLaterPageFails() throws Exception {
		List list = (List) current();
		// Snapshot of the rows before the failing request; only the last entry is expected to
		// change.
		String[] shown = rows(list);
		service.stop();
		try {
			select(MORE);
			waitFor("the error", () -> list.getString(list.size() - 1).equals("Lỗi kết nối mạng."));
			// The expected rows are the old ones, with load-more replaced by the error text.
			shown[shown.length - 1] = "Lỗi kết nối mạng.";
			assertArrayEquals(shown, rows(list));
		} finally {
			startService();
		}
	}

	@Test
	public void aLaterPageThatFailsKeepsThePlaylistsShown() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Likes pl01 to pl11, with the key padded to two digits. That makes lan's liked list
			// longer than one page, so it shows load-more.
			new URL("http://127.0.0.1:" + service.getPort() + "/like?type=2&key=pl" + (i < 10 ? "0" : "") + i
					+ "&username=lan").openStream().close();
		}
		start();
		AccountTest.logIn("lan", "matkhau");
		select("Playlist Tui thích");
		list("Playlist Tui Thich");
		aLaterPageFails();
		String[] titles = { "Hot Playlist", "New Playlist" };
		for (int entry = 0; entry < 2; entry++) {
			// Each list starts from a fresh app, and aLaterPageFails leaves the service running
			// again.
			start();
			menu(entry);
			list(titles[entry]);
			aLaterPageFails();
		}
		start();
		menu(2);
		list("Thể loại");
		select("Nhạc Trẻ");
		list("Nhạc Trẻ");
		aLaterPageFails();
		start();
		menu(4);
		showing("Tìm kiếm");
		type("Từ khóa", "tình");
		press("Tìm kiếm");
		list("Kết quả");
		aLaterPageFails();
	}

	@Test
	public void everyListTellsOfANetworkError() throws Exception {
		// URLProvider reads this property on every call, so from here on each request goes under a
		// base path where the service has no lists. The first list then shows only the error row.
		System.setProperty("service.url", "http://127.0.0.1:" + service.getPort() + "/nothing-here/");
		start();
		menu(0);
		assertArrayEquals(new String[] { "Lỗi kết nối mạng." }, list("Hot Playlist"));
		// Stopping the service makes connections fail outright. Menu entries 0 to 2 are the hot,
		// new and category lists.
		service.stop();
		try {
			for (int entry = 0; entry < 3; entry++) {
				start();
				menu(entry);
				waitFor("the error", () -> ((javax.microedition.lcdui.List) current()).getString(0)
						.equals("Lỗi kết nối mạng."));
			}
			start();
			menu(4);
			showing("Tìm kiếm");
			type("Từ khóa", "tình");
			press("Tìm kiếm");
			assertArrayEquals(new String[] { "Lỗi kết nối mạng." }, list("Kết quả"));
		} finally {
			startService();
		}
	}
}
