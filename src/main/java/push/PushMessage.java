/*
 * Parses one push payload JSON. Fields from body fill title and content, which stay null when body
 * is missing. Every key of extra is copied into extras as a string.
 */
package push;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一条推送消息，按友盟消息的格式解析：body 里的 title、text 是通知的标题和内容，
 * extra 里是跳转用的键值（type、id、url）。没有 extra 时 extras 为 null。
 */
public class PushMessage {

	public String title;
	public String content;
	public Map<String, String> extras;

	public PushMessage(JSONObject json) {
		JSONObject body = json.optJSONObject("body");
		if (body != null) {
			// optString returns an empty string rather than null when a key is missing.
			title = body.optString("title");
			content = body.optString("text");
		}
		JSONObject extra = json.optJSONObject("extra");
		if (extra != null) {
			extras = new HashMap<String, String>();
			Iterator<String> keys = extra.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extras.put(key, extra.optString(key));
			}
		}
	}

	@Override
	public String toString() {
		return title + ": " + content + " " + extras;
	}
}
