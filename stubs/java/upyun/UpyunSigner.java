// Stand-in for the UpYun form-upload SDK's policy helper (another obfuscated copy, upyun.UpyunSigner;
// not served by any registry): turns the form parameters into the encoded policy (base64 of their JSON)
// that the app sends to /api16/upyunforms, whose answer carries the signature.
package upyun;

import java.util.Map;

public class UpyunSigner {

	public static String sign(Map<String, String> params) {
		return PolicyEncoder.encode(params);
	}
}
