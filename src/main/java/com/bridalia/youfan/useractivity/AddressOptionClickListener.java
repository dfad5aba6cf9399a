/*
 * Acts on the long-press menu choice for one address: index 0 calls setDefaultAddress with its id,
 * and any other index opens a delete confirmation.
 */
package com.bridalia.youfan.useractivity;

import android.content.DialogInterface;

import com.bridalia.common.entity.AddressBean;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

/**
 * 长按菜单的选择：第一项设为默认地址，第二项确认后删除
 */
class AddressOptionClickListener implements DialogInterface.OnClickListener {
	final HostAddressManagerActivity activity;
	final AddressBean address;

	AddressOptionClickListener(HostAddressManagerActivity activity, AddressBean address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The menu closes before either action so it never stays under the next dialog.
		dialog.dismiss();
		if (which == 0) {
			activity.setDefaultAddress(address.getId());
		} else {
			// Deleting asks once more; AddressDeleteDialogCallback sends the request.
			activity.dialog = new MyDialog(activity, new AddressDeleteDialogCallback(activity, address), R.style.MyDialog);
			// The dialog is kept on the activity so AddressDeleteDialogCallback can dismiss it.
			activity.dialog.setMessage("确定删除该地址吗？", "确定", "取消");
			activity.dialog.show();
		}
	}
}
