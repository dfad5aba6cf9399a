/*
 * Drives paging for the favorites list from pull gestures. Pulling down clears the list, resets to
 * page 1, stamps the last-updated label and reloads. Pulling up asks for the next page only while
 * the last reply's count exceeds the favorites held. When offline or out of pages, a posted
 * runnable stops the spinner and a toast explains why.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class UserFavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final UserFavoriteActivity favoriteActivity;

    UserFavoriteRefreshListener(UserFavoriteActivity userfavoriteactivity) {
        favoriteActivity = userfavoriteactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!NetwopkUtil.isNetworkConnected(favoriteActivity.getApplicationContext())) {
            // Posting to the handler runs onRefreshComplete from its queue rather than within the
            // refresh callback.
            favoriteActivity.handler.post(new UserFavoriteRefreshCompleteRunnable(this));
            favoriteActivity.showToast("请您检查网络");
            return;
        } else {
            // The list is emptied and page is reset before the request, so the reply is treated as
            // page 1 and replaces the rows. The adapter is told, as it shows that list.
            favoriteActivity.favorites.clear();
            if (favoriteActivity.adapter != null) favoriteActivity.adapter.notifyDataSetChanged();
            favoriteActivity.page = 1;
            String s = DateUtils.formatDateTime(favoriteActivity.getApplicationContext(), System.currentTimeMillis(), 0x80011);
            pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder()).append("上次刷新时间：").append(s).toString());
            favoriteActivity.loadFavorites();
            return;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        if (!NetwopkUtil.isNetworkConnected(favoriteActivity.getApplicationContext())) {
            favoriteActivity.handler.post(new UserFavoriteRefreshCompleteRunnable(this));
            favoriteActivity.showToast("请您检查网络");
            return;
        }
        // favoriteEvent comes from the latest successful reply. For example, a count of 12 with 10
        // favorites held moves to page 2, while a count of 10 with 10 held shows the no-more
        // toast.
        if (favoriteActivity.favoriteEvent.getCount() > favoriteActivity.favorites.size()) {
            favoriteActivity.page++;
            favoriteActivity.loadFavorites();
            return;
        } else {
            favoriteActivity.handler.post(new UserFavoriteRefreshCompleteRunnable(this));
            favoriteActivity.showToast("没有更多饭局");
            return;
        }
    }
}
