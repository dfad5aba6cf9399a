/*
 * Answers the delete-message confirm dialog opened by a long press. Yes asks the activity to
 * delete the pressed position, and both answers close the dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class DeleteMessageDialogCallback implements DialogCallBack {
	final MessageLongClickListener parent;
	final int position;

	DeleteMessageDialogCallback(MessageLongClickListener context, int pos) {
		parent = context;
		position = pos;
	}

	@Override
	public void isNo() {
		parent.parent.activity.dialog.dismiss();
	}

	@Override
	public void isYes() {
		parent.parent.activity.deleteMessage(position);
		parent.parent.activity.dialog.dismiss();
	}
}
