package main.vn.nct.model;

import java.util.Vector;

/**
 * One page of songs: a Vector whose elements SongsInPlaylist casts to Song, a total record count
 * and a getMore flag.
 */
public class SongList {
    public Vector mSongs;
    public int totalRecord;
    public boolean getMore;
}
