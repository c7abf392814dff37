package main.vn.nct.networks;

import main.vn.nct.model.Login;
import main.vn.nct.parser.LoginParser;

/**
 * Logs in with a username and password on a background thread and reports the parsed Login. start
 * runs startNetwork in a GetLoginThread, which builds the request with URLProvider.login.
 * parseLogin turns the reply into a Login, or passes null to the listener when parsing fails.
 */
public class GetLoginOperation extends NetworkOperation{

	private String mUser;
	private String mPass;
	private Listener listener;

	public static interface Listener
	{
		public void dataReceived(Login login);
	}

	public void start()
	{
		new GetLoginThread(this).start();
	}

	public GetLoginOperation(String user, String pass, Listener listener) {
		mUser = user;
		mPass = pass;
		this.listener = listener;
	}

	final void startNetwork()
	{
		Network nw = new Network(this);
		nw.startHttpGet(URLProvider.login(mUser, mPass));
	}

	public void networkHttpGetResponse(String response)
	{
		parseLogin(response);
	}

	public void parseLogin( String response)
	{
		try
		{
			LoginParser parser = new LoginParser();
			Login login = parser.parse(response);
			listener.dataReceived(login);
		}catch(ParseError pe)
		{
			System.out.println(pe.getMessage());
			listener.dataReceived(null);
		}
	}
}
