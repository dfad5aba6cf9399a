/*
 * Drives paging for the attention list: a pull-down resets page to 1 and reloads, and a pull-up
 * advances page and loads it; AttentionLoadCallback clears or appends by that value.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final HostAttentionShiKeActivity activity;

	AttentionRefreshListener(HostAttentionShiKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page = 1;
		activity.loadList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// AttentionLoadCallback steps the page back when this page comes back empty.
		activity.page++;
		activity.loadList();
	}
}
