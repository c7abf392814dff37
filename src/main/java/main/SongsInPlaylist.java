/*
 * Shows the songs of one playlist in an implicit List and opens playback or payment when a song is
 * picked. The constructor builds the list with a loading row, wires the commands, and starts a
 * background song fetch whose callback replaces the loading row with song names or an error row.
 * Picking a real song starts a payment check. Its callback pushes either the shared player screen
 * or a new payment screen onto the back stack. The mLoading flag keeps at most one check in
 * flight.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import main.vn.nct.model.Playlist;
import main.vn.nct.model.Result;
import main.vn.nct.model.Song;
import main.vn.nct.model.SongList;
import main.vn.nct.networks.GetCheckPaymentOperation;
import main.vn.nct.networks.GetSongsOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class SongsInPlaylist {

	private String mplaylistKey;
	private Playlist mPlaylist;
	private BackStack mBackStack;
	private SongList songList;
	private List list;
	/**
	 * Shared by every instance: it is created on the first paid selection, reused through change
	 * afterwards, and reopened by the INFORMATION command.
	 */
	public static PlayerScreen playerScreen;
	private Image mIcon;
	/**
	 * True while a payment check is running; set by the select handler and cleared by the check
	 * callback whatever the outcome.
	 */
	private boolean mLoading = false;

	public SongsInPlaylist(final Playlist playlist,
			final BackStack backStack) {
		mplaylistKey = playlist.key;
		mPlaylist = playlist;
		mBackStack = backStack;
		list = new List(playlist.name, List.IMPLICIT);
		try {
			mIcon = Image.createImage("/thumbnail_2.png");
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			mIcon = null;
		}

		// Loading row at index 0 until data arrives; the select handler ignores it by its text,
		// and the fetch callback deletes it.
		list.append("Đang tải dữ liệu", null);
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.addCommand(Commands.INFORMATION);
		list.setCommandListener(new CommandListener() {

			public void commandAction(Command c, Displayable d) {
				if (c == Commands.LIST_SELECT) {
					String value = list.getString(list.getSelectedIndex());
					if (value.equals("Đang tải dữ liệu")) {
						return;
					}
					if (value.equals("Lỗi kết nối mạng.")) {
						return;
					}
					// While a check is pending, further selections are dropped rather than queued.
					if (!mLoading) {
						mLoading = true;
						new GetCheckPaymentOperation(mPlaylist.key, mResult).start();
					}
				} else if (c == Commands.BACK) {
					mBackStack.back();
				}else if(c == Commands.INFORMATION){
					if(playerScreen!=null){						
						playerScreen.setBackStack(mBackStack);
						mBackStack.forward(playerScreen);
					}
				}
			}
		});

		new GetSongsOperation(mplaylistKey, new GetSongsOperation.Listener() {

			public void dataReceived(SongList items) {
				if (items != null) {
					songList = items;
					for (int i = 0; i < items.mSongs.size(); i++) {
						list.append(
								((Song) items.mSongs.elementAt(i)).name,
								mIcon);
					}
					// Songs are appended after the loading row and only then is row 0 removed, so
					// list index i matches songList.mSongs element i, which the payment callback
					// relies on.
					list.delete(0);
				} else {
					list.delete(0);
					list.append("Lỗi kết nối mạng.", null);
				}
			}
		}).start();

	}

	private GetCheckPaymentOperation.Listener mResult = new GetCheckPaymentOperation.Listener() {

		public void dataReceived(Result datas) {
			if (datas != null) {
				// Only the exact text true opens the player; any other result string opens the
				// payment screen, and a null result opens nothing.
				if (datas.result.equals("true")) {
					if (playerScreen == null) {
						playerScreen = new PlayerScreen(false, mBackStack,
								songList.mSongs, list
										.getSelectedIndex(), mPlaylist);
					} else {
						playerScreen.change(false, mBackStack,
								songList.mSongs, list
										.getSelectedIndex(), mPlaylist);
					}
					mBackStack.forward(playerScreen);
				} else {
					PaymentScreen paymentScreen = new PaymentScreen(songList.mSongs, mPlaylist, mPlaylist.key,
							list.getSelectedIndex(), mBackStack);
					mBackStack.forward(paymentScreen.getList());
				}

			}
			mLoading = false;
		}
	};

	public List getList() {
		return list;
	}
}
