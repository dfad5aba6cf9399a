/*
 * Ends the pull-to-refresh animation on the recommended-friend list; the refresh listener posts
 * this to the activity's handler instead of calling it directly.
 */
package com.bridalia.youfan.useractivity;

class RecommendFriendRefreshCompleteRunnable implements Runnable {

    final RecommendFriendRefreshListener refreshListener;

    RecommendFriendRefreshCompleteRunnable(RecommendFriendRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.friendListView.onRefreshComplete();
    }
}
