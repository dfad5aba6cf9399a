/*
 * Share popup that passes null to the base class, so only pop_cancel is wired there. It then
 * writes the seat count into the title and binds the two share buttons to the caller's listeners.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 订单分享弹窗：分享到微信好友、朋友圈，pop_cancel关闭
 */
public class OrderSharePopWindow extends MyPopWindow {

	public OrderSharePopWindow(Activity context, String count, View.OnClickListener weChatListener,
			View.OnClickListener friendListener) {
		super(context, R.layout.order_share_popup_window, null);
		((TextView) mMenuView.findViewById(R.id.pop_title)).setText("您订了" + count + "个座位，邀请好友一起来吃吧");
		mMenuView.findViewById(R.id.share_wechat).setOnClickListener(weChatListener);
		mMenuView.findViewById(R.id.share_friend).setOnClickListener(friendListener);
	}
}
