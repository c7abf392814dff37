/*
 * STAND-IN: JSON ME (org.json.me), which no registry serves. The members that the parsers and
 * Utils call, handing on to org.json from Maven Central.
 */
package org.json.me;

public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}
