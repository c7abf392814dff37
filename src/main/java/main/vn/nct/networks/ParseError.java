/*
 * Checked exception carrying a message; both operations catch it and report null.
 */
package main.vn.nct.networks;

public class ParseError extends Exception {
	public ParseError(String message)
	{
		super(message);
	}
}
