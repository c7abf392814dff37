/*
 * Shows one user's playlists in a List, fetched page by page by GetPlaylistCuaTuiOperation, whose
 * listener appends each page. Once a page is handled, the rows before mPlaylists.size() match
 * mPlaylists, and at most one status row follows them: the loading text, a load-more entry or a
 * network-error message. Choosing a playlist opens its songs, and the information command returns
 * to the player screen shared through SongsInPlaylist.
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
import main.vn.nct.networks.GetPlaylistCuaTuiOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class PlaylistCuaTui {

    private BackStack mBackStack;
    private List list;
    private String mUser;
    private Image mIcon;
    private Vector mPlaylists;
    /**
     * Next page to request; it starts at 1 and is post-incremented on each request.
     */
    private int mCurrentPage;
    /**
     * Marks that the first page's loading row is still at index 0 and must be removed after the
     * new rows are appended.
     */
    private boolean mDelWaiting = false;
    /**
     * Set while a request is in flight, so repeated load-more selections send only one request.
     */
    private boolean mLoading = false;

    public PlaylistCuaTui(String user, BackStack backStack) {
        mUser = user;
        mBackStack = backStack;

        list = new List("Playlist Cua Tui", List.IMPLICIT);
        mPlaylists = new Vector();
        try {
            mIcon = Image.createImage("/thumbnail_1.png");
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
            mIcon = null;
        }

        list.append("Đang tải dữ liệu", null);

        mCurrentPage = 1;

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
                    
                    if (value.equals("Tải thêm dữ liệu ..."))
                    {
                        if(!mLoading)
                        {
                            mLoading = true;
                            new GetPlaylistCuaTuiOperation(mUser, mCurrentPage++, mListener).start();
                        }
                    }
                    else {
                        // The list position doubles as the index into mPlaylists, since the status
                        // row only ever follows the playlists.
                        Playlist playlist = (Playlist) mPlaylists.elementAt(list.getSelectedIndex());
                        
                        SongsInPlaylist songsInPlaylist = new SongsInPlaylist(playlist, mBackStack);
                        mBackStack.forward(songsInPlaylist.getList());
                    }
                } else if (c == Commands.BACK) {
                    mBackStack.back();
                }
                else if(c == Commands.INFORMATION){
                    // Acts only if a player screen exists, and hands it this back stack so its
                    // Back returns here.
                    if (SongsInPlaylist.playerScreen != null){
                        SongsInPlaylist.playerScreen.setBackStack(mBackStack);
                        mBackStack.forward(SongsInPlaylist.playerScreen);
                    }
                }
            }
        });

        mLoading = true;
        new GetPlaylistCuaTuiOperation(mUser, mCurrentPage++, mListener).start();
    }

    private GetPlaylistCuaTuiOperation.Listener mListener = new GetPlaylistCuaTuiOperation.Listener() {

        public void dataReceived(PlaylistList items) {
            if (items != null) {
                if(mPlaylists.size() <= 0)
                    mDelWaiting = true;
                // On later pages the load-more row sits right after the playlists and is removed
                // before the new rows are added.
                if (mPlaylists.size() > 0) {
                    list.delete(mPlaylists.size());
                }
                for (int i = 0; i < items.mPlaylists.size(); i++) {
                    String name = ((Playlist) items.mPlaylists.elementAt(i)).name;
                    list.append(name, mIcon);
                    mPlaylists.addElement(items.mPlaylists.elementAt(i));
                }
                if(mDelWaiting){
                    list.delete(0);
                    mDelWaiting = false;
                }
                if (items.getMore) {
                    list.append("Tải thêm dữ liệu ...", null);
                }
                mLoading = false;
            } else {
                // Replace the loading / load-more entry, which follows the loaded playlists
                list.delete(mPlaylists.size());
                list.append("Lỗi kết nối mạng.", null);
            }
        }
    };

    public List getList() {
        return list;
    }
}
