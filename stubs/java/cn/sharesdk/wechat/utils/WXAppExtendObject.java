// Stand-in for ShareSDK's WeChat classes (cn.sharesdk.wechat.utils), not served by any
// registry: a message body holding an app's own information.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
