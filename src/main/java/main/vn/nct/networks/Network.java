/*
 * Fetches a URL with an HTTP GET and passes the decoded body to the listener given at
 * construction. On any failure it passes null instead. startHttpGet does all of this on the
 * caller's thread and returns only after the listener has returned.
 */
package main.vn.nct.networks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Runs one request on the caller's thread and hands the body to the listener; a failed request
 * hands it null.
 */
public class Network {
	private NetworkListener mListener;

	public Network(NetworkListener listener) {
		mListener = listener;
	}

	/**
	 * Every call ends in exactly one networkHttpGetResponse. A NetworkError is printed and
	 * swallowed, which leaves response null.
	 */
	public void startHttpGet(String url) {
		String response = null;
		try {
			response = httpGet(url);
		} catch (NetworkError e) {
			System.out.println(e.getMessage());
		}
		mListener.networkHttpGetResponse(response);
	}

	/**
	 * The body of a GET, read as UTF-8.
	 */
	private String httpGet(String url) throws NetworkError {
		HttpConnection connection = null;
		InputStream is = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			int status = connection.getResponseCode();
			// Any status other than 200 counts as a failure, redirects included, and then no body
			// is read.
			if (status != HttpConnection.HTTP_OK) {
				throw new NetworkError("HTTP " + status + " " + url);
			}
			is = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = is.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			return new String(body.toByteArray(), "UTF-8");
		} catch (IOException e) {
			throw new NetworkError(e.toString() + " " + url);
		} finally {
			// Closes the stream before its connection on every path. A failure while closing is
			// ignored, so it cannot replace the result or the NetworkError.
			try {
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
