/*
 * Checked exception carrying a message; only code in this package can construct it.
 */
package main.vn.nct.networks;

public class NetworkError extends Exception{

	NetworkError(String message)
	{
		super(message);
	}
}
