package main.vn.nct.model;

/**
 * Plain holder for a login reply: success flag, avatar, default list key and result text.
 */
public class Login{
    public  boolean success;
    public  String avatar;
    public  String defaultlistkey;
    public String result;
}
