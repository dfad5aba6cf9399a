/*
 * Calls onRefreshComplete on the activity's comment list, which it reaches through its
 * CommentRefreshListener holder.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class RefreshCompleteRunnable implements Runnable {
    final CommentRefreshListener holder;

    RefreshCompleteRunnable(CommentRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.commentList.onRefreshComplete();
    }
}
