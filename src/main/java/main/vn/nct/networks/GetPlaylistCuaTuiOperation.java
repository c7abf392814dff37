/*
 * Loads one page of playlists for the given username through URLProvider.getMyPlaylist and passes
 * the parsed PlaylistList to the listener. The page number comes from the constructor and the page
 * size from Constants.PAGE_SIZE at request time. start runs startNetwork on a
 * GetPlaylistCuaTuiThread. The body goes through networkHttpGetResponse to parsePlaylists, and a
 * ParseError is logged and reported as null.
 */
package main.vn.nct.networks;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.parser.PlaylistParser;

public class GetPlaylistCuaTuiOperation extends NetworkOperation {

    private String mUsername;
    private Listener listener;
    private int currentPage = 1;

    public static interface Listener {

        public void dataReceived(PlaylistList playlistList);
    }

    public void start() {
        new GetPlaylistCuaTuiThread(this).start();
    }

    public GetPlaylistCuaTuiOperation( String username, int currPage ,
            Listener listener) {
        this.listener = listener;
        this.mUsername = username;
        this.currentPage = currPage;
    }

    final void startNetwork() {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getMyPlaylist(mUsername, currentPage, Constants.PAGE_SIZE));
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
