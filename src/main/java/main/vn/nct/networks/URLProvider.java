/*
 * Builds the GET URLs of the web service as base + action + "?" + query + "&deviceinfo=" + the
 * encoded device information. Free text passed in (keywords, keys, user names, passwords, payment
 * codes) goes through encode; numbers are appended as they are. The base is looked up on every
 * call, so setting the system property changes the next URL built.
 */
package main.vn.nct.networks;

import java.io.UnsupportedEncodingException;

import main.vn.nct.constain.Constants;

/**
 * The web service's URLs. Each carries the device information; the system property
 * "service.url" may point the base address elsewhere than Constants.SERVICE_URL.
 */
public class URLProvider {
	/**
	 * Upper case hex digits indexed by a 4-bit value, so HEX.charAt(10) is 'A'.
	 */
	private static final String HEX = "0123456789ABCDEF";

	private static String url(String action, String params) {
		String base = System.getProperty("service.url");
		// An empty property counts as unset.
		if (base == null || base.equals("")) {
			base = Constants.SERVICE_URL;
		}
		// Example with base B: getCategory(2) gives B + "category?type=2&deviceinfo=" + the
		// encoded device information. With empty params, as in getListPayment, the query starts
		// with "?&".
		return base + action + "?" + params + "&deviceinfo="
				+ encode(Constants.DEVICE_INFOR);
	}

	/**
	 * Percent-encodes the UTF-8 bytes of value.
	 */
	private static String encode(String value) {
		byte[] bytes;
		try {
			// A null value throws NullPointerException here. The platform's default encoding is
			// used only when UTF-8 is not supported.
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking makes bytes above 127 positive, so b >> 4 stays within 0..15 for HEX.
			int b = bytes[i] & 0xff;
			// Only ASCII letters, digits and - _ . ~ pass through unchanged. For example, "mùa"
			// becomes "m%C3%B9a" and a space becomes "%20".
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z')
					|| (b >= '0' && b <= '9') || b == '-' || b == '_'
					|| b == '.' || b == '~') {
				sb.append((char) b);
			} else {
				sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xf));
			}
		}
		return sb.toString();
	}

	public static String getTopHotPlaylist(int page, int pageSize) {
		return url("playlist/hot", "page=" + page + "&size=" + pageSize);
	}

	public static String getTopNewsPlaylist(int page, int pageSize) {
		return url("playlist/new", "page=" + page + "&size=" + pageSize);
	}

	public static String getCategory(int type) {
		return url("category", "type=" + type);
	}

	public static String getSearchData(int type, String keyword,
			String categoryKey, int page, int pageSize) {
		return url("search", "type=" + type + "&keyword=" + encode(keyword)
				+ "&category=" + encode(categoryKey) + "&page=" + page
				+ "&size=" + pageSize);
	}

	public static String getSongByPlaylist(String playlistKey, String userName) {
		return url("playlist/songs", "key=" + encode(playlistKey)
				+ "&username=" + encode(userName));
	}

	public static String login(String userName, String password) {
		return url("login", "username=" + encode(userName) + "&password="
				+ encode(password));
	}

	public static String getMyPlaylist(String userName, int page, int pageSize) {
		return url("user/playlists", "username=" + encode(userName)
				+ "&page=" + page + "&size=" + pageSize);
	}

	public static String getPlaylistLiked(String userName, int page,
			int pageSize) {
		return url("user/liked", "username=" + encode(userName) + "&page="
				+ page + "&size=" + pageSize);
	}

	public static String doLike(int type, String key, String userName) {
		return url("like", "type=" + type + "&key=" + encode(key)
				+ "&username=" + encode(userName));
	}

	public static String getListPayment() {
		return url("payment/list", "");
	}

	public static String getCheckPayment(String key, String paymentCode,
			int objectType, int osType, int quantity, int amount) {
		return url("payment/check", "key=" + encode(key) + "&code="
				+ encode(paymentCode) + "&objecttype=" + objectType
				+ "&ostype=" + osType + "&quantity=" + quantity + "&amount="
				+ amount);
	}

	public static String getChargePayment(String paymentCode, int objectType,
			int osType, int quantity, int amount) {
		return url("payment/charge", "code=" + encode(paymentCode)
				+ "&objecttype=" + objectType + "&ostype=" + osType
				+ "&quantity=" + quantity + "&amount=" + amount);
	}
}
