package frame.http.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of one request: its body, or null when the request failed.
 */
public class HttpResultBean {
	private final String body;

	public HttpResultBean(String body) {
		this.body = body;
	}

	/** The reply as a JSON object, or null when the request failed or the reply is not one. */
	public JSONObject getJSONObject() {
		if (body == null) {
			return null;
		}
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}
}
