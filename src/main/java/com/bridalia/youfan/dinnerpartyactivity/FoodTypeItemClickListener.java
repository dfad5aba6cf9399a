package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DinnerCpInfo.CpInfo;

/**
 * 在展开的菜式列表里点一个菜式：选中它并收起列表
 */
class FoodTypeItemClickListener implements AdapterView.OnItemClickListener {
	final DinnerAddCpActivity activity;

	FoodTypeItemClickListener(DinnerAddCpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cpInfo = (CpInfo) parent.getAdapter().getItem(position);
		activity.toggleArrow.setText(activity.cpInfo.getName());
		// Collapses the list the same way a tap on the expanded panel does.
		activity.onClick(activity.expandedPanel);
	}
}
