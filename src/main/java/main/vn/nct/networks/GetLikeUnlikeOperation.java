/*
 * Sends a like request for a playlist key on behalf of a user and returns the parsed Result. The
 * request runs in a GetLikeUnlikeThread via startNetwork. parseResult uses LikeParser and reports
 * null on a ParseError without logging it.
 */
package main.vn.nct.networks;

import main.vn.nct.model.Result;
import main.vn.nct.parser.LikeParser;

public class GetLikeUnlikeOperation extends NetworkOperation {

	private Listener listener;
	private String mUsername;
	private String mPlaylistKey;

	public static interface Listener {

		public void dataReceived(Result result);
	}

	public void start() {
		new GetLikeUnlikeThread(this).start();
	}

	/**
	 * Takes the playlist key first and the username second.
	 */
	public GetLikeUnlikeOperation(String key, String user, GetLikeUnlikeOperation.Listener listener) {
		this.listener = listener;
		mPlaylistKey = key;
		mUsername = user;
	}

	final void startNetwork() {
		Network nw = new Network(this);
		nw.startHttpGet(URLProvider.doLike(2, mPlaylistKey, mUsername));
	}

	public void networkHttpGetResponse(String response) {
		parseResult(response);
	}

	public void parseResult(String response) {
		try {
			LikeParser parse = new LikeParser();
			Result value = parse.parse(response);
			listener.dataReceived(value);
		} catch (ParseError pe) {
			listener.dataReceived(null);
		}
	}
}
