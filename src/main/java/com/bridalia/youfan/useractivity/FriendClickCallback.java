/*
 * Sends an invitation to the other party of a friend record when its invite action fires.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.OnInviteListener;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.util.HXPreferenceUtils;

/**
 * 好友邀请回调
 */
class FriendClickCallback implements OnInviteListener {
    final FriendListLoadCallback parent;

    FriendClickCallback(FriendListLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInviteFriend(Friend friend) {
        // A friend record holds two user ids; if the logged-in user is on the user_id side, the
        // friend_id side is invited, otherwise the user_id side.
        if (HXPreferenceUtils.getInstance().getLoginUserId().equals(friend.getUser_id())) {
            parent.activity.sendInvitation(friend.getFriend_id());
        } else {
            parent.activity.sendInvitation(friend.getUser_id());
        }
    }
}
