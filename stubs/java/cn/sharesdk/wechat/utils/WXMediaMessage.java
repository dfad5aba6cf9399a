// Stand-in for ShareSDK's WeChat classes (cn.sharesdk.wechat.utils), not served by any
// registry: a message coming from the WeChat app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	/** What a message carries. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
