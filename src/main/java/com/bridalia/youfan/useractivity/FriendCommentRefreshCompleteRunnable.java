/*
 * When run, calls onRefreshComplete on the list view of the activity held by the given
 * FriendCommentRefreshListener.
 */
package com.bridalia.youfan.useractivity;

class FriendCommentRefreshCompleteRunnable implements Runnable {
	final FriendCommentRefreshListener holder;

	FriendCommentRefreshCompleteRunnable(FriendCommentRefreshListener listener) {
		this.holder = listener;
	}
	@Override
	public void run() {
		this.holder.activity.listView.onRefreshComplete();
	}
}
