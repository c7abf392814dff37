/*
 * Loads hot playlists page by page into a list: the constructor shows a loading row and requests
 * page 1, and each response appends playlists plus an optional "load more" row. Playlist rows fill
 * indices 0 to mPlaylists.size() minus one, with one status row after them, so a selected index
 * maps straight into mPlaylists.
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
import main.vn.nct.networks.GetHotPlaylistOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class PlaylistHotScreen
{
	private BackStack mBackStack;
	private List list;
	private Image mIcon;
		
	private Vector mPlaylists;
	private int mCurrentPage;
	/**
	 * Marks the first response, whose loading row at index 0 must go only after the new rows are
	 * appended.
	 */
	private boolean mDelWaiting = false;
	/**
	 * Set while a page request is pending so repeated load-more selections start no duplicate
	 * request.
	 */
	private boolean mLoading = false;
	
	public PlaylistHotScreen(BackStack backStack)
	{		
		mBackStack = backStack;
		list = new List("Hot Playlist", List.IMPLICIT);
		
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
		// Requests pass mCurrentPage++, so the constructor asks for page 1 and the first load-more
		// for page 2.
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
							(new GetHotPlaylistOperation(mCurrentPage ++, mListener)).start();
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
					// Points the shared player screen's back stack here so Back returns to this
					// list.
					if(SongsInPlaylist.playerScreen != null)
					{
					    SongsInPlaylist.playerScreen.setBackStack(mBackStack);
					    mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});
		
		mLoading = true;
		(new GetHotPlaylistOperation(mCurrentPage ++, mListener)).start();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener exists when the first
	 * request starts.
	 */
	private GetHotPlaylistOperation.Listener mListener = new GetHotPlaylistOperation.Listener()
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
					// Drops the "load more" row; with 10 playlists shown it is row 10, and new
					// playlists then fill rows 10 onward.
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
					// Deleting the loading row last shifts the appended playlists down so they
					// start at index 0.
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
				// Replaces the placeholder or "load more" row, which follows the playlists shown,
				// with the error text.
				list.delete(mPlaylists.size());
				list.append("Lỗi kết nối mạng.", null);
			}
		}
	};

	public List getList() {
		return list;
	}
}
