/*
 * Handles the reply to a follow request on a recommended host. On status 0 it sets the host at the
 * stored position to status "2", shows a success toast and redraws the list. Other statuses,
 * failure and error show a failure toast. The dialog is closed first on every path.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendHostFollowCallback implements OperatorCallback {

    final UserRecommendHostActivity activity;
    final int position;

    RecommendHostFollowCallback(UserRecommendHostActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void success(List obj) {
        activity.mLdDialog.dismiss();
        String result = (String) obj.get(0);

        try {
            JSONObject json = new JSONObject(result);

            if (json.getInt("status") == 0) {
                // The followed host stays in the hosts list with its new status; no row is removed
                // here.
                AttentionHostInfo host = (AttentionHostInfo) activity.adapter.getItem(position);
                host.setStatus("2");
                ToastUtil.show(activity.context, "关注成功");
                activity.adapter.notifyDataSetChanged();
                // Because nothing is removed above, this branch switches from the list to the
                // title text only when hosts was already empty.
                if (activity.hosts.size() <= 0) {
                    activity.hostListView.setVisibility(View.GONE);
                    activity.titleText.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(activity.context, "关注失败,请稍后重试.");
            }

        } catch (JSONException e) {
            // A malformed reply prints a stack trace and shows no toast.
            e.printStackTrace();
        }
    }

    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "关注失败,请稍后重试.");
    }

    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "关注失败,请稍后重试.");
    }

}
