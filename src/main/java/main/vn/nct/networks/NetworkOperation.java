/*
 * Base for network tasks: subclasses supply start and override the response callback they need,
 * while the default callbacks only print that the response was ignored.
 */
package main.vn.nct.networks;

public abstract class NetworkOperation implements NetworkListener{
	
	/*
	 * 
	 * This method will start network operation. 
	 */
	public abstract void start();
	
	
	@Override
	public void networkHttpPostResponse(String response) {
		System.out.println("Post response IGNORED");
	}

	@Override
	public void networkHttpGetResponse(String response) {
		System.out.println("Get response IGNORED");
	}

}
