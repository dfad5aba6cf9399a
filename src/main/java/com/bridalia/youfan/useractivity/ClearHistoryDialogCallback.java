/*
 * Answers the clear-history confirm dialog. Either button closes it, and only yes also shows a
 * success toast and then clears the chat history.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class ClearHistoryDialogCallback implements DialogCallBack {
	final GroupInfoActivity activity;

	ClearHistoryDialogCallback (GroupInfoActivity context) {
		activity = context;
	}
	@Override
	public void isNo() {
		activity.dialog.dismiss();
	}

	@Override
	public void isYes() {
		activity.dialog.dismiss();
		activity.showToast("清除成功");
		activity.clearChatHistory();
	}

}
