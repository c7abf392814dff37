/*
 * STAND-IN: the JSON web service that the app talks to, which can't be had here. A small HTTP
 * server on loopback that answers what URLProvider asks with the JSON that the parsers read,
 * computed from the request and the data file stubs/service/data.json. Each song's Url points at
 * this server's own audio: a WAV tone as long as the song's Duration.
 * Its payment answers are a billing stand-in: unpaid ("false") to every request, unless a test's
 * own call to markPaid sets a device paid; no HTTP request reaches markPaid.
 *
 * Run: java -cp <classes and org.json> service.MusicService [port] [data file]
 */
package service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MusicService {
	private static final int SAMPLE_RATE = 8000;

	private final JSONObject data;
	private final HttpServer server;
	// "user\nplaylist key" for each like
	private final Set<String> likes = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> paidDevices = Collections.synchronizedSet(new HashSet<String>());

	public MusicService(int port, String dataFile) throws IOException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** For a test's own use only: from now on the device has paid. */
	public void markPaid(String deviceId) {
		paidDevices.add(deviceId);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/audio/")) {
			JSONObject song = findSong(path.substring(7, path.length() - 4));
			body = song == null ? null : tone(song.getInt("Duration"));
			type = "audio/x-wav";
		} else {
			JSONObject answer = answer(path.substring(1), query, "http://" + exchange.getRequestHeaders().getFirst("Host"));
			body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private JSONObject answer(String action, Map<String, String> q, String base) {
		String user = q.getOrDefault("username", "");
		switch (action) {
		case "playlist/hot":
			return page(sorted("Listened"), q, user);
		case "playlist/new":
			return page(sorted("Created"), q, user);
		case "category":
			JSONArray categories = new JSONArray();
			for (Object c : data.getJSONArray("categories")) {
				JSONObject category = (JSONObject) c;
				categories.put(new JSONObject().put("ID", category.getInt("ID")).put("Key", category.getString("Key"))
						.put("Name", category.getString("Name")));
			}
			return new JSONObject().put("Items", categories);
		case "search":
			String word = q.getOrDefault("keyword", "").toLowerCase();
			String category = q.getOrDefault("category", "");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject p : playlists()) {
				boolean inCategory = category.isEmpty() || category.equals(p.getString("Category"));
				boolean matches = p.getString("Name").toLowerCase().contains(word)
						|| p.getString("Singer").toLowerCase().contains(word);
				if (inCategory && matches) {
					found.add(p);
				}
			}
			return page(found, q, user);
		case "playlist/songs":
			JSONObject playlist = findPlaylist(q.getOrDefault("key", ""));
			if (playlist == null) {
				return null;
			}
			JSONArray songs = new JSONArray();
			for (Object s : playlist.getJSONArray("Songs")) {
				JSONObject song = (JSONObject) s;
				songs.put(new JSONObject().put("Name", song.getString("Name")).put("SongKey", song.getString("Key"))
						.put("Singer", song.getString("Singer")).put("SongID", song.getString("Key"))
						.put("Poster", playlist.getString("Poster")).put("Liked", "0").put("Listened", "0")
						.put("Url", base + "/audio/" + song.getString("Key") + ".wav").put("StatusLike", "0")
						.put("RefModuleKey", "").put("Duration", song.getInt("Duration")));
			}
			return new JSONObject().put("Items", songs);
		case "login":
			JSONObject account = findUser(user);
			boolean ok = account != null && account.getString("Password").equals(q.get("password"));
			return new JSONObject().put("result", ok ? "LoginSuccess" : "LoginFail")
					.put("defaultlistkey", ok ? account.getString("DefaultListKey") : "")
					.put("avatar", ok ? account.getString("Avatar") : "");
		case "user/playlists":
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject p : playlists()) {
				if (p.getString("Poster").equals(user)) {
					mine.add(p);
				}
			}
			return page(mine, q, user);
		case "user/liked":
			List<JSONObject> liked = new ArrayList<JSONObject>();
			for (JSONObject p : playlists()) {
				if (likes.contains(user + "\n" + p.getString("Key"))) {
					liked.add(p);
				}
			}
			return page(liked, q, user);
		case "like":
			String like = user + "\n" + q.getOrDefault("key", "");
			boolean nowLiked = likes.add(like);
			if (!nowLiked) {
				likes.remove(like);
			}
			// the answer names what the button offers next
			return new JSONObject().put("result", nowLiked ? "unlike" : "like")
					.put("likecount", String.valueOf(likeCount(q.getOrDefault("key", ""))));
		case "payment/list":
			JSONArray payments = new JSONArray();
			for (Object p : data.getJSONArray("payments")) {
				JSONObject payment = (JSONObject) p;
				payments.put(new JSONObject().put("PaymentCode", payment.getString("PaymentCode"))
						.put("PaymentName", payment.getString("PaymentName"))
						.put("PaymentType", payment.getString("PaymentType"))
						.put("PaymentPrice", String.valueOf(payment.getInt("PaymentPrice"))));
			}
			return new JSONObject().put("Items", payments);
		case "payment/check":
		case "payment/charge":
			boolean paid = paidDevices.contains(deviceId(q.get("deviceinfo")));
			return new JSONObject().put("result", paid ? "true" : "false").put("message", paid ? "" : "Chưa thanh toán");
		default:
			return null;
		}
	}

	private static String deviceId(String deviceInfo) {
		try {
			return new JSONObject(deviceInfo).getString("DeviceID");
		} catch (RuntimeException e) {
			return "";
		}
	}

	private List<JSONObject> playlists() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object p : data.getJSONArray("playlists")) {
			list.add((JSONObject) p);
		}
		return list;
	}

	/** The playlists, the greatest value of field first. */
	private List<JSONObject> sorted(final String field) {
		List<JSONObject> list = playlists();
		list.sort((a, b) -> b.get(field).toString().compareTo(a.get(field).toString()));
		return list;
	}

	private JSONObject findPlaylist(String key) {
		for (JSONObject p : playlists()) {
			if (p.getString("Key").equals(key)) {
				return p;
			}
		}
		return null;
	}

	private JSONObject findSong(String key) {
		for (JSONObject p : playlists()) {
			for (Object s : p.getJSONArray("Songs")) {
				if (((JSONObject) s).getString("Key").equals(key)) {
					return (JSONObject) s;
				}
			}
		}
		return null;
	}

	private JSONObject findUser(String name) {
		for (Object u : data.getJSONArray("users")) {
			if (((JSONObject) u).getString("Username").equals(name)) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	private int likeCount(String key) {
		int n = 0;
		synchronized (likes) {
			for (String like : likes) {
				if (like.endsWith("\n" + key)) {
					n++;
				}
			}
		}
		return n;
	}

	/** Page "page" (from 1) of "size" playlists, as the playlist parser reads it. */
	private JSONObject page(List<JSONObject> all, Map<String, String> q, String user) {
		int page = Integer.parseInt(q.getOrDefault("page", "1"));
		int size = Integer.parseInt(q.getOrDefault("size", "10"));
		int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
		int to = Math.min(all.size(), from + size);
		JSONArray items = new JSONArray();
		for (JSONObject p : all.subList(from, to)) {
			String key = p.getString("Key");
			items.put(new JSONObject().put("Name", p.getString("Name")).put("ListID", key)
					.put("Singer", p.getString("Singer")).put("ListKey", key).put("Image", "")
					.put("Poster", p.getString("Poster")).put("Listened", String.valueOf(p.getInt("Listened")))
					.put("Liked", String.valueOf(likeCount(key)))
					.put("NumOfSongs", String.valueOf(p.getJSONArray("Songs").length()))
					.put("StatusLike", likes.contains(user + "\n" + key) ? "1" : "0").put("RefModuleKey", ""));
		}
		return new JSONObject().put("GetMore", to < all.size() ? "yes" : "no").put("TotalRecords", all.size())
				.put("Items", items);
	}

	/** A mono 8-bit WAV: a 440 Hz tone of the given seconds. */
	private static byte[] tone(int seconds) {
		int samples = SAMPLE_RATE * seconds;
		ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
		writeAscii(out, "RIFF");
		writeInt(out, 36 + samples, 4);
		writeAscii(out, "WAVEfmt ");
		writeInt(out, 16, 4);
		writeInt(out, 1, 2); // PCM
		writeInt(out, 1, 2); // mono
		writeInt(out, SAMPLE_RATE, 4);
		writeInt(out, SAMPLE_RATE, 4); // bytes a second
		writeInt(out, 1, 2); // bytes a frame
		writeInt(out, 8, 2); // bits a sample
		writeAscii(out, "data");
		writeInt(out, samples, 4);
		for (int i = 0; i < samples; i++) {
			out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
		}
		return out.toByteArray();
	}

	private static void writeAscii(ByteArrayOutputStream out, String s) {
		out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >>> (8 * i));
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String dataFile = args.length > 1 ? args[1] : "stubs/service/data.json";
		MusicService service = new MusicService(port, dataFile);
		System.out.println("Web service stand-in on http://127.0.0.1:" + service.getPort() + "/");
	}
}
