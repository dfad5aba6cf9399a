/*
 * Shows the title-entry popup centred over the activity's content layout when message 1001
 * arrives.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.bridalia.common.view.DinnerEditTitlePopWindow;

/**
 * 进入饭局名称页后(消息1001)弹出填写提示，同一页面只弹一次
 */
class TitleResultHandler extends Handler {
	final DinnerEditTitleActivity activity;

	TitleResultHandler(DinnerEditTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// popWindow is never cleared here, so only the first 1001 shows a popup, and a finishing
		// activity gets none.
		if (msg.what == 1001 && activity.popWindow == null && !activity.isFinishing()) {
			activity.popWindow = new DinnerEditTitlePopWindow(activity);
			activity.popWindow.showAtLocation(activity.contentLayout, Gravity.CENTER, 0, 0);
		}
	}
}
