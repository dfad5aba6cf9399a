package com.bridalia.youfan.dinnerpartyactivity;

/**
 * Ends the pull-to-refresh animation on the holder activity's list.
 */
class ListRefreshCompleteRunnable implements Runnable {
    final RefreshableHolder holder;

    ListRefreshCompleteRunnable(RefreshableHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.listView.onRefreshComplete();
    }
}
