/*
 * DeviceCallBack for MainFragmentActivity whose CallBack method ignores the JSON string it
 * receives and does nothing.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.util.UpdateDeviceUitl.DeviceCallBack;

class FriendItemClickListener implements DeviceCallBack {

	final MainFragmentActivity activity;

	FriendItemClickListener(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	@Override
	public void CallBack(String json) {
	}

}
