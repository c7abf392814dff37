/*
 * A search form with a keyword field and a button; the button opens a SearchResult for a non-empty
 * keyword on the back stack, while the form's own commands go back or open the shared player
 * screen.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

public class SearchScreen extends Form implements CommandListener, ItemCommandListener
{
	private BackStack mBackStack;
	private StringItem searchBtn;
	private TextField keyword;
	public SearchScreen(BackStack backStack)
	{
		super("Tìm kiếm");
		
		mBackStack = backStack;
		addCommand(Commands.INFORMATION);
		addCommand(Commands.BACK);
		setCommandListener(this);
		
		keyword = new TextField("Từ khóa", "", 50, TextField.ANY);
		append(keyword);
		
		searchBtn = new StringItem("", "Tìm kiếm", Item.BUTTON);
		// Giving the button a default command routes its activation to commandAction(Command,
		// Item) below.
		searchBtn.setDefaultCommand(new Command("Select", Command.ITEM, 0));
		searchBtn.setItemCommandListener(this);
		append(searchBtn);
		
	}
	
	public void commandAction(Command c, Displayable d) 
	{
		if(c == Commands.BACK)
		{
			mBackStack.back();
		}		
		else if(c == Commands.INFORMATION)
		{
			// Only when a player screen exists; its back stack is set first so Back returns to
			// this form.
			if(SongsInPlaylist.playerScreen != null)
			{
				SongsInPlaylist.playerScreen.setBackStack(mBackStack);
				mBackStack.forward(SongsInPlaylist.playerScreen);
			}
		}
	}

	public void commandAction(Command c, Item item) 
	{
		String key = keyword.getString();
		// An empty keyword does nothing, so no search starts without input.
		if(key != null && key.equals("") != true)
		{
			SearchResult searchResult = new SearchResult(key, mBackStack);
			mBackStack.forward(searchResult.getList());
		}
	}

}
