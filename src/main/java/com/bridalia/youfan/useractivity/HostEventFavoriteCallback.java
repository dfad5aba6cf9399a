/*
 * Handles the reply to a favorite or unfavorite request for one event in HostOnlineEventActivity's
 * list. It carries the event, its list position, the tapped icon and the requested action. On
 * success it swaps in an updated event from applyEventState and refreshes the adapter.
 */
package com.bridalia.youfan.useractivity;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动收藏回调
 */
class HostEventFavoriteCallback implements OperatorCallback {
	final HostOnlineEventActivity activity;
	final Event event;
	final int position;
    final ImageView view;
    /**
     * 1 means the request was to favorite; any other value counts as unfavorite when choosing the
     * failure toast.
     */
    final int favorite;

    HostEventFavoriteCallback(HostOnlineEventActivity activity, Event event, int position, ImageView view, int favorite) {
        this.activity = activity;
        this.event = event;
        this.position = position;
        this.view = view;
        this.favorite = favorite;
    }

    @Override
    public void error() {
        // The loading dialog is checked for null before dismissal on each path.
        if (activity.mLdDialog != null) activity.mLdDialog.dismiss();
        if (favorite == 1) {
            activity.showToast("收藏失败");
        } else {
            activity.showToast("取消失败");
        }
    }

    @Override
    public void failed() {
        if (activity.mLdDialog != null) activity.mLdDialog.dismiss();
        if (favorite == 1) {
            activity.showToast("收藏失败");
        } else {
            activity.showToast("取消失败");
        }
    }

    @Override
    public void success(List result) {
        if (activity.mLdDialog != null) {
            activity.mLdDialog.dismiss();
        }
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String status = jsonObject.getJSONObject("result").optString("status");
            String favCount = jsonObject.getJSONObject("result").optString("count");
            // The action taken comes from the reply's result.status, not from the favorite field:
            // "1" counts as favorited, and anything else, including a missing status that
            // optString reads as empty, as removed.
            if ("1".equals(status)) {
                activity.showToast("收藏成功");
                Event tem = activity.applyEventState(event, true, favCount);
                activity.events.set(position, tem);
                activity.eventAdapter.notifyDataSetChanged();
                // Only a new favorite plays the one-second scale animation on the tapped icon.
                activity.scaleAnimation.setDuration(1000);
                view.setAnimation(activity.scaleAnimation);
                activity.scaleAnimation.startNow();
            } else {
                activity.showToast("取消收藏");
                Event tem = activity.applyEventState(event, false, favCount);
                activity.events.set(position, tem);
                activity.eventAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
