/*
 * A handler that, on message 1001, shows a DinnerEditPointPopWindow centred over the activity's
 * contentLayout and stores it in activity.popWindow.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.bridalia.common.view.DinnerEditPointPopWindow;

/**
 * 进入饭局亮点页后(消息1001)弹出填写提示，同一页面只弹一次
 */
class PointResultHandler extends Handler {
	final DinnerEditPointActivity activity;

	PointResultHandler(DinnerEditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The popWindow null check allows one popup per activity instance, and isFinishing keeps
		// it from opening over a closing screen.
		if (msg.what == 1001 && activity.popWindow == null && !activity.isFinishing()) {
			activity.popWindow = new DinnerEditPointPopWindow(activity);
			activity.popWindow.showAtLocation(activity.contentLayout, Gravity.CENTER, 0, 0);
		}
	}
}
