/*
 * Opens UserFriendInfoNewActivity for a tapped recommended friend, passing the friend's id as
 * "userId".
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.RecommendFriend;

class RecommendFriendClickListener implements AdapterView.OnItemClickListener {

    final UserRecommendFriendActivity activity;

    RecommendFriendClickListener(UserRecommendFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // One is subtracted from the list-view position before the adapter lookup. For example,
        // position 1 maps to adapter item 0.
        RecommendFriend info = (RecommendFriend) activity.adapter.getItem(position - 1);
        Intent intent = new Intent(activity.activity, UserFriendInfoNewActivity.class);
        intent.putExtra("userId", info.getId());
        activity.startActivity(intent);
    }
}
