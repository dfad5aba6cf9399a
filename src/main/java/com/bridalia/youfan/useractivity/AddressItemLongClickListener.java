/*
 * Long-pressing an address opens a two-item menu whose choices AddressOptionClickListener handles
 * by index: 0 sets the default, 1 asks to delete.
 */
package com.bridalia.youfan.useractivity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AddressBean;

/**
 * 长按地址：设为默认地址或删除
 */
class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HostAddressManagerActivity activity;

	AddressItemLongClickListener(HostAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		AddressBean address = (AddressBean) parent.getAdapter().getItem(position);
		// A null item leaves the long press unconsumed; returning true below marks it handled.
		if (address == null) {
			return false;
		}
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "设为默认地址", "删除地址" },
						new AddressOptionClickListener(activity, address))
				.show();
		return true;
	}
}
