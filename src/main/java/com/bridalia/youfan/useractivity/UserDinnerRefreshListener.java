/*
 * Drives paging for the user's dinner list from pull gestures. Pulling down resets to page 1,
 * empties the list, stamps the last-updated label and reloads. Pulling up loads the next page only
 * while the server's total count exceeds the rows held. With no network, or with nothing more to
 * load, a posted runnable stops the spinner and a toast is shown.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class UserDinnerRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final UserDinnerActivity dinnerActivity;

    UserDinnerRefreshListener(UserDinnerActivity useractivity) {
        dinnerActivity = useractivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!NetwopkUtil.isNetworkConnected(dinnerActivity.getApplicationContext())) {
            // Posting defers onRefreshComplete to the handler's queue rather than calling it
            // inside the refresh callback.
            dinnerActivity.handler.post(new UserDinnerRefreshCompleteRunnable(this));
            dinnerActivity.showToast("请您检查网络");
            return;
        } else {
            // tabState 1 marks a full refresh.
            dinnerActivity.tabState = 1;
            dinnerActivity.page = 1;
            dinnerActivity.dinners.clear();
            // The adapter shows that list, so it is told at once.
            if (dinnerActivity.adapter != null) dinnerActivity.adapter.notifyDataSetChanged();
            String s = DateUtils.formatDateTime(dinnerActivity.getApplicationContext(), System.currentTimeMillis(), 0x80011);
            pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder()).append("上次刷新时间：").append(s).toString());
            dinnerActivity.loadDinners();
            return;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!NetwopkUtil.isNetworkConnected(dinnerActivity.getApplicationContext())) {
            dinnerActivity.handler.post(new UserDinnerRefreshCompleteRunnable(this));
            dinnerActivity.showToast("请您检查网络");
            return;
        }
        // For example, a count of 25 with 20 rows held loads page+1 with tabState 2, while a count
        // of 20 with 20 rows shows the no-more toast. A null dinner, before any successful load,
        // also ends here.
        if (dinnerActivity.dinner != null && dinnerActivity.dinner.getCount() > dinnerActivity.dinners.size()) {
            dinnerActivity.tabState = 2;
            dinnerActivity.page++;
            dinnerActivity.loadDinners();
            return;
        } else {
            dinnerActivity.handler.post(new UserDinnerRefreshCompleteRunnable(this));
            dinnerActivity.showToast("没有更多饭局");
            return;
        }
    }
}
