/*
 * Opens a confirm dialog for the long-pressed picture and stores it in the activity's dialog
 * field, so CoverDeleteDialogCallback can dismiss it; the callback gets the position to remove.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

/**
 * 长按一张图片：确认后从列表里去掉它，点保存时生效
 */
class CoverItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DinnerEditCoverActivity activity;

	CoverItemLongClickListener(DinnerEditCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dialog = new MyDialog(activity, new CoverDeleteDialogCallback(activity, position), R.style.dialog);
		activity.dialog.setMessage("确定删除这张图片吗？", "确定", "取消");
		activity.dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
