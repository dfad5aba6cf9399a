// Stand-in for the UpYun form-upload SDK's expiration helper (another obfuscated copy, upyun.UpyunExpiry;
// not served by any registry): the policy's "expiration", Unix seconds, given as milliseconds from now.
package upyun;

public class UpyunExpiry {

	public static String expiration(int millis) {
		return ExpirationCalculator.expiresIn(millis);
	}
}
