/*
 * Handles the result of sending a chat message. On success or error it refreshes the owning
 * ChatActivity so the message status is redrawn, and on error it also shows a "send failed" toast.
 * Progress is ignored.
 */
package com.easemob.chatuidemo.activity;

import com.easemob.EMCallBack;
import com.bridalia.common.util.ToastUtil;

/**
 * 消息发送结果：刷新列表显示消息状态，失败时提示
 */
class SendMessageCallback implements EMCallBack {
	final ChatActivity activity;

	SendMessageCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// The view work is posted with runOnUiThread because this callback is not tied to the main
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.refresh();
			}
		});
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.refresh();
				ToastUtil.show(activity, "发送失败");
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
