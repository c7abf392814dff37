/*
 * STAND-IN: JSON ME (org.json.me), which no registry serves. The members that the parsers call,
 * handing on to org.json from Maven Central.
 */
package org.json.me;

public class JSONArray {
	private final org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
