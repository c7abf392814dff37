package main.vn.nct.model;

/**
 * Song record that adds stream URL, duration, singer, counts, like status and owning playlist key
 * to the inherited key and name; streamURL starts as an empty string, not null.
 */
public class Song extends BaseModel {
    public String streamURL = "";
    public int duration;
    public String singer;
    public String uploader;

    public String songID;
    public String listenCount;
    public String likeCount;
    public String statusLike;
    public String refModuleKey;

    public String playlistKey;
}
