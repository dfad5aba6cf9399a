/*
 * Bridges the friend adapter's delete action to the list activity. It reads the logged-in user's
 * id from preferences and calls removeFriend with that id plus friend_id when the record's user_id
 * is the login user, and user_id otherwise.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.FriendDeleteListener;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.util.HXPreferenceUtils;

/**
 * 删除好友的监听事件
 */
class FriendDeleteHandler implements FriendDeleteListener {
    final FriendListCallback owner;

    FriendDeleteHandler(FriendListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void delete(Friend friend, int pos) {
        String loginUserId = HXPreferenceUtils.getInstance().getLoginUserId();
        // 好友可能是我们主动添加的或是好友主动添加的,取对方的id
        if (loginUserId.equals(friend.getUser_id())) {
            owner.activity.removeFriend(loginUserId, friend.getFriend_id());
        } else {
            owner.activity.removeFriend(loginUserId, friend.getUser_id());
        }
    }
}
