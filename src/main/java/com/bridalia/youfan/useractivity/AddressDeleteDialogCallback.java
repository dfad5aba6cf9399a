/*
 * Backs the delete confirmation built by AddressOptionClickListener: both answers dismiss
 * activity.dialog, and only yes passes the held address's id to deleteAddress.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.AddressBean;
import com.bridalia.common.view.MyDialog;

/**
 * 删除地址的确认框：两个按钮都关闭对话框，只有确定才删除
 */
class AddressDeleteDialogCallback implements MyDialog.DialogCallBack {
	final HostAddressManagerActivity activity;
	final AddressBean address;

	AddressDeleteDialogCallback(HostAddressManagerActivity activity, AddressBean address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void isYes() {
		activity.dialog.dismiss();
		// The dialog is gone before the delete request starts.
		activity.deleteAddress(address.getId());
	}

	@Override
	public void isNo() {
		activity.dialog.dismiss();
	}
}
