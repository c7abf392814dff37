/*
 * Parses one page of playlist results: paging data from the top level of the JSON reply, and a
 * Playlist for each non-null entry of "Items", appended to a fresh Vector in array order. Null or
 * empty input, malformed JSON or any missing key makes parse return null, so a caller never gets a
 * page with only some of its entries.
 */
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

	public PlaylistList parse(String response)
			throws ParseError
	{
	    PlaylistList data = new PlaylistList();
	    // The Vector is created before the null checks, so any PlaylistList that is returned has a
	    // non-null list, which is empty when "Items" holds nothing.
	    data.mPlaylists = new Vector();
	    JSONObject jo = Utils.getJSONObject(response);
	    if(jo != null)
	        try
	        {
	            // GetMore becomes true only for the exact lowercase string "yes"; "Yes" or "true"
	            // give false.
	            data.getMore = jo.getString("GetMore").equals("yes");
	            data.totalRecord = jo.getInt("TotalRecords");
	            JSONArray items = jo.getJSONArray("Items");
	            if(items != null)
	            {
	                for(int i = 0; i < items.length(); i++)
	                {
	                    JSONObject item = items.getJSONObject(i);
	                    if(item != null)
	                    {
	                        Playlist playlist = new Playlist();
	                        playlist.name = item.getString("Name");
	                        playlist.listID = item.getString("ListID");
	                        playlist.singer = item.getString("Singer");
	                        playlist.key = item.getString("ListKey");
	                        playlist.thumbURL = item.getString("Image");
	                        playlist.poster = item.getString("Poster");
	                        // Counts such as listens, likes and song numbers stay strings, as
	                        // sent.
	                        playlist.listener = item.getString("Listened");
	                        playlist.liked = item.getString("Liked");
	                        playlist.numOfSong = item.getString("NumOfSongs");
	                        playlist.statusLike = item.getString("StatusLike");
	                        playlist.refModuleKey = item.getString("RefModuleKey");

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
