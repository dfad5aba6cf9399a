/*
 * Handles the server reply to a favorite or unfavorite request for one event and updates both this
 * screen and the cached home list. The action code given at construction only picks the failure
 * wording. On success, the reply's result.status decides which icon shows, not the requested
 * action. The reply's result.count is written into the event info and passed to HomeFragment when
 * one is cached under its class name.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.home.HomeFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteCallback implements OperatorCallback {
    private DinnerTableInfoActivity activity;
    private String itemId;
    /**
     * 1 means favoriting, and any other value is treated as unfavoriting in the failure messages.
     */
    private int favoriteAction;

    FavoriteCallback(DinnerTableInfoActivity act, String eventId, int action) {
        activity = act;
        itemId = eventId;
        favoriteAction = action;
    }

    @Override
    public void error() {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        if (favoriteAction == 1) {
            activity.showToast("收藏失败");
        } else {
            activity.showToast("取消失败");
        }
    }

    @Override
    public void failed() {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        if (favoriteAction == 1) {
            activity.showToast("收藏失败");
        } else {
            activity.showToast("取消失败");
        }
    }

    @Override
    public void success(List values) {
        // The dialog is dismissed first on every path, with a null check because the dialog may
        // not exist.
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        String result = (String) values.get(0);
        try {
            JSONObject json = new JSONObject(result);
            String status = json.getJSONObject("result").optString("status");
            // optString does not throw when status or count is missing, but getJSONObject throws
            // if result itself is absent.
            String count = json.getJSONObject("result").optString("count");
            activity.eventInfo.setHost_favorites_count(count);
            // Any status other than "1", including a missing one, is reported as unfavorited and
            // shows unfavoriteIcon.
            if ("1".equals(status)) {
                activity.showToast("收藏成功");
                activity.unfavoriteIcon.setVisibility(View.GONE);
                activity.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                activity.showToast("取消收藏");
                activity.unfavoriteIcon.setVisibility(View.VISIBLE);
                activity.favoriteIcon.setVisibility(View.GONE);
            }
            // The home list is updated only if the home fragment is registered in fragmentCache under
            // its class name.
            if (MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName()) != null) {
                ((HomeFragment) MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName())).updateFavoriteCount(itemId, count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
