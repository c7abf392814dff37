package main.vn.nct.networks;

public interface NetworkListener {
	/*
	 *This method will invoke after every network operation.
	 */
	public void networkHttpPostResponse(String response);
	/**
	 * Called with the raw body of a GET request.
	 */
	public void networkHttpGetResponse(String response);
}
