/*
 * Lists the playlists a given user likes, page by page, and passes that user with every page
 * request. The constructor shows a loading row and asks for page 1; each response appends the
 * page's playlists and, if more remain, a "load more" row. Playlist rows occupy indices 0 to
 * mPlaylists.size() minus one with a single status row after them, so a selected row index also
 * indexes mPlaylists.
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
import main.vn.nct.networks.GetPlaylistTuiThichOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class PlaylistTuiThich 
{
	private BackStack mBackStack;
	private List list;
	
	/**
	 * User sent with each page request, both the first one and every load-more.
	 */
	private String mUser;
	
	private Vector mPlaylists;
	private Image mIcon;
	private int mCurrentPage;
	/**
	 * Set for the first response only, so the loading row at index 0 is deleted after the new rows
	 * follow it.
	 */
	private boolean mDelWaiting = false;
	/**
	 * Stays true while a page request is pending, so repeated load-more selections do not start
	 * duplicates.
	 */
	private boolean mLoading = false;
	
	public PlaylistTuiThich(String user, BackStack backStack)
	{
		mUser = user;
		mBackStack = backStack;
		list = new List("Playlist Tui Thich", List.IMPLICIT);
		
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
		// Requests use mCurrentPage++, so the constructor fetches page 1 and the first load-more
		// fetches page 2.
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
							(new GetPlaylistTuiThichOperation(mUser, mCurrentPage ++, mListener)).start();
						}
						
					}
					else
					{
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
					// Shown only if a player screen exists; its back stack is set first so Back
					// returns here.
					if(SongsInPlaylist.playerScreen != null)
					{
					    SongsInPlaylist.playerScreen.setBackStack(mBackStack);
					    mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});
		
		mLoading = true;
		(new GetPlaylistTuiThichOperation(mUser, mCurrentPage ++, mListener)).start();
	}
	
	/**
	 * A field initializer runs before the constructor body, so this is non-null when the
	 * constructor starts the first request.
	 */
	private GetPlaylistTuiThichOperation.Listener mListener = new GetPlaylistTuiThichOperation.Listener()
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
					// Deletes the "load more" row at mPlaylists.size(); with 10 shown it is row
					// 10, which the next page's first playlist then fills.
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
					// Removing the loading row only now shifts the appended playlists to begin at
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
