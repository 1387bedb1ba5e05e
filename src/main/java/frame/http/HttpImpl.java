/*
 * Sends one JSON POST over HttpURLConnection and reads the whole reply as UTF-8 text, wrapping it
 * in an HttpResultBean. A non-200 status and an IOException both give a bean built from null. The
 * finally block disconnects the connection whether the method returns normally or through the
 * catch.
 */
package frame.http;

import frame.http.bean.HttpResultBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP requests, for worker threads.
 */
public class HttpImpl {

	/** Posts body as JSON text; never returns null (a failed request gives a bean without a body). */
	public HttpResultBean doPostJSON(String url, JSONObject body, int connectMs, int readMs) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectMs);
			conn.setReadTimeout(readMs);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as failure, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new HttpResultBean(null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the reply in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				reply.write(buf, 0, n);
			}
			in.close();
			return new HttpResultBean(reply.toString("UTF-8"));
		} catch (IOException e) {
			return new HttpResultBean(null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
