// Stand-in for the UpYun form-upload SDK's expiration helper (another obfuscated copy,
// uploadpolicy.ExpirationCalculator; not served by any registry): Unix seconds, given as milliseconds
// from now.
package uploadpolicy;

public class ExpirationCalculator {

	public static String getExpiration(int millis) {
		return upyun.ExpirationCalculator.expiresIn(millis);
	}
}
