/*
 * Shows playlists found for a keyword in a paged list: the constructor shows a loading row and
 * requests page 1 with Constants.PAGE_SIZE items, and each response appends playlists, without
 * icons, and a "load more" row when more exist. Playlist rows sit at indices 0 to
 * mPlaylists.size() minus one, followed by one status row.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.Playlist;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.networks.GetSearchPlaylist;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class SearchResult 
{
	private BackStack mBackStack;
	private List list;
		
	private Vector mPlaylists;
	private int mCurrentPage;
	/**
	 * True only while handling the first response, so the loading row at index 0 goes after new
	 * rows are added.
	 */
	private boolean mDelWaiting = false;
	/**
	 * Prevents a second search page request while one is pending.
	 */
	private boolean mLoading = false;
	
	/**
	 * The keyword is final because the anonymous listener reuses it for load-more requests.
	 */
	public SearchResult(final String keyword, BackStack backStack)
	{		
		mBackStack = backStack;
		list = new List("Kết quả", List.IMPLICIT);
		
		mPlaylists = new Vector();
		
		list.append("Đang tải dữ liệu", null);
		// Requests pass mCurrentPage++, so page 1 is fetched first and page 2 on the first
		// load-more.
		mCurrentPage = 1;
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) 
			{
				if(c == Commands.LIST_SELECT)
				{
					String value = list.getString(list.getSelectedIndex());
					if(value.equals("Đang tải dữ liệu"))
					{
						return;
					}
					else if(value.equals("Lỗi kết nối mạng."))
					{
						return;
					}
					else if(value.equals("Tải thêm dữ liệu ..."))
					{
						//Load Information from Network
						if(mLoading == false)
						{
							mLoading = true;
							(new GetSearchPlaylist(null, keyword, mCurrentPage ++, Constants.PAGE_SIZE, mListener)).start();
						}
						
					}
					else
					{
						// Status rows returned above, so this index lies within mPlaylists.
						Playlist playlist = (Playlist) mPlaylists.elementAt(list.getSelectedIndex());
						SongsInPlaylist songsInPlaylist = new SongsInPlaylist(playlist, mBackStack);
						mBackStack.forward(songsInPlaylist.getList());
					}
				}
				else if(c == Commands.BACK)
				{
					mBackStack.back();
				}
			}
		});
		
		mLoading = true;
		(new GetSearchPlaylist(null, keyword, mCurrentPage ++, Constants.PAGE_SIZE, mListener)).start();
		
	}
	
	/**
	 * Field initializers run before the constructor body, so the first request gets this listener.
	 */
	private GetSearchPlaylist.Listener mListener = new GetSearchPlaylist.Listener()
	{
		public void dataReceived(PlaylistList items) 
		{
			if(items != null)
			{
				if(mPlaylists.size() <= 0)
				{
					mDelWaiting = true;
				}
				
				if(mPlaylists.size() > 0)
				{
					// Removes the "load more" row at mPlaylists.size(), the slot the next page's
					// first playlist takes.
					list.delete(mPlaylists.size());
				}
				
				for(int i =0; i < items.mPlaylists.size(); i ++)
				{
					String name = ((Playlist) items.mPlaylists.elementAt(i)).name;
					list.append(name, null);
					mPlaylists.addElement(items.mPlaylists.elementAt(i));
				}
				
				if(mDelWaiting == true)
				{
					// The loading row preceded the appended results; deleting it shifts them to
					// index 0.
					list.delete(0);
					mDelWaiting = false;
				}
				
				if(items.getMore == true)
				{
					list.append("Tải thêm dữ liệu ...", null);
				}
				
				mLoading = false;
			}
			else
			{
				// Overwrites the placeholder or "load more" row, after the playlists, with the error text.
				list.delete(mPlaylists.size());
				list.append("Lỗi kết nối mạng.", null);
			}
		}
	};

	public List getList() {
		return list;
	}
}
