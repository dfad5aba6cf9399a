package com.bridalia.youfan.useractivity;

/**
 * Ends the refresh animation on the friend list when posted to the handler.
 */
class RefreshCompleteRunnable7 implements Runnable {

    final RecommendFriendRefreshListener refreshListener;

    RefreshCompleteRunnable7(RecommendFriendRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.friendListView.onRefreshComplete();
    }
}
