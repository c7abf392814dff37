/*
 * Static helpers used by the parsers and login code: decoding numeric character references,
 * turning response text into a JSONObject, and checking whether saved login data holds a non-empty
 * name and password.
 */
package main.vn.nct.utils;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

import vn.nct.data.ReadWriteRecordStore;

public class Utils
{
	public static boolean DEBUG = false;

	private Utils()
	{
	}

	// Replaces numeric character references ("&#...;") with the characters they stand for
	public static String convertString(String str)
	{
		String layout = str;
		try
		{
			// Example: in "A&#66;C", "&#" is found at 1 and ";" at 5; "66" is parsed to 'B' and
			// the text is rebuilt as "ABC", and the loop repeats until no "&#" remains. Only
			// decimal codes work: a hex form or a missing ";" throws, and the catch returns the
			// text converted so far.
			while (layout.indexOf("&#") >= 0)
			{
				int begin_i = layout.indexOf("&#");
				int end_i = layout.indexOf(";", begin_i);
				String sChar = layout.substring(begin_i + 2, end_i);
				int ichar = Integer.parseInt(sChar);
				String replacechar = String.valueOf((char) ichar);
				layout = new StringBuffer(layout.substring(0, begin_i))
						.append(replacechar).append(
								layout.substring(end_i + 1)).toString();
			}
		}
		catch (Throwable e)
		{
			System.out.println(e.getMessage());
		}
		return layout;
	}
	
	 public static JSONObject getJSONObject(String data) {
     JSONObject producedObject = null;
     try
     {
         // Null or empty text gives null without an exception.
         if(data != null && !data.equals("")) {
             producedObject = new JSONObject(data);
         }
     }
     catch(JSONException e)
     {
    	 System.out.println(e.getMessage());
         return null;
     }
     
     return producedObject;
    }
	 
	public static boolean readLoginRecordStore()
	{
		try
		{
			ReadWriteRecordStore recordStore = new ReadWriteRecordStore();
			recordStore.openRecStore();
			Vector items = recordStore.readRecords();
			recordStore.closeRecStore();
			// The first two records are taken as name and then password; fewer than two records,
			// an empty value or any exception all count as no saved login.
			if (items == null)
			{
				return false;
			}
			else if (items.size() < 2)
			{
				return false;
			}
			else
			{
				String name = (String)items.elementAt(0);
				String pass = (String)items.elementAt(1);
				if ("".equals(name) || "".equals(pass))
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex.getMessage());
		}
		
		return false;
	}
}
