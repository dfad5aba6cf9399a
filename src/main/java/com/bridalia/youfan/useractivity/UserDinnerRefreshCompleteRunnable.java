/*
 * Ends the pull-to-refresh animation on the user dinner list; the refresh listener posts it to the
 * activity's handler instead of calling onRefreshComplete directly.
 */
package com.bridalia.youfan.useractivity;

class UserDinnerRefreshCompleteRunnable implements Runnable {

    final UserDinnerRefreshListener refreshListener;

    UserDinnerRefreshCompleteRunnable(UserDinnerRefreshListener refreshlistener) {
        refreshListener = refreshlistener;
    }

    @Override
    public void run() {
        refreshListener.dinnerActivity.listView.onRefreshComplete();
    }
}
