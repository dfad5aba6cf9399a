// Stand-in for the UpYun form-upload SDK's expiration helper (shipped obfuscated as
// upyun.ExpirationCalculator; not served by any registry): a policy's "expiration" is the Unix time in
// seconds at which it stops being valid, given here as milliseconds from now.
package upyun;

public class ExpirationCalculator {

	public static String calculate(int millis) {
		return String.valueOf((System.currentTimeMillis() + millis) / 1000);
	}
}
