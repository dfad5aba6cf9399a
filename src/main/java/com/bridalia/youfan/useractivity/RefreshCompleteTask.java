package com.bridalia.youfan.useractivity;

/**
 * Stops the friend list's refresh indicator; posted by the listener when the network is down.
 */
class RefreshCompleteTask implements Runnable {
    final FriendListRefreshListener3 listener;

    RefreshCompleteTask(FriendListRefreshListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Call onRefreshComplete when the list has been refreshed.
        listener.activity.friendListView.onRefreshComplete();
    }
}
