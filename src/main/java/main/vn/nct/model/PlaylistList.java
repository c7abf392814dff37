package main.vn.nct.model;

import java.util.Vector;

/**
 * One page of playlists: a Vector of entries, the total record count and a getMore flag.
 */
public class PlaylistList {
    public Vector mPlaylists;
    public int totalRecord;
    public boolean getMore;
}
