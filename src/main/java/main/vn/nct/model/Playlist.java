package main.vn.nct.model;

/**
 * Playlist record that adds thumbnail, poster, singer, counts and like status to the inherited key
 * and name; even the counts are stored as strings.
 */
public class Playlist extends BaseModel {
    public String thumbURL;
    public String poster;
    public String singer;
    public String listID;
    public String listener;
    public String numOfSong;
    public String liked;
    public String statusLike;
    public String refModuleKey;
}
