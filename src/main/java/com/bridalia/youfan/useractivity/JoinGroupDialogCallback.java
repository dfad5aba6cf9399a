/*
 * Answers the join confirmation dialog. Both buttons dismiss the dialog held on the activity, and
 * only the yes button then joins the group for the activity's current eventId.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class JoinGroupDialogCallback implements DialogCallBack {
	private final GroupJoinCallback groupJoinCallback;

	JoinGroupDialogCallback(GroupJoinCallback groupJoinCallback) {
		this.groupJoinCallback = groupJoinCallback;
	}

	@Override
	public void isNo() {
		groupJoinCallback.activity.dialog.dismiss();
	}

	@Override
	public void isYes() {
		groupJoinCallback.activity.dialog.dismiss();
		groupJoinCallback.activity.joinGroup(groupJoinCallback.activity.eventId);
	}
}
