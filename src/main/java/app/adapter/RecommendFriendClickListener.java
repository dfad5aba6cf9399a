/*
 * Handles clicks on a recommended friend's action button. It forwards the friend and position
 * captured at bind time to the adapter's RecommendFriendCallback without checking the friend's
 * status.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.RecommendFriend;

class RecommendFriendClickListener implements View.OnClickListener {

    final RecommendFriendAdapter adapter;
    final RecommendFriend friend;
    final int position;

    RecommendFriendClickListener(RecommendFriendAdapter recommendAdapter, RecommendFriend recommendFriend, int rowPosition) {
        adapter = recommendAdapter;
        friend = recommendFriend;
        position = rowPosition;
    }

    public void onClick(View view) {
        adapter.listener.onFriendClicked(friend, position);
    }
}
