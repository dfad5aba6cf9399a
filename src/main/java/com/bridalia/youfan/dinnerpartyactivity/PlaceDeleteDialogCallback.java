/*
 * Confirm callback for deleting one place. Both answers dismiss activity.dialog, and only isYes
 * calls deletePlace with the place captured at construction. This depends on activity.dialog
 * holding this dialog, which PlaceOptionClickListener sets.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.view.MyDialog;

/**
 * 删除环境的确认框：两个按钮都关闭对话框，只有确定才删除
 */
class PlaceDeleteDialogCallback implements MyDialog.DialogCallBack {
	final DinnerEditEnvironActivity activity;
	final EnvironInfo.Place place;

	PlaceDeleteDialogCallback(DinnerEditEnvironActivity activity, EnvironInfo.Place place) {
		this.activity = activity;
		this.place = place;
	}

	@Override
	public void isYes() {
		activity.dialog.dismiss();
		// The dialog is dismissed before the delete request starts.
		activity.deletePlace(place.getId());
	}

	@Override
	public void isNo() {
		activity.dialog.dismiss();
	}
}
