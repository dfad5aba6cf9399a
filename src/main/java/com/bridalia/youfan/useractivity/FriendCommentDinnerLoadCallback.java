/*
 * Applies a page of dinner events from the server to FriendCommentDinnerActivity, reading and
 * writing its page number, comments list, adapter and list view directly. Page 1 or lower replaces
 * the list and later pages append to it. The adapter is built on the first load that is not an
 * append, using a DinnerEventActionListener. Failed or erroneous loads hide the list and step the
 * page number back, so the same page is requested again.
 */
package com.bridalia.youfan.useractivity;

import adapters.EventListAdapter;

import android.view.View;

import com.bridalia.common.entity.InDinnerEvent;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendCommentDinnerLoadCallback implements OperatorCallback {

    final FriendCommentDinnerActivity activity;

    FriendCommentDinnerLoadCallback(FriendCommentDinnerActivity activity) {
        this.activity = activity;
    }

    public void success(List result) {
        String response = (String) result.get(0);
        try {
            JSONObject json = new JSONObject(response);
            // A status of 0 means success; any other status shows the server's "msg" text in a
            // toast.
            if (json.getInt("status") == 0) {
                activity.dinner = new InDinnerEvent(json.getJSONObject("result"));
                // An empty result on page 1 clears the list and shows the empty view. An empty
                // result on a later page leaves the existing rows as they are.
                if (activity.dinner.getEvents() == null || activity.dinner.getEvents().isEmpty()) {
                    if (activity.page == 1) {
                        activity.showLoading();
                        activity.comments.clear();
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    activity.hideLoading();
                    // This test uses <= 1 while the empty check uses == 1, so a page value of 0
                    // also replaces the list instead of appending.
                    if (activity.page <= 1) {
                        activity.comments.clear();
                        activity.comments.addAll(activity.dinner.getEvents());
                    } else {
                        activity.comments.addAll(activity.dinner.getEvents());
                    }
                }
                // Later pages rely on the adapter built by an earlier page-1 load. For page 1 or
                // lower it is created here if it does not exist yet.
                if (activity.page > 1) {
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.onRefreshComplete();
                } else {
                    if (activity.adapter == null) {
                        activity.adapter = new EventListAdapter(activity.comments, activity.activity, activity.listView, new DinnerEventActionListener(this));
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    // Every successful page load ends the pull-to-refresh animation.
                    activity.listView.onRefreshComplete();
                }
                // Every path in this class dismisses mLdDialog without a null check, so the
                // activity must create the dialog before the load starts.
                activity.mLdDialog.dismiss();
            } else {
                activity.showLoading();
                activity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            activity.showLoading();
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.activity, "获取数据失败");
            e.printStackTrace();
        }
    }

    public void failed() {
        activity.listView.setVisibility(View.GONE);
        // Example: a failed load of page 3 sets page back to 2, so the next pull-up asks for page
        // 3 again. A failure on page 1 shows the empty view instead.
        if (activity.page == 1) {
            activity.showLoading();
        } else if (activity.page > 1) {
            activity.page--;
        }
        activity.listView.onRefreshComplete();
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取数据失败");
    }

    public void error() {
        activity.listView.setVisibility(View.GONE);
        if (activity.page == 1) {
            activity.showLoading();
        } else if (activity.page > 1) {
            activity.page--;
        }
        activity.listView.onRefreshComplete();
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取数据失败");
    }
}
