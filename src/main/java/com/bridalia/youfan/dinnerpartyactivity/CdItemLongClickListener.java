/*
 * Long-click listener for DinnerEditCdActivity: it stores a confirmation dialog in the activity's
 * dialog field and gives FoodDeleteDialogCallback the pressed item.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

/**
 * 长按一个菜式：确认后删除它
 */
class CdItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DinnerEditCdActivity activity;

	CdItemLongClickListener(DinnerEditCdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DinnerCpInfo cpInfo = (DinnerCpInfo) parent.getAdapter().getItem(position);
		if (cpInfo == null) {
			// Returning false for a null item leaves the long press unconsumed.
			return false;
		}
		activity.dialog = new MyDialog(activity, new FoodDeleteDialogCallback(activity, cpInfo), R.style.dialog);
		activity.dialog.setMessage("确定删除" + cpInfo.getName() + "吗？", "确定", "取消");
		activity.dialog.show();
		// True consumes the long press, so no item click follows it.
		return true;
	}
}
