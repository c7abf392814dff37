/*
 * Reads a like action's JSON reply into a Result, putting the "result" string in result and the
 * like count, as a string, in message.
 */
package main.vn.nct.parser;

import main.vn.nct.model.Result;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class LikeParser
{

	public LikeParser()
	{
	}

	public Result parse(String response) throws ParseError
	{
	    Result data = new Result();
	    JSONObject jo = Utils.getJSONObject(response);
	    if(jo != null)
	        try
	        {
	            data.result = jo.getString("result");
	            data.message = jo.getString("likecount");
	        }
	        catch(JSONException e)
	        {
	            System.out.println(e.getMessage());
	            // A missing key discards the whole reply, so callers get null rather than a
	            // half-filled Result.
	            return null;
	        }
	    else
	        return null;
	    return data;
	}
}
