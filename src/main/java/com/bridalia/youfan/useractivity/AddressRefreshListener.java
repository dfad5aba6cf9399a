package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新地址列表
 */
class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final HostAddressManagerActivity activity;

	AddressRefreshListener(HostAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// AddressLoadCallback ends the refresh state on every outcome.
		activity.loadAddresses();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The list is set to PULL_FROM_START, so a pull-up never starts; all addresses come in one
		// answer.
	}
}
