/*
 * Answers the confirm dialog opened by a long press on a cover picture. It holds the pressed
 * adapter position and, on yes, removes that entry from the shared picture list, then refreshes
 * both adapters.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.view.MyDialog;

/**
 * 删除图片的确认框：两个按钮都关闭对话框，只有确定才从列表里去掉这张图片
 */
class CoverDeleteDialogCallback implements MyDialog.DialogCallBack {
	final DinnerEditCoverActivity activity;
	final int position;

	CoverDeleteDialogCallback(DinnerEditCoverActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void isYes() {
		activity.dialog.dismiss();
		// Both adapters show the activity's one picture list.
		activity.pictureAdapter.getItems().remove(position);
		activity.pictureAdapter.notifyDataSetChanged();
		activity.dragAdapter.notifyDataSetChanged();
	}

	@Override
	public void isNo() {
		activity.dialog.dismiss();
	}
}
