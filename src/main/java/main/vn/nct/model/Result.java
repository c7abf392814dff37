package main.vn.nct.model;

/**
 * Generic reply holding a result string and a message; SongsInPlaylist compares result with the
 * text true.
 */
public class Result {
    public String result;
    public String message;
}
