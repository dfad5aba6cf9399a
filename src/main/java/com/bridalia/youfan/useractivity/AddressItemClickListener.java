package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AddressBean;

/**
 * 点击地址进入编辑页面
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final HostAddressManagerActivity activity;

	AddressItemClickListener(HostAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter accounts for the pull-to-refresh header row.
		AddressBean address = (AddressBean) parent.getAdapter().getItem(position);
		if (address != null) {
			Intent intent = new Intent(activity, AddressMangerAddActivity.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("bean", address);
			// Request code 100, like the add button: an OK result reloads the list.
			activity.startActivityForResult(intent, 100);
		}
	}
}
