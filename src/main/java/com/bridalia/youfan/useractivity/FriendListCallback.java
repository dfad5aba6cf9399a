/*
 * Turns the friend list reply into the list activity's state. Pending requests from "users" are
 * rebuilt into pendingFriends on each reply and, on page 1, placed at the top of friends ahead of
 * the confirmed friends from "friends"; later pages append. The first page creates or refills the
 * adapter and sets the empty-state header, while later pages only notify it. Both reply outcomes
 * and a parse error end the refresh spinner.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import app.adapter.FriendAdapter;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载好友列表的回调
 */
class FriendListCallback implements OperatorCallback {
    final UserFriendListActivity activity;

    FriendListCallback(UserFriendListActivity activity) {
        this.activity = activity;
    }

    public void success(List result) {
        String value = (String) result.get(0);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {

                JSONObject resultObject = jsonObject.getJSONObject("result");

                JSONArray resultArray = resultObject.getJSONArray("friends");
                JSONArray tempFriendsArray = jsonObject.getJSONObject("result").optJSONArray("users");
                activity.pendingFriends.clear();
                // friends_count is the server's total, which the refresh listener compares with
                // friends.size() to decide whether another page exists; a missing value reads as
                // 0.
                activity.friendOffset = jsonObject.getJSONObject("result").optInt("friends_count");
                if (tempFriendsArray != null && tempFriendsArray.length() > 0) {
                    activity.footerText.setVisibility(View.VISIBLE);
                    for (int i = 0; i < tempFriendsArray.length(); i++) {
                        Friend temp = new Friend(tempFriendsArray.getJSONObject(i));
                        activity.pendingFriends.add(temp);
                    }
                }

                if (resultArray != null && resultArray.length() > 0) {
                    // Only the first page clears the list, so pending requests are inserted once
                    // and later pages append after the existing rows.
                    if (activity.friendPage == 1) {
                        activity.friends.clear();
                        if (activity.pendingFriends != null && activity.pendingFriends.size() > 0) {
                            activity.friends.addAll(activity.pendingFriends);
                        }
                    }
                    for (int i = 0; i < resultArray.length(); i++) {
                        Friend temp = new Friend(resultArray.getJSONObject(i));
                        // 放置已经是有效的好友
                        if (temp.getStatus() == 1) {
                            activity.friends.add(temp);
                        }
                    }
                    if (activity.friendPage == 1) {
                        // The adapter is built on the first non-empty page; later first-page
                        // reloads hand it the refreshed list instead of replacing it.
                        if (activity.friendAdapter == null) {
                            activity.friendAdapter = new FriendAdapter(activity.friends, activity.activity, activity.friendListView,new FriendDeleteHandler(this));
                            activity.friendListView.setAdapter(activity.friendAdapter);
                        } else {
                            activity.friendAdapter.setItems(activity.friends, true);
                        }

                        // The empty message depends on the total count, not on the rows shown: a
                        // friends_count of 0 with two pending requests still says no friends have
                        // been added.
                        if (activity.friendOffset > 0) {
                            activity.headerText.setVisibility(View.GONE);
                        } else {
                            activity.headerText.setVisibility(View.VISIBLE);
                            activity.headerText.setText("您还没有添加任何好友哦~");
                        }

                    } else {
                        activity.friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty "friends" array on a reload clears the rows, including any pending
                    // requests just loaded into pendingFriends, and shows the empty message. On
                    // later pages it changes nothing.
                    if (activity.friendPage == 1 && activity.friendAdapter != null) {
                        activity.friends.clear();
                        activity.friendAdapter.notifyDataSetChanged();
                        activity.headerText.setVisibility(View.VISIBLE);
                        activity.headerText.setText("您还没有添加任何好友哦~");
                    }
                }
            } else {
                ToastUtil.show(activity.activity, "获取数据失败");
            }
            activity.friendListView.onRefreshComplete();
        } catch (JSONException e) {
            ToastUtil.show(activity.activity, "获取数据失败");
            activity.friendListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    public void failed() {
        ToastUtil.show(activity.activity, "获取好友列表失败");
        activity.friendListView.onRefreshComplete();
    }

    public void error() {
        ToastUtil.show(activity.activity, "获取好友列表失败");
        activity.friendListView.onRefreshComplete();
    }
}
