/*
 * Loads one page of playlists for the given username through URLProvider.getPlaylistLiked and
 * passes the parsed PlaylistList to the listener. The page number comes from the constructor and
 * the page size from Constants.PAGE_SIZE at request time. start runs startNetwork on a
 * GetPlaylistTuiThichThread. The body goes through networkHttpGetResponse to parsePlaylists, and a
 * ParseError is logged and reported to the listener as null.
 */
package main.vn.nct.networks;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.parser.PlaylistParser;

public class GetPlaylistTuiThichOperation extends NetworkOperation {

    private String mUsername;
    private Listener listener;
    int currentPage = 1;

    public static interface Listener {

        public void dataReceived(PlaylistList playlistList);
    }

    public void start() {
        new GetPlaylistTuiThichThread(this).start();
    }

    public GetPlaylistTuiThichOperation( String username, int currentPage,
            Listener listener) {
        this.listener = listener;
        this.mUsername = username;
        this.currentPage = currentPage;
    }

    final void startNetwork() {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getPlaylistLiked(mUsername, currentPage, Constants.PAGE_SIZE));
    }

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
