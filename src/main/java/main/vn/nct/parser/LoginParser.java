/*
 * Reads a login reply into a Login object and marks it successful only when its "result" field
 * equals "LoginSuccess" exactly.
 */
package main.vn.nct.parser;

import main.vn.nct.model.Login;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class LoginParser
{

	public LoginParser()
	{
	}

	public Login parse(String response)
			throws ParseError
	{
	    Login login = null;
	    JSONObject jo = Utils.getJSONObject(response);
	    if(jo != null)
	        try
	        {
	            login = new Login();
	            login.result = jo.getString("result");
	            login.defaultlistkey = jo.getString("defaultlistkey");
	            login.avatar = jo.getString("avatar");
	            
	            if(login.result.equals("LoginSuccess"))
	                login.success = true;
	            else
	                login.success = false;
	        }
	        catch(JSONException e)
	        {
	            // A read failure still returns the Login created above, holding whichever fields
	            // were set before the exception; null comes back only when the input is null,
	            // empty or not valid JSON.
	            System.out.println(e.getMessage());
	        }
	    return login;
	}
}
