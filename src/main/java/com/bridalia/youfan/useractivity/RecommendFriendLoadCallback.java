/*
 * Applies a page of recommended friends to UserRecommendFriendActivity. It stores the server's
 * user_count in friendCount, which the refresh listener compares with the adapter size to decide
 * whether another page exists. It builds RecommendFriend items from the users array. Page 1
 * creates the adapter or replaces its items, and later pages append. Failure and error step the
 * page number back and end the refresh.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.RecommendFriendAdapter;

import com.bridalia.common.entity.RecommendFriend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendFriendLoadCallback implements OperatorCallback {

    final UserRecommendFriendActivity activity;

    RecommendFriendLoadCallback(UserRecommendFriendActivity activity) {
        this.activity = activity;
    }

    public void success(List obj) {
        String result = (String) obj.get(0);
        try {
            activity.mLdDialog.dismiss();
            JSONObject json = new JSONObject(result);

            if (json.getInt("status") == 0) {

                JSONObject subJson = json.getJSONObject("result");
                JSONArray array = subJson.getJSONArray("users");
                // optInt returns 0 when user_count is absent, which blocks any further pull-up
                // paging.
                activity.friendCount = subJson.optInt("user_count");
                List<RecommendFriend> currentItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    currentItems.add(new RecommendFriend((JSONObject) array.get(i)));
                }
                // An empty users array leaves the list and the refresh indicator untouched on this
                // path.
                if (array != null && array.length() > 0) {
                    if (activity.page > 1) {
                        activity.adapter.appendItems(currentItems, true);
                        activity.mLdDialog.dismiss();
                        activity.friendListView.onRefreshComplete();
                    } else {
                        if (activity.adapter == null) {
                            activity.adapter = new RecommendFriendAdapter(currentItems, activity.activity, activity.friendListView, new RecommendFriendActionListener(this));
                            activity.friendListView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.setItems(currentItems, true);
                        }
                        activity.friendListView.onRefreshComplete();
                    }

                }


            } else {
                // A non-zero status only shows a toast; the page number and refresh state are left
                // as they are.
                ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void failed() {
        activity.mLdDialog.dismiss();
        // A page that did not load is asked for again by the next pull-up.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.friendListView.onRefreshComplete();
        ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
    }

    public void error() {
        activity.mLdDialog.dismiss();
        if (activity.page > 1) {
            activity.page--;
        }
        activity.friendListView.onRefreshComplete();
        ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
    }

}
