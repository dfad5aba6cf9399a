// Stand-in for the UpYun form-upload SDK's policy helper (another obfuscated copy,
// uploadpolicy.PolicyEncoder; not served by any registry): base64 of the JSON of the form parameters.
package uploadpolicy;

import java.util.Map;

public class PolicyEncoder {

	public static String encode(Map<String, String> params) {
		return upyun.PolicyEncoder.encode(params);
	}
}
