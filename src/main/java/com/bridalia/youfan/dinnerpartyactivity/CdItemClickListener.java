/*
 * Item click listener for DinnerEditCdActivity: it opens DinnerModifyCpActivity with the tapped
 * DinnerCpInfo and the activity's own eventId extra.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DinnerCpInfo;

/**
 * 点一个菜式：打开修改子菜单页，改完(请求1002)重新加载菜单
 */
class CdItemClickListener implements AdapterView.OnItemClickListener {
	final DinnerEditCdActivity activity;

	CdItemClickListener(DinnerEditCdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter accounts for the pull-to-refresh header row.
		DinnerCpInfo cpInfo = (DinnerCpInfo) parent.getAdapter().getItem(position);
		if (cpInfo != null) {
			Intent intent = new Intent(activity, DinnerModifyCpActivity.class);
			intent.putExtra("cpInfo", cpInfo);
			// eventId is passed on unchanged from the intent that opened this list, so it is null
			// if that intent lacked it.
			intent.putExtra("eventId", activity.getIntent().getStringExtra("eventId"));
			// Started for a result so that the list page learns when the edit is saved.
			activity.startActivityForResult(intent, 1002);
		}
	}
}
