/*
 * Handles the answer to the group-join prompt raised by GroupJoinCheckCallback. Both answers
 * dismiss activity.dialog, and yes also calls joinGroup with the activity's eventId.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog;

class GroupJoinDialogCallback implements MyDialog.DialogCallBack {
	final GroupJoinCheckCallback parent;

	GroupJoinDialogCallback(GroupJoinCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void isNo() {
		parent.activity.dialog.dismiss();
	}

	@Override
	public void isYes() {
		parent.activity.dialog.dismiss();
		parent.activity.joinGroup(parent.activity.eventId);
	}
}
