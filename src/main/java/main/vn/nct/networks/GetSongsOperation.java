/*
 * Loads the songs of one playlist on a background thread and passes the parsed list to a listener,
 * or null if parsing fails. start runs startNetwork on a new thread, and the GET response arriving
 * at networkHttpGetResponse is handed to parseSongs.
 */
package main.vn.nct.networks;

import main.vn.nct.model.SongList;
import main.vn.nct.parser.SongsInPlaylistParser;

public class GetSongsOperation extends NetworkOperation {
	private Listener listener;
	private String mPlaylistKey;
	int curPage = 1, pageSize = 20;

	public interface Listener {
		void dataReceived(SongList songs);
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				startNetwork();
			}
		}.start();
	}

	public GetSongsOperation(String playlistKey, Listener listener) {
		this.listener = listener;
		this.mPlaylistKey = playlistKey;
	}

	final void startNetwork() {
		Network nw = new Network(this);
		nw.startHttpGet(URLProvider.getSongByPlaylist(mPlaylistKey, ""));

	}

	@Override
	public void networkHttpGetResponse(String response) {
		parseSongs(response);
	}

	public void parseSongs(String response) {
		try {
			SongsInPlaylistParser parser = new SongsInPlaylistParser();
			SongList lists = parser.parse(response);
			listener.dataReceived(lists);
		} catch (ParseError pe) {
			System.out.println(pe.getMessage());
			listener.dataReceived(null);
		}

	}
}
