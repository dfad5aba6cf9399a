// Stand-in for the UpYun form-upload SDK's policy helper (UpYunUtils.getPolicy, shipped obfuscated as
// upyun.PolicyEncoder; not served by any registry): the form policy is the base64 of the JSON of its
// parameters. The server that answers /api16/upyunforms signs it.
package upyun;

import android.util.Base64;

import org.json.JSONObject;

import java.util.Map;

public class PolicyEncoder {

	public static String encode(Map<String, String> params) {
		String json = new JSONObject(params).toString();
		return Base64.encodeToString(json.getBytes(java.nio.charset.Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
