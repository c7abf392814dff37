/*
 * Drives the player screen through keys, pointer taps and commands, and reads its state by
 * reflection: the status text, the button flags and the gui object's song name, singer and time.
 * Most tests reach the player either through logIn and the account's default list, or through a
 * paid hot playlist. Likes are kept by the service started once for the class, so a test that
 * likes a playlist unlikes it again at its end.
 */
package main;

import static main.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayerTest extends WithService {
	/**
	 * The player's "gui" field; song(), time() and the singer check call its public getters by
	 * name.
	 */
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
		// Polls the player's "status" field, since it changes after the key or command is handled.
		waitFor(status, () -> status.equals(field(current(), "status")));
	}

	/** Taps the middle of the button drawn as play, prev or next. */
	static void tap(String button) throws Exception {
		// Fields named after the button give its box; for "play", x is playX plus half of playW
		// and y is playY plus half of playH. A press followed by a release at that point makes a
		// full tap.
		int x = (Integer) field(current(), button + "X") + (Integer) field(current(), button + "W") / 2;
		int y = (Integer) field(current(), button + "Y") + (Integer) field(current(), button + "H") / 2;
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
	}

	/** Logs in and plays the default list of the account. */
	static void playDefaultList() throws Exception {
		start();
		AccountTest.logIn("minh", "123456");
		// The row shown after login that plays the account's default list.
		select("Nghe NhacCuaTui");
		status("Đang chơi...");
	}

	@Test
	public void theAccountsDefaultListPlaysFromItsFirstSong() throws Exception {
		playDefaultList();
		assertEquals("Tình Khúc Vàng (bài 1)", song());
		assertEquals("Hà Anh Tuấn", call(gui(), "getSinger"));
		waitFor("the time to move", () -> time() > 500000);
		command("Like/Unlike"); // the default list is no playlist to like
		// likeResult stays null because there was no like request.
		assertEquals(null, field(current(), "likeResult"));
	}

	@Test
	public void fireAndTheMiddleButtonPauseAndResumeAndKey5Stops() throws Exception {
		playDefaultList();
		// Waits until time() passes 2000000, so that the later return to 0 after key 5 can be told
		// apart from a song that has just begun.
		waitFor("the time to move", () -> time() > 2000000);
		key(Canvas.FIRE);
		status("Tạm dừng...");
		long paused = time();
		// Half a second with an unchanged time shows that the pause froze the position.
		Thread.sleep(500);
		assertEquals(paused, time());
		tap("play");
		status("Đang chơi...");
		assertTrue(time() >= paused);
		// Sends KEY_NUM5 as the raw key code rather than through a game action; it leaves the
		// player paused with its time back at 0.
		access().keyPressed(Canvas.KEY_NUM5);
		status("Tạm dừng...");
		waitFor("the start of the song", () -> time() == 0);
	}

	@Test
	public void sideKeysAndButtonsChangeTheSongAndTheEndOfOneGoesOn() throws Exception {
		playDefaultList();
		key(Canvas.RIGHT);
		waitFor("the next song", () -> song().equals("Tình Khúc Vàng (bài 2)"));
		// goNext is still true just after the key and then resets to false.
		assertEquals(true, field(current(), "goNext"));
		waitFor("the button to lift", () -> field(current(), "goNext").equals(false));
		key(Canvas.LEFT);
		waitFor("the previous song", () -> song().equals("Tình Khúc Vàng (bài 1)"));
		waitFor("the button to lift", () -> field(current(), "goBack").equals(false));
		tap("next");
		waitFor("the next song", () -> song().equals("Tình Khúc Vàng (bài 2)"));
		tap("prev");
		waitFor("the previous song", () -> song().equals("Tình Khúc Vàng (bài 1)"));
		status("Đang chơi...");
		// No key here: song 1 must play to its end and the player must move on to song 2 by
		// itself, within Phone's wait.
		waitFor("the end of the song", () -> song().equals("Tình Khúc Vàng (bài 2)"));
	}

	@Test
	public void upAndDownKeepPlayingWhereThePhoneHasNoVolumeControl() throws Exception {
		playDefaultList();
		key(Canvas.UP);
		key(Canvas.DOWN);
		// Gives the UP and DOWN keys time to take effect before checking that playback goes on.
		Thread.sleep(300);
		assertEquals("Đang chơi...", field(current(), "status"));
		assertEquals(true, call(gui(), "getIsPlaying"));
	}

	/** Opens the first song of a hot playlist, on a device that has paid. */
	static void playFromHotList(String playlist) throws Exception {
		// Marked paid first, so choosing a song plays it instead of opening the payment list.
		markPaid();
		menu(0);
		list("Hot Playlist");
		select(playlist);
		// Chooses the first song; the player's title is the playlist name.
		select(list(playlist)[0]);
		showing(playlist);
		status("Đang chơi...");
	}

	static void like(String result) throws Exception {
		command("Like/Unlike");
		// Waits for the service's answer to appear in likeResult.
		waitFor(result, () -> result.equals(field(current(), "likeResult")));
	}

	@Test
	public void likeTogglesThePlaylistInTheLikedList() throws Exception {
		start();
		Object menu = current();
		AccountTest.logIn("hoa", "hoa2012");
		command("Trở lại");
		showing(menu);
		playFromHotList("Đường Xa");
		like("Thích Playlist này");
		command("Back");
		list("Đường Xa");
		command("Trở lại");
		list("Hot Playlist");
		command("Trở lại");
		showing(menu);
		// After login the account's list appears; "Playlist Tui thích" opens the liked playlists.
		AccountTest.logIn("hoa", "hoa2012");
		select("Playlist Tui thích");
		// The title of the liked list has no diacritics, unlike the row that opens it.
		assertEquals("Đường Xa", list("Playlist Tui Thich")[0]);
		command("Đang chơi");
		showing("Đường Xa");
		// The second like removes the same user and playlist pair from the service's set.
		like("Không thích Playlist này");
	}

	@Test
	public void likeWithNobodyLoggedInAsksForALoginThenReturns() throws Exception {
		start();
		playFromHotList("Đường Xa");
		Object player = current();
		// With nobody logged in, Like opens the login form; after logging in the player is shown
		// again and the like goes through.
		command("Like/Unlike");
		showing("Đăng nhập");
		login("minh", "123456");
		showing(player);
		like("Thích Playlist này");
	}

	@Test
	public void informationReturnsToThePlayerAndBackLeavesIt() throws Exception {
		start();
		Object menu = current();
		// While nothing plays, "Đang chơi" leaves the form shown; the sleep gives any wrong switch
		// time to happen before the check.
		Object search = informationOn(4, "Tìm kiếm");
		Thread.sleep(300);
		assertEquals("nothing plays", search, current());
		command("Trở lại");
		showing(menu);
		Object login = informationOn(3, "Đăng nhập");
		Thread.sleep(300);
		assertEquals("nothing plays", login, current());
		login("minh", "123456");
		list("NhacCuaTui");
		select("Nghe NhacCuaTui");
		status("Đang chơi...");
		Object player = current();
		command("Back");
		list("NhacCuaTui");
		command("Đang chơi");
		showing(player);
		command("Back");
		list("NhacCuaTui");
		command("Trở lại");
		showing(menu);
		command("Đang chơi");
		showing(player);
		assertEquals(true, call(gui(), "getIsPlaying"));
		command("Back");
		showing(menu);
		// Once something plays, "Đang chơi" from a form opens the player, and Back returns to that
		// form rather than to the menu.
		login = informationOn(3, "Đăng nhập");
		showing(player);
		command("Back");
		showing(login);
		command("Trở lại");
		showing(menu);
		search = informationOn(4, "Tìm kiếm");
		showing(player);
		command("Back");
		showing(search);
	}

	/** Opens the form of menu entry i and chooses "Đang chơi" there; gives the form. */
	static Object informationOn(int i, String title) throws Exception {
		menu(i);
		showing(title);
		// The form is saved before the command, because the command may switch to the player.
		Object form = current();
		command("Đang chơi");
		return form;
	}

	@Test
	public void aSizeChangeLaysThePlayerOutAgain() throws Exception {
		playDefaultList();
		// Setting displayWidth to 1 makes the stored width differ from the real one; sizeChanged
		// must lay the player out again and store the real width.
		java.lang.reflect.Field width = current().getClass().getDeclaredField("displayWidth");
		width.setAccessible(true);
		width.set(current(), 1);
		access().sizeChanged();
		waitFor("the new layout", () -> width.get(current()).equals(current().getWidth()));
	}
}
