// Stand-in for ShareSDK (cn.sharesdk.framework), not served by any registry:
// hands out the platforms by name (see Platform for what their actions do here).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static synchronized void stopSDK() {
		platforms.clear();
	}

	/** The platform of that name, or null for an unknown name. */
	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			Context app = context.getApplicationContext();
			if (Wechat.NAME.equals(name)) {
				platform = new Wechat(app);
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments(app);
			} else if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo(app);
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}
}
