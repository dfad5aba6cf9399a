package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

/**
 * 列表底部的"添加亮点"：再加一个空行用来填写
 */
class PointAddClickListener implements View.OnClickListener {
	final DinnerEditPointActivity activity;

	PointAddClickListener(DinnerEditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Blank rows are skipped on save, as with the trailing row initView adds.
		activity.adapter.getItems().add("");
		activity.adapter.notifyDataSetChanged();
	}
}
