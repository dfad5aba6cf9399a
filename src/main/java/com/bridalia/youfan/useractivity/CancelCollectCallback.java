/*
 * Handles the server reply to an unfavorite request made from the dinner list. It closes the
 * loading dialog and parses the JSON reply. When both the outer status and the inner "result"
 * status are "0", it drops the event from the comments list held by FriendCommentDinnerActivity
 * and then sends the new favorite count to the cached home fragment, so both screens show the same
 * number. Every failure path only closes the dialog and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import app.home.HomeFragment;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCollectCallback implements OperatorCallback {

    final FriendCommentDinnerActivity activity;
    final int position;
    final Event event;

    CancelCollectCallback(FriendCommentDinnerActivity activity, int position, Event event) {
        this.activity = activity;
        this.position = position;
        this.event = event;
    }

    public void success(List obj) {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        // The reply body is read as a String from the first slot of the result list, before the
        // try block.
        String result = (String) obj.get(0);

        try {
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            // Both reads go through the nested "result" object. If it is missing, getJSONObject
            // throws and control goes to the catch, which prints a stack trace and shows no toast.
            String result_status = json.getJSONObject("result").optString("status");
            String favorite_count = json.getJSONObject("result").optString("count");
            if ("0".equals(status)) {
                if (result_status.equals("0")) {
                    // The event is looked up again, as the list may have changed since the click.
                    // Removing it shifts later rows down by one.
                    activity.comments.remove(event);
                    activity.adapter.notifyDataSetChanged();
                    activity.showToast("取消收藏成功");

                    // When the removal empties the list, the screen switches to its loading/empty
                    // view.
                    if (activity.adapter.getItems().size() == 0) {
                        activity.showLoading();
                    }

                    HomeFragment currentHomeFragment = (HomeFragment) MainFragmentActivity.fragmentCache.get(HomeFragment.class
                            .getName());
                    // The home fragment is updated only if it has already been created and cached;
                    // if it has not, the count is not sent anywhere.
                    if (currentHomeFragment != null) {
                        currentHomeFragment.updateFavoriteCount(event.getId(), favorite_count);
                    }
                } else {
                    activity.showToast("取消收藏失败");
                }
            } else {
                activity.showToast("取消收藏失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void failed() {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        activity.showToast("取消失败");
    }

    public void error() {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        activity.showToast("取消失败");
    }
}
