/*
 * Parses the songs of a playlist from a JSON reply into a SongList, making a Song for each
 * non-null entry of "Items" and appending it to a fresh Vector in array order. Each song keeps its
 * name, key, singer, id, counts, stream URL and like status as strings, and its duration as an
 * int. Null or empty input, malformed JSON or any missing key makes parse return null.
 */
package main.vn.nct.parser;

import java.util.Vector;

import main.vn.nct.model.Song;
import main.vn.nct.model.SongList;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SongsInPlaylistParser
{

	public SongsInPlaylistParser()
	{
	}

	public SongList parse(String response)
			throws ParseError
	{
	    SongList data = new SongList();
	    data.mSongs = new Vector();
	    JSONObject jo = Utils.getJSONObject(response);
	    if(jo != null)
	        try
	        {
	            JSONArray items = jo.getJSONArray("Items");
	            if(items != null)
	            {
	                for(int i = 0; i < items.length(); i++)
	                {
	                    JSONObject item = items.getJSONObject(i);
	                    if(item != null)
	                    {
	                        Song song = new Song();
	                        song.name = item.getString("Name");
	                        song.key = item.getString("SongKey");
	                        song.singer = item.getString("Singer");
	                        song.songID = item.getString("SongID");
	                        song.uploader = item.getString("Poster");
	                        song.likeCount = item.getString("Liked");
	                        song.listenCount = item.getString("Listened");
	                        song.streamURL = item.getString("Url");
	                        song.statusLike = item.getString("StatusLike");
	                        song.refModuleKey = item.getString("RefModuleKey");
	                        // Duration is the only numeric field here; a value that is not a
	                        // number throws JSONException and discards the whole list.
	                        song.duration = item.getInt("Duration");

	                        data.mSongs.addElement(song);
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
