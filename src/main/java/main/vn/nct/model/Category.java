package main.vn.nct.model;

/**
 * Plain category record holding a numeric id, a key and a name.
 */
public class Category {
    public int id;
    public String key;
    public String name;
}
