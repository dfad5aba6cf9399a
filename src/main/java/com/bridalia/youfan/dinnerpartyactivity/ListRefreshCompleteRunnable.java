/*
 * Ends the refresh state of commentList when run, reaching the activity through the
 * CommentRefreshListener it holds.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class ListRefreshCompleteRunnable implements Runnable {
    final CommentRefreshListener holder;

    ListRefreshCompleteRunnable(CommentRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.commentList.onRefreshComplete();
    }
}
