/*
 * Loads one page of new playlists and passes the parsed PlaylistList to the listener. The page
 * number is fixed at construction. The page size is read from the mutable Constants.PAGE_SIZE when
 * the request starts, so changing that field affects later requests. start runs startNetwork on a
 * GetNewsPlaylistThread, and parse failures are logged and reported as null.
 */
package main.vn.nct.networks;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.parser.PlaylistParser;

public class GetNewsPlaylistOperation extends NetworkOperation {

    private Listener listener;
    int currentPage = 1;

    public static interface Listener {

        public void dataReceived(PlaylistList playlistList);
    }

    public void start() {
        new GetNewsPlaylistThread(this).start();
    }

    public GetNewsPlaylistOperation(int currentPage, Listener listener) {
        this.listener = listener;
        this.currentPage = currentPage;
    }

    final void startNetwork() {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getTopNewsPlaylist(currentPage, Constants.PAGE_SIZE));
    }

    public void networkHttpGetResponse(String response) {
        parseNewsPlaylists(response);
    }

    public void parseNewsPlaylists(String response) {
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
