/*
 * Drives both pull directions of the home list: pull-down reloads page 1 and pull-up requests the
 * next page, both for the fragment's current tab and city. Without a network connection no request
 * is made; the spinner is stopped through a posted RefreshCompleteTask and a toast is shown.
 */
package app.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class HomeRefreshListener implements OnRefreshListener2 {
	final HomeFragment fragment;
	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!NetwopkUtil.isNetworkConnected(fragment.getActivity().getApplicationContext())) {
			fragment.handler.post(new RefreshCompleteTask(this));
			fragment.showToast("请您检查网络");
			return;
		}
		//下拉时，始终加第一页数据
		fragment.page=1;
		fragment.loadEvents(fragment.tabEntity, fragment.city, fragment.page);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Offline, page is left unchanged, so the next pull-up asks for the same page.
		if (!NetwopkUtil.isNetworkConnected(fragment.getActivity().getApplicationContext())) {
			fragment.handler.post(new RefreshCompleteTask(this));
			fragment.showToast("请您检查网络");
			return;
		}
		fragment.page ++;
		fragment.loadEvents(fragment.tabEntity,fragment.city,fragment.page);
	}

}
