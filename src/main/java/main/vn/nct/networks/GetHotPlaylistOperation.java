/*
 * Loads one page of hot playlists and gives the parsed PlaylistList to the listener. The page
 * number comes from the constructor, and the page size is read from Constants.PAGE_SIZE when the
 * request is built. start runs startNetwork on a GetHotPlaylistThread, and the body returns
 * through networkHttpGetResponse to parseHotPlaylists.
 */
package main.vn.nct.networks;

import main.vn.nct.constain.Constants;
import main.vn.nct.model.PlaylistList;
import main.vn.nct.parser.PlaylistParser;

public class GetHotPlaylistOperation extends NetworkOperation {

    private Listener listener;
    private int currentPage = 1;

    public static interface Listener {

        public void dataReceived(PlaylistList playlistList);
    }

    public void start() {
        new GetHotPlaylistThread(this).start();
    }

    public GetHotPlaylistOperation(int currentPage, Listener listener) {
        this.listener = listener;
        this.currentPage = currentPage;
    }

    final void startNetwork() {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getTopHotPlaylist(currentPage, Constants.PAGE_SIZE));
    }

    public void networkHttpGetResponse(String response) {
        parseHotPlaylists(response);
    }

    public void parseHotPlaylists(String response) {
    	try {
            // A null or empty body skips parsing and reports null, the same signal the listener
            // gets for a ParseError.
            if(response!=null&&!response.equals("")){
            	PlaylistParser parser = new PlaylistParser();
                PlaylistList lists = parser.parse(response);
                listener.dataReceived(lists);     
            }else{
            	listener.dataReceived(null);
            }
            
        } catch (ParseError pe) {
            System.out.println(pe.getMessage());
            listener.dataReceived(null);
        }
    }
}
