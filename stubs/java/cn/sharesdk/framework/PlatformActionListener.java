// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// receives the result of a platform action (sign-in, user info, share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
