/*
 * Stops the pull-to-refresh animation on the favorites list when the favorites refresh listener
 * posts it to the activity's handler.
 */
package com.bridalia.youfan.useractivity;

class UserFavoriteRefreshCompleteRunnable implements Runnable {

    final UserFavoriteRefreshListener refreshListener;

    UserFavoriteRefreshCompleteRunnable(UserFavoriteRefreshListener refreshlistener) {
        refreshListener = refreshlistener;
    }

    @Override
    public void run() {
        refreshListener.favoriteActivity.listView.onRefreshComplete();
    }
}
