/*
 * Both pull directions of the dish list call the edit activity's loadFoods, so pulling up reloads
 * the whole menu rather than fetching a next page; the listener holds nothing but the activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 菜单列表的下拉、上拉：都重新加载整个菜单，加载回调结束刷新状态
 */
class CdRefreshListener implements OnRefreshListener2 {
	final DinnerEditCdActivity activity;

	CdRefreshListener(DinnerEditCdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadFoods();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadFoods();
	}
}
