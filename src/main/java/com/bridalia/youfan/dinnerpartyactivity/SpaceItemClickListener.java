/*
 * Turns a tap on the space list into a save: the tapped row's adapter item, which must be a
 * String, is passed to the activity's submitSpace.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个空间类型：保存为环境的空间类型
 */
class SpaceItemClickListener implements AdapterView.OnItemClickListener {
	final EditEnvironSpaceActivity activity;

	SpaceItemClickListener(EditEnvironSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.submitSpace((String) parent.getAdapter().getItem(position));
	}
}
