/*
 * Opens the friend info page for the tapped row, choosing which user id to send as the "userId"
 * extra.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.util.HXPreferenceUtils;

/**
 * 好友列表中的的每个好友的点击监听
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener{
    final UserFriendListActivity activity;

    FriendItemClickListener(UserFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of the friends list, so tapping position 1 opens friends[0].
        Friend friend = (Friend) activity.friends.get(position - 1);
        Intent intent = new Intent(activity.activity, UserFriendInfoNewActivity.class);
        // Records of type 1 pass their own id directly; other records pick between the two
        // relation ids by comparing them with the login user.
        if(friend.getType() == 1){
            intent.putExtra("userId", friend.getId());
        } else if(HXPreferenceUtils.getInstance().getLoginUserId().equals(friend.getUser_id())){
            // 如果是我主动加别人的userId为接收方的id
            intent.putExtra("userId",friend.getFriend_id());
        } else {
            // 否则userId为对方即主动方的id
            intent.putExtra("userId",friend.getUser_id());
        }
        activity.startActivity(intent);
    }
}
