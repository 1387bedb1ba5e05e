package frame.http.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of one request, parsed once: a JSON object, or null when the request failed or the
 * reply is not one.
 */
public class HttpResultBean {
	private JSONObject json;

	public HttpResultBean(String body) {
		try {
			json = body == null ? null : new JSONObject(body);
		} catch (JSONException e) {
			json = null;
		}
	}

	/** The reply as a JSON object, or null when the request failed or the reply is not one. */
	public JSONObject getJSONObject() {
		return json;
	}
}
