/*
 * Forwards a friend-row click from the recommend-friend adapter to
 * UserRecommendFriendActivity.addFriend. The activity is reached through the load callback that
 * built the adapter.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.RecommendFriendCallback;

import com.bridalia.common.entity.RecommendFriend;

class RecommendFriendActionListener implements RecommendFriendCallback {

    final RecommendFriendLoadCallback callback;

    RecommendFriendActionListener(RecommendFriendLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFriendClicked(RecommendFriend friend, int position) {
        callback.activity.addFriend(friend, position);
    }
}
