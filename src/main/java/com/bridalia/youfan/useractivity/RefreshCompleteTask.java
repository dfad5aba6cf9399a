package com.bridalia.youfan.useractivity;

/**
 * Stops the friend list's refresh indicator; posted by the listener when the network is down.
 */
class RefreshCompleteTask implements Runnable {
    final UserFriendListRefreshListener listener;

    RefreshCompleteTask(UserFriendListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Call onRefreshComplete when the list has been refreshed.
        listener.activity.friendListView.onRefreshComplete();
    }
}
