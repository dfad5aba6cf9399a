/*
 * Handles the server reply to a favorite toggle on DinnerTableInfoActivity. Every outcome closes
 * the loading dialog, and on success the reply's result.status decides which of the two icons
 * shows and which toast appears.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CollectToggleCallback implements OperatorCallback {
    final DinnerTableInfoActivity activity;

    CollectToggleCallback(DinnerTableInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void success(List results) {
        activity.mLdDialog.dismiss();
        String response = (String) results.get(0);
        try {
            JSONObject jData = new JSONObject(response);
            JSONObject jResult = jData.getJSONObject("result");
            // optString gives an empty string when status is missing, so a missing status takes
            // the else branch, as does any value but "1".
            String status = jResult.optString("status");

            if ("1".equals(status)) {
                activity.showToast("收藏成功");
                // The two icons are always switched as a pair, so only one of them is visible.
                activity.unfavoriteIcon.setVisibility(View.GONE);
                activity.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                activity.showToast("取消收藏");
                activity.unfavoriteIcon.setVisibility(View.VISIBLE);
                activity.favoriteIcon.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
