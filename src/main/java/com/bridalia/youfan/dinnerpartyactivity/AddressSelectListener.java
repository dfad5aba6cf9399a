/*
 * Item click listener for DinnerEditAdressActivity's address list; it passes the tapped address's
 * id to updateEventAddress.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AddressBean;

/**
 * 点一个地址：把它设为饭局的地址
 */
class AddressSelectListener implements AdapterView.OnItemClickListener {
	final DinnerEditAdressActivity activity;

	AddressSelectListener(DinnerEditAdressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Going through parent.getAdapter() keeps positions matched to any wrapping adapter; a
		// null item is ignored.
		AddressBean address = (AddressBean) parent.getAdapter().getItem(position);
		if (address != null) {
			activity.updateEventAddress(address.getId());
		}
	}
}
