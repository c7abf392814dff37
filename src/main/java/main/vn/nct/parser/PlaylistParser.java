package main.vn.nct.parser;

import java.util.Vector;

import main.vn.nct.model.Playlist;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class PlaylistParser
{

	public PlaylistParser()
	{
	}

	/**
	 * Returns null for an unparseable response or any missing field, including "GetMore" and
	 * "TotalRecords", which are read before the items.
	 */
	public PlaylistList parse(String response)
			throws ParseError
	{
	    PlaylistList data = new PlaylistList();
	    data.mPlaylists = new Vector();
	    JSONObject jo = Utils.getJSONObject(response);
	    if(jo != null)
	        try
	        {
	            // Any value other than exactly "yes" means no further page.
	            data.getMore = jo.getString("GetMore").equals("yes");
	            // The total comes from the server, so it can differ from the number of items
	            // parsed on this page.
	            data.totalRecord = jo.getInt("TotalRecords");
	            JSONArray items = jo.getJSONArray("Items");
	            if(items != null)
	            {
	                // A single malformed playlist discards the whole page.
	                for(int i = 0; i < items.length(); i++)
	                {
	                    JSONObject jsoMatch = items.getJSONObject(i);
	                    if(jsoMatch != null)
	                    {
	                        Playlist playlist = new Playlist();
	                        playlist.name = jsoMatch.getString("Name");
	                        playlist.listID = jsoMatch.getString("ListID");
	                        playlist.singer = jsoMatch.getString("Singer");
	                        playlist.key = jsoMatch.getString("ListKey");
	                        playlist.thumbURL = jsoMatch.getString("Image");
	                        playlist.poster = jsoMatch.getString("Poster");
	                        playlist.listener = jsoMatch.getString("Listened");
	                        playlist.liked = jsoMatch.getString("Liked");
	                        playlist.numOfSong = jsoMatch.getString("NumOfSongs");
	                        playlist.statusLike = jsoMatch.getString("StatusLike");
	                        playlist.refModuleKey = jsoMatch.getString("RefModuleKey");

	                        data.mPlaylists.addElement(playlist);
	                    }
	                }

	            }
	        }
	        catch(JSONException e)
	        {
	            System.out.println(e.getMessage());
	            return null;
	        }
	    else
	        return null;
	    return data;
	}
}
