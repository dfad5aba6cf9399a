/*
 * Handles the server reply to a request to follow the event's host, updating
 * DinnerTableInfoActivity, which owns the loading dialog, the event data and the follow label.
 * Error and failure both dismiss the dialog and show the same retry toast, while success parses
 * the JSON body.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionCallback implements OperatorCallback {
    private DinnerTableInfoActivity activity;

    AttentionCallback(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        activity.showToast("关注失败,请稍后重试.");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        activity.showToast("关注失败,请稍后重试.");
    }

    @Override
    public void success(List values) {
        // The reply text is taken from the first element of values, and the cast throws if it is
        // not a String.
        String result = (String) values.get(0);

        try {
            activity.mLdDialog.dismiss();
            JSONObject json = new JSONObject(result);
            int i = json.getInt("status");
            // An outer status of 0 means the request was accepted. Only an inner result.status of
            // 1 sets is_attention to "1", relabels the text and removes its drawables; any other
            // inner value leaves the screen unchanged and shows no toast.
            if (i == 0) {
                int attent = json.getJSONObject("result").getInt("status");
                if (attent == 1) {
                    activity.showToast("关注成功");
                    activity.eventInfo.getHost().setIs_attention("1");
                    activity.attentionText.setText("已关注");
                    activity.attentionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                activity.showToast("关注失败,请稍后重试.");
            }
        } catch (JSONException e) {
            // A malformed body is only logged here, because the dialog was already dismissed
            // before parsing.
            e.printStackTrace();
        }
    }
}
