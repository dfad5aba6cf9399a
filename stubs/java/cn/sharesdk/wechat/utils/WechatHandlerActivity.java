// Stand-in for ShareSDK's WeChat classes (cn.sharesdk.wechat.utils), not served by any
// registry: the Activity the WeChat app starts to hand a message to this app. There is
// no WeChat app here, so nothing arrives: started by hand it closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	/** WeChat asks this app for a message. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat shows a message of this app. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
