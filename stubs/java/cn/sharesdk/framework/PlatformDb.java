// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// what a platform keeps of its sign-in (filled by Platform.signIn; empty until then).
package cn.sharesdk.framework;

public class PlatformDb {

	String token = "";
	String userId = "";

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
