package main.vn.nct.model;

/**
 * Base for records that carry a key and a display name; Playlist and Song extend it.
 */
public class BaseModel {
    public String key;
    public String name;
}
