/*
 * Turns a tap on the type list into a save: the tapped row's adapter item, which must be a String,
 * is passed to the activity's submitType.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个环境类型：保存为环境的环境类型
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
	final EditEnvironTypeActivity activity;

	TypeItemClickListener(EditEnvironTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.submitType((String) parent.getAdapter().getItem(position));
	}
}
