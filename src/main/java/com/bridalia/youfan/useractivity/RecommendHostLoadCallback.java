/*
 * Loads recommended hosts into UserRecommendHostActivity and switches between the host list and
 * the title text view. Status 0 with hosts refills the shared hosts list. On first use it builds
 * the AttentionToggleAdapter with a RecommendHostActionListener; otherwise it only notifies the
 * adapter. Status 0 with no hosts shows the title text instead of the list. A non-zero status or a
 * parse error hides both views and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.AttentionToggleAdapter;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendHostLoadCallback implements OperatorCallback {

    final UserRecommendHostActivity activity;

    RecommendHostLoadCallback(UserRecommendHostActivity activity) {
        this.activity = activity;
    }

    public void success(List obj) {
        String result = (String) obj.get(0);
        try {
            // The dialog is closed before parsing, so it is dismissed even when the JSON is
            // malformed.
            activity.mLdDialog.dismiss();
            JSONObject json = new JSONObject(result);

            if (json.getInt("status") == 0) {
                activity.hostListView.setVisibility(View.VISIBLE);
                activity.titleText.setVisibility(View.GONE);
                JSONObject subJson = json.getJSONObject("result");
                JSONArray shops = subJson.getJSONArray("hosts");
                if (shops != null && shops.length() > 0) {
                    // The list is cleared before it is refilled, so a reload replaces the hosts
                    // instead of appending.
                    activity.hosts.clear();
                    for (int i = 0; i < shops.length(); i++) {
                        activity.hosts.add(new AttentionHostInfo((JSONObject) shops
                                .get(i)));
                    }
                    if (activity.adapter == null) {
                        activity.adapter = new AttentionToggleAdapter(
                                activity.hosts, activity, activity.hostListView, new RecommendHostActionListener(this));
                        activity.hostListView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty hosts array hides the list and shows the title text in its place.
                    activity.hostListView.setVisibility(View.GONE);
                    activity.titleText.setVisibility(View.VISIBLE);
                }

            } else {
                ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
                activity.hostListView.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
            activity.hostListView.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Failure and error only close the dialog and show a toast; both views keep their current
     * visibility.
     */
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
    }

    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
    }
}
