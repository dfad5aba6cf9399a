/*
 * Acts on the option chosen in the long-press list for one place: edit, make default, or ask to
 * delete.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.DialogInterface;

import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

/**
 * 长按环境后的选项：0编辑，1设为默认，2删除(先确认)
 */
class PlaceOptionClickListener implements DialogInterface.OnClickListener {
	final DinnerEditEnvironActivity activity;
	final EnvironInfo.Place place;

	PlaceOptionClickListener(DinnerEditEnvironActivity activity, EnvironInfo.Place place) {
		this.activity = activity;
		this.place = place;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index into the items array built in PlaceItemLongClickListener, so these
		// cases must follow that array's order.
		switch (which) {
		case 0:
			activity.loadPlaceForEdit(place.getId());
			break;
		case 1:
			activity.setDefaultPlace(place.getId());
			break;
		case 2:
			// The dialog is stored on the activity because PlaceDeleteDialogCallback dismisses it
			// from there.
			activity.dialog = new MyDialog(activity, new PlaceDeleteDialogCallback(activity, place), R.style.dialog);
			activity.dialog.setMessage("确定删除此环境吗？", "确定", "取消");
			activity.dialog.show();
			break;
		default:
			break;
		}
	}
}
