/*
 * Reads a generic JSON reply into a Result holding its "result" and "message" strings; null or
 * empty input, malformed JSON or a missing key yields null. Both strings are copied as sent, and
 * the value of result is not checked.
 */
package main.vn.nct.parser;

import main.vn.nct.model.Result;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ResultParser
{

	public ResultParser()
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
	            data.message = jo.getString("message");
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
