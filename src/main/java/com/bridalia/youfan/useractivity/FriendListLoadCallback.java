/*
 * Handles one page of the friend list reply for TableFriendListActivity. It parses the friends,
 * replaces the list on page 1 or appends on later pages, creates or refreshes the adapter, and
 * toggles the empty-state text. Each branch ends the pull-to-refresh animation, and error paths
 * show a toast.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.InviteFriendAdapter;

import android.view.View;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友列表加载回调
 */
class FriendListLoadCallback implements OperatorCallback {
    final TableFriendListActivity activity;

    FriendListLoadCallback(TableFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        ToastUtil.show(activity.activity, "获取好友列表失败");
        activity.listView.onRefreshComplete();
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.activity, "获取好友列表失败");
        activity.listView.onRefreshComplete();
    }

    @Override
    public void success(List result) {
        //更新列表
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.getInt("status") == 0) {
                JSONArray array = jsonObject.getJSONObject("result").getJSONArray("friends");
                // friends_count is the total the server reports; FriendListRefreshListener
                // compares it with the loaded size to decide whether another page exists, and
                // optInt gives 0 when it is absent.
                activity.pageOffset = jsonObject.getJSONObject("result").optInt("friends_count");
                if (array != null && array.length() > 0) {
                    // Clearing only on page 1 lets later pages accumulate: page 1 with 20 friends
                    // and then page 2 with 20 leaves 40 entries.
                    if (activity.page == 1) {
                        activity.friends.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        Friend friend = new Friend(array.getJSONObject(i));
                        // Every loaded friend starts unselected.
                        friend.setIsSelect(false);
                        activity.friends.add(friend);
                    }
                    if (activity.page == 1) {
                        // The adapter is built once, with a FriendClickCallback that turns invite
                        // taps into sendInvitation calls; later page-1 loads hand it the list
                        // again.
                        if (activity.adapter == null) {
                            activity.adapter = new InviteFriendAdapter(activity.friends, activity.activity, activity.listView, new FriendClickCallback(this));
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.setItems(activity.friends, true);
                        }
                        // Emptiness follows the server's total count, not the array length.
                        if (activity.pageOffset > 0) {
                            activity.emptyText.setVisibility(View.GONE);
                        } else {
                            activity.emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page 1 clears the existing list and shows the empty text; an empty
                    // later page changes nothing.
                    if (activity.page == 1 && activity.adapter != null) {
                        activity.friends.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.emptyText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtil.show(activity.activity, "获取数据失败");
            }
            activity.listView.onRefreshComplete();
        } catch (JSONException e) {
            ToastUtil.show(activity.activity, "获取数据失败");
            activity.listView.onRefreshComplete();
            e.printStackTrace();
        }
    }
}
