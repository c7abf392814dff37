/*
 * STAND-IN: JSON ME (org.json.me), which no registry serves. The members that the parsers and
 * Utils call, handing on to org.json from Maven Central.
 */
package org.json.me;

public class JSONObject {
	private final org.json.JSONObject object;

	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	public JSONObject(String source) throws JSONException {
		try {
			object = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/** As in JSON ME, any value is read as its text. */
	public String getString(String key) throws JSONException {
		try {
			return object.get(key).toString();
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public int getInt(String key) throws JSONException {
		try {
			return object.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(object.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
