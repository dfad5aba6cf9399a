/*
 * Handles the reply to following from HostOnlineEventActivity: when the outer status is 0 and
 * result.status is 1, it marks the event as followed and refreshes the list.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注回调
 */
class OnlineEventFollowCallback implements OperatorCallback {
    final Event event;
    final HostOnlineEventActivity activity;

    OnlineEventFollowCallback(HostOnlineEventActivity activity, Event event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void error() {
        // Error and failure show the same retry toast after closing the dialog.
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity,"关注失败,请稍后重试.");

    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity,"关注失败,请稍后重试.");

    }

    @Override
    public void success(List result) {
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            activity.mLdDialog.dismiss();
            if (jsonObject.getInt("status") == 0) {
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                // An inner status other than 1 ends silently, with no toast and no change to the
                // event.
                if (jsonResult.getInt("status") == 1) {
                    ToastUtil.show(activity,"关注成功");
                    // The flag is set on the event object passed in at construction, and then the
                    // adapter is told to redraw.
                    event.setIs_attention(true);
                    activity.eventAdapter.notifyDataSetChanged();
                }

            } else {
                ToastUtil.show(activity,"关注失败,请稍后重试.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
