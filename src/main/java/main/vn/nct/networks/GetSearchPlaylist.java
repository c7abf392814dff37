/*
 * Fetches one page of playlist search results on a background thread and hands the parsed list to
 * a listener. start runs startNetwork on a new thread, which builds the search URL for a Network
 * that has this object as its listener. The response arriving at networkHttpGetResponse is parsed,
 * and null is delivered if parsing fails.
 */
package main.vn.nct.networks;

import main.vn.nct.model.Category;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.parser.PlaylistParser;

public class GetSearchPlaylist extends NetworkOperation {
	private Listener listener;
	private Category mCategory;
	private int curPage, pageSize;
	private String keyword;

	public interface Listener {
		void dataReceived(PlaylistList playlistList);
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				startNetwork();
			}
		}.start();
	}

	public GetSearchPlaylist(Category category, String key, int curPage,
			int pageSize, Listener listener) {
		this.listener = listener;
		this.mCategory = category;
		this.keyword = key;
		this.curPage = curPage;
		this.pageSize = pageSize;
	}

	final void startNetwork() {
		Network nw = new Network(this);
		// search type 2 selects playlists
		if (mCategory != null) {

			nw.startHttpGet(URLProvider.getSearchData(
					2, "", mCategory.key, curPage,
					pageSize));
		} else {
			nw.startHttpGet(URLProvider.getSearchData(
					2, keyword, "", curPage, pageSize));
		}

	}

	@Override
	public void networkHttpGetResponse(String response) {
		parsePlaylists(response);
	}

	public void parsePlaylists(String response) {
		try {
			PlaylistParser parser = new PlaylistParser();
			PlaylistList lists = parser.parse(response);
			listener.dataReceived(lists);
		} catch (ParseError pe) {
			System.out.println(pe.getMessage());
			listener.dataReceived(null);
		}

	}
}
