// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// what a platform keeps of its sign-in. Nothing signs in here, so both stay empty.
package cn.sharesdk.framework;

public class PlatformDb {

	private String token = "";
	private String userId = "";

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
