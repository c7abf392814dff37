/*
 * Fills a list with new playlists one page at a time: the constructor puts up a loading row and
 * asks for page 1, and every response appends the page's playlists and, when more exist, a "load
 * more" row. Rows 0 to mPlaylists.size() minus one are playlists and at most one status row
 * follows, which is why a selected index indexes mPlaylists directly.
 */
package main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import main.vn.nct.model.Playlist;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.networks.GetNewsPlaylistOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class PlaylistNewScreen
{
	private BackStack mBackStack;
	private List list;
	private Image mIcon;
		
	private Vector mPlaylists;
	private int mCurrentPage;
	/**
	 * True only during the first response, so the loading row at index 0 is removed after the new
	 * rows are added.
	 */
	private boolean mDelWaiting = false;
	/**
	 * Guards against a second page request while one is still outstanding.
	 */
	private boolean mLoading = false;
	
	public PlaylistNewScreen(BackStack backStack)
	{		
		mBackStack = backStack;
		list = new List("New Playlist", List.IMPLICIT);
		
		mPlaylists = new Vector();
		
		try 
		{
			mIcon = Image.createImage("/thumbnail_1.png");
		} 
		catch (IOException ex) 
		{
			System.out.println(ex.getMessage());
			mIcon = null;
		}		
		
		list.append("Đang tải dữ liệu", null);
		// Each request passes mCurrentPage++, taking this value before advancing: page 1 from the
		// constructor, page 2 on the first load-more.
		mCurrentPage = 1;
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.addCommand(Commands.INFORMATION);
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
							(new GetNewsPlaylistOperation(mCurrentPage ++, mListener)).start();
						}
						
					}
					else
					{
						// Status rows were handled above, so this index is below
						// mPlaylists.size().
						Playlist playlist = (Playlist) mPlaylists.elementAt(list.getSelectedIndex());
						SongsInPlaylist songsInPlaylist = new SongsInPlaylist(playlist, mBackStack);
						mBackStack.forward(songsInPlaylist.getList());
					}
				}
				else if(c == Commands.BACK)
				{
					mBackStack.back();
				}
				else if(c ==Commands.INFORMATION)
				{
					// Only opens the player screen if one exists, after setting its back stack to
					// this one.
					if(SongsInPlaylist.playerScreen != null)
					{
					    SongsInPlaylist.playerScreen.setBackStack(mBackStack);
					    mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});
		
		mLoading = true;
		(new GetNewsPlaylistOperation(mCurrentPage ++, mListener)).start();
	}
	
	/**
	 * Assigned by a field initializer, which runs before the constructor body, so the first
	 * request gets a non-null listener.
	 */
	private GetNewsPlaylistOperation.Listener mListener = new GetNewsPlaylistOperation.Listener()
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
					// The "load more" row sits at index mPlaylists.size(); e.g. with 20 shown it
					// is row 20, where the next page's first playlist goes.
					list.delete(mPlaylists.size());
				}
				
				for(int i =0; i < items.mPlaylists.size(); i ++)
				{
					String name = ((Playlist) items.mPlaylists.elementAt(i)).name;
					list.append(name, mIcon);
					mPlaylists.addElement(items.mPlaylists.elementAt(i));
				}
				
				if(mDelWaiting == true)
				{
					// The loading row sat above the appended playlists; removing it now moves them
					// to index 0.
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
				// Overwrites the placeholder or "load more" row, which follows the playlists
				// shown, with the error text.
				list.delete(mPlaylists.size());
				list.append("Lỗi kết nối mạng.", null);
			}
		}
	};

	public List getList() {
		return list;
	}
}
