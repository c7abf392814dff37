/*
 * Shows the playlists of one category page by page in an implicit list. The constructor shows a
 * loading entry and requests page 1, and mListener fills the list as pages arrive, swapping the
 * placeholder or the trailing load-more entry for the new names. Selecting the load-more entry
 * requests the next page, and selecting a playlist opens a SongsInPlaylist screen on the shared
 * back stack.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.Category;
import main.vn.nct.model.Playlist;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.networks.GetSearchPlaylist;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class CategoryPlaylistScreen {
	private BackStack mBackStack;
	private List list;
	private Category mCategory;
	private Vector mPlaylists;
	/**
	 * Next page to request; it is post-incremented on each request, so the constructor asks for
	 * page 1 and the first load-more asks for page 2.
	 */
	private int mCurrentPage;
	private boolean mDelWaiting = false;
	/**
	 * Set while a request is pending so that repeated load-more presses do not start overlapping
	 * requests; it is cleared when a page arrives.
	 */
	private boolean mLoading = false;

	public CategoryPlaylistScreen(Category category, BackStack backStack) {
		mBackStack = backStack;
		mCategory = category;
		list = new List(category.name, Choice.IMPLICIT);
		mPlaylists = new Vector();
		list.append("Đang tải dữ liệu", null);
		mCurrentPage = 1;
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.addCommand(Commands.INFORMATION);
		// for information screen

		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == Commands.LIST_SELECT) {
					String value = list
							.getString(list.getSelectedIndex());
					if (value.equals("Đang tải dữ liệu")) {
						return;
					} else if (value.equals("Lỗi kết nối mạng.")) {
						return;
					} else if (value.equals("Tải thêm dữ liệu ...")) {
						if (!mLoading) {
							mLoading = true;
							new GetSearchPlaylist(mCategory, "",
									mCurrentPage++, Constants.PAGE_SIZE, mListener)
									.start();
						}
					} else {
						// The list position equals the position in mPlaylists because the
						// placeholder has been deleted and the load-more entry, when present, is
						// always last.
						Playlist playlist = (Playlist) mPlaylists
								.elementAt(list.getSelectedIndex());
						SongsInPlaylist songsInPlaylist = new SongsInPlaylist(
								playlist, mBackStack);
						mBackStack.forward(songsInPlaylist.getList());
					}
				} else if (c == Commands.BACK) {
					mBackStack.back();
				} else if (c == Commands.INFORMATION) {
					if (SongsInPlaylist.playerScreen != null) {
						SongsInPlaylist.playerScreen.setBackStack(mBackStack);
						mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});

		mLoading = true;
		new GetSearchPlaylist(mCategory, "", mCurrentPage++, Constants.PAGE_SIZE,
				mListener).start();
	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * constructor starts the first request. Trace: page 1 brings 10 names with getMore set, so the
	 * list grows to 11, delete(0) leaves 10, and load-more becomes index 10; page 2 then first
	 * deletes index 10.
	 */
	GetSearchPlaylist.Listener mListener = new GetSearchPlaylist.Listener() {
		public void dataReceived(PlaylistList datas) {
			if (datas != null) {
				if (mPlaylists.size() <= 0) {
					mDelWaiting = true;
				}
				if (mPlaylists.size() > 0) {
					list.delete(mPlaylists.size());
					// remove the "load more" entry
				}
				for (int i = 0; i < datas.mPlaylists.size(); i++) {
					String name = ((Playlist) datas.mPlaylists.elementAt(i)).name;
					list.append(name, null);
					mPlaylists.addElement(datas.mPlaylists.elementAt(i));
				}
				if (mDelWaiting) {
					// remove the loading placeholder on first load
					list.delete(0);
					mDelWaiting = false;
				}
				if (datas.getMore) {
					list.append("Tải thêm dữ liệu ...", null);
				}
				mLoading = false;
			} else {
				// Removes the placeholder on the first page, or the load-more entry after that,
				// then shows the error entry, which selection ignores.
				list.delete(mPlaylists.size());
				list.append("Lỗi kết nối mạng.", null);
			}
		}
	};

	public List getList() {
		return list;
	}
}
