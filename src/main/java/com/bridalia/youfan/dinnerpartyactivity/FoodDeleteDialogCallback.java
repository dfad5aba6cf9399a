/*
 * Confirm-dialog callback for deleting one dish. It keeps the DinnerCpInfo given at creation and,
 * on yes, closes the dialog and then passes that dish's id to deleteFood.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.common.view.MyDialog;

/**
 * 删除菜式的确认框：两个按钮都关闭对话框，只有确定才删除
 */
class FoodDeleteDialogCallback implements MyDialog.DialogCallBack {
	final DinnerEditCdActivity activity;
	final DinnerCpInfo cpInfo;

	FoodDeleteDialogCallback(DinnerEditCdActivity activity, DinnerCpInfo cpInfo) {
		this.activity = activity;
		this.cpInfo = cpInfo;
	}

	@Override
	public void isYes() {
		activity.dialog.dismiss();
		activity.deleteFood(cpInfo.getId());
	}

	@Override
	public void isNo() {
		activity.dialog.dismiss();
	}
}
