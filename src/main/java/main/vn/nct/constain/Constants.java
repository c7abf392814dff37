/*
 * Holds app-wide settings: the service base URL, request keys and record store name, plus a
 * mutable device info string and the page size read by paged requests.
 */
package main.vn.nct.constain;

public class Constants {
    public static final String APP_NAME = "NhacCuaTui";
    public static final String SERVICE_URL = "http://api.music.example/v4/api/";
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    public static final String TOKEN_KEY = "TOKEN_KEY_PLACEHOLDER";
    public static String DEVICE_INFOR = "";
    public static final String RECORD_STORE_NAME = "nct";
    public static int PAGE_SIZE = 10;
}
