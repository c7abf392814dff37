/*
 * Builds a Vector of Payment records from the "Items" array of a JSON reply, copying the code,
 * name, type and price of each non-null entry as strings, in array order. Text parsing goes
 * through Utils.getJSONObject, and parse returns null for null or empty input, malformed JSON, or
 * a missing key in any entry.
 */
package main.vn.nct.parser;

import java.util.Vector;

import main.vn.nct.model.Payment;
import main.vn.nct.networks.ParseError;
import main.vn.nct.utils.Utils;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ListPaymentParser
{

	public ListPaymentParser()
	{
	}

	public Vector parse(String response)
			throws ParseError
	{
	    Vector payments = new Vector();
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
	                        Payment payment = new Payment();
	                        payment.PaymentCode = item.getString("PaymentCode");
	                        payment.PaymentName = item.getString("PaymentName");
	                        payment.PaymentType = item.getString("PaymentType");
	                        // The price is kept as the raw string from the reply; no number
	                        // conversion happens here.
	                        payment.PaymentPrice = item.getString("PaymentPrice");

	                        payments.addElement(payment);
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
	    return payments;
	}
}
