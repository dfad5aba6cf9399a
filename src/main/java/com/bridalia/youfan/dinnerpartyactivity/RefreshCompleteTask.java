/*
 * Ends the pull-to-refresh animation of the search result list; RefreshListener posts it to the
 * activity's handler.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class RefreshCompleteTask implements Runnable {
    final RefreshListener owner;
    RefreshCompleteTask(RefreshListener refreshListener) {
        owner = refreshListener;
    }
    @Override
    public void run() {
        owner.activity.resultList.onRefreshComplete();
    }
}
