/*
 * Lists the music categories: a loading entry is shown while GetCategoriesOperation runs, then it
 * is replaced by the category names or by an error entry. Picking a category opens a
 * CategoryPlaylistScreen for it on the shared back stack. The information command opens the shared
 * player screen when one exists.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.vn.nct.model.Category;
import main.vn.nct.networks.GetCategoriesOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class CategoryScreen {
	private BackStack mBackStack;
	private List list;
	private Vector mCategoryList;

	public CategoryScreen(BackStack backStack) {
		mBackStack = backStack;
		list = new List("Thể loại", Choice.IMPLICIT);
		list.append("Đang tải dữ liệu", null);
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.addCommand(Commands.INFORMATION); // for information screen

		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == Commands.LIST_SELECT) {
					String value = list.getString(list.getSelectedIndex());
					if (value.equals("Đang tải dữ liệu")) {
						return;
					} else if (value.equals("Lỗi kết nối mạng.")) {
						return;
					} else {
						// Indexing works because the placeholder is deleted after the names are
						// appended, so list index i holds mCategoryList element i.
						Category category = (Category) mCategoryList
								.elementAt(list.getSelectedIndex());
						CategoryPlaylistScreen categoryPlaylists = new CategoryPlaylistScreen(
								category, mBackStack);
						mBackStack.forward(categoryPlaylists.getList());
					}
				} else if (c == Commands.BACK) {
					mBackStack.back();
				} else if (c == Commands.INFORMATION) {
					if (SongsInPlaylist.playerScreen != null) {
						// The static player screen is pointed at this screen's back stack before
						// it is pushed.
						SongsInPlaylist.playerScreen.setBackStack(mBackStack);
						mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});

		new GetCategoriesOperation(new GetCategoriesOperation.Listener() {
			public void dataReceived(Vector items) {
				if (items != null) {
					mCategoryList = items;
					for (int i = 0; i < mCategoryList.size(); i++) {
						list
								.append(
										((Category) mCategoryList.elementAt(i)).name,
										null);
					}
					// The placeholder is deleted after appending, which shifts each name down by
					// one so it lines up with mCategoryList; an empty vector leaves the list with
					// no entries.
					list.delete(0);
				} else {
					list.delete(0);
					list.append("Lỗi kết nối mạng.", null);
				}
			}
		}).start();
	}

	public List getList() {
		return list;
	}
}
