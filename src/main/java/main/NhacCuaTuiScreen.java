/*
 * Builds the NhacCuaTui menu as an implicit List of three icon rows and sends its commands through
 * a shared BackStack. Selecting row 0 fetches the default song list in the background. The songs
 * then go to the player shared through SongsInPlaylist.playerScreen, which is created on first use
 * and reloaded after that. Rows 1 and 2 push playlist screens built for the user name, and callers
 * show the menu through getList.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import main.vn.nct.model.Login;
import main.vn.nct.model.SongList;
import main.vn.nct.networks.GetSongsOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class NhacCuaTuiScreen {
	
	private List list;
	private Login login;
	private String mUser;
	private BackStack mBackStack;
	
	public NhacCuaTuiScreen(Login _login, final String _user, final BackStack _backstack) {
		try {
			login = _login;
			mUser = _user;
			mBackStack = _backstack; 
			list = new List("NhacCuaTui", Choice.IMPLICIT);
			list.addCommand(Commands.BACK);
			list.setSelectCommand(Commands.LIST_SELECT);
			list.addCommand(Commands.INFORMATION);
			// The order of these appends fixes the indices 0, 1 and 2 that the select handler
			// switches on, so inserting a row means renumbering the cases.
			list.append("Nghe NhacCuaTui",Image.createImage("/images/icon_listened.png"));
			list.append("Playlist của Tui",Image.createImage("/images/icon_tui.png"));
			list.append("Playlist Tui thích",Image.createImage("/images/icon_like.png"));
			list.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					if (c == Commands.LIST_SELECT) {
						switch (list.getSelectedIndex()) {
						case 0:
							// The player is only pushed once dataReceived fires, and it starts at
							// song 0 with no playlist and false as its first argument, whereas the
							// payment path passes true.
							new GetSongsOperation(login.defaultlistkey,new GetSongsOperation.Listener() {
								public void dataReceived(SongList datas) {
									if(SongsInPlaylist.playerScreen == null){
										SongsInPlaylist.playerScreen = new PlayerScreen(false,mBackStack, datas.mSongs, 0, null);
									}else{
										SongsInPlaylist.playerScreen.change(false,mBackStack, datas.mSongs, 0, null);
									}
									mBackStack.forward(SongsInPlaylist.playerScreen);
								}
							}).start();
							break;
						case 1:
							PlaylistCuaTui cuatui = new PlaylistCuaTui(mUser,mBackStack);
							mBackStack.forward(cuatui.getList());
							break;
						case 2:
							PlaylistTuiThich tuithich = new PlaylistTuiThich(mUser,mBackStack);
							mBackStack.forward(tuithich.getList());
							break;
						}
					} else if (c == Commands.BACK) {
						mBackStack.back(2);
					}else if(c == Commands.INFORMATION){
						// INFORMATION returns to the shared player only when one already exists;
						// otherwise the command does nothing.
						if (SongsInPlaylist.playerScreen != null) {
							SongsInPlaylist.playerScreen.setBackStack(mBackStack);
							mBackStack.forward(SongsInPlaylist.playerScreen);
						}
					}
				}
			});
		} catch (IOException ex) {
			// Image.createImage throws IOException when an icon resource cannot be read, so
			// construction stops at that icon and only the message is printed.
			System.out.println(ex.getMessage());
		}
	}
	public List getList() {
		return list;
	}

}
