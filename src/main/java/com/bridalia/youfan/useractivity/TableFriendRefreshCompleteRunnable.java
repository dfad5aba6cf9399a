/*
 * Reaches the list through the parent listener's activity field, so that listener and its activity
 * must still exist when this runs.
 */
package com.bridalia.youfan.useractivity;

/**
 * 刷新完成任务
 */
class TableFriendRefreshCompleteRunnable implements Runnable{
	final FriendListRefreshListener parent;

    TableFriendRefreshCompleteRunnable(FriendListRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Ends the pull-to-refresh spinner.
        parent.activity.listView.onRefreshComplete();
    }
}
