/*
 * Turns a JSON response into a Vector of Category objects, one for each non-null entry of its
 * "Items" array, in array order. Utils.getJSONObject does the text parsing, and parse returns null
 * instead of a partial list when that gives null or when any field read throws JSONException.
 */
package main.vn.nct.parser;

import java.util.Vector;

import main.vn.nct.model.Category;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CategoryParser
{

    public CategoryParser()
    {
    }

    public Vector parse(String response)
        throws ParseError
    {
        Vector categories = new Vector();
        JSONObject jo = Utils.getJSONObject(response);
        if(jo != null)
            try
            {
                // An "Items" array that is present but empty yields an empty Vector, not null.
                JSONArray items = jo.getJSONArray("Items");
                if(items != null)
                {
                    for(int i = 0; i < items.length(); i++)
                    {
                        JSONObject item = items.getJSONObject(i);
                        if(item != null)
                        {
                            Category category = new Category();
                            // Each read throws JSONException if its key is missing, so one bad
                            // entry discards the whole list.
                            category.id = item.getInt("ID");
                            category.key = item.getString("Key");
                            category.name = item.getString("Name");
                            categories.addElement(category);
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
        return categories;
    }
}
