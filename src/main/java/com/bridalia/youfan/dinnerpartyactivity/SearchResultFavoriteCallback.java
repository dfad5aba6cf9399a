/*
 * Handles the reply to adding or removing a search result event from favorites. actionType only
 * picks the error text: 1 means a failed favorite, and any other value means a failed cancel. On a
 * parsed reply, a result.status of "1" marks the event as favorited, and any other value marks it
 * as not favorited. In both cases the event returned by updateFavorite, which is given
 * result.count, replaces the row at position, and the adapter is refreshed.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultFavoriteCallback implements OperatorCallback {
    final SearchDinnerResultActivity activity;
    final Event event;
    /**
     * Row index taken when the action started. It must still point to the same event when the
     * reply arrives, because set replaces by index.
     */
    final int position;
    /**
     * May be null. Only a non-null icon is animated after a successful favorite.
     */
    final ImageView favoriteIcon;
    final int actionType;
    SearchResultFavoriteCallback(SearchDinnerResultActivity searchActivity, Event event, int p,
            ImageView favoriteIcon, int type) {
        activity = searchActivity;
        this.event = event;
        position = p;
        this.favoriteIcon = favoriteIcon;
        actionType = type;
    }
    @Override
    public void error() {
        if (actionType == 1) {
            ToastUtil.show(activity.activity, R.layout.custom_toast_layout,
                    "收藏失败", R.drawable.icon_toast_fail);

        } else {
            ToastUtil.show(activity.activity, R.layout.custom_toast_layout,
                    "取消失败", R.drawable.icon_toast_fail);
        }
    }
    @Override
    public void failed() {
        if (actionType == 1) {
            ToastUtil.show(activity.activity, R.layout.custom_toast_layout,
                    "收藏失败", R.drawable.icon_toast_fail);

        } else {
            ToastUtil.show(activity.activity, R.layout.custom_toast_layout,
                    "取消失败", R.drawable.icon_toast_fail);
        }
    }
    @Override
    public void success(List l) {
        String object = (String) l.get(0);
        try {
            JSONObject json = new JSONObject(object);
            // optString does not throw when status or count is missing, so a reply without status
            // takes the removal branch. A missing result object throws and ends in failed().
            String status = json.getJSONObject("result").optString("status");
            String count = json.getJSONObject("result").optString("count");

            if ("1".equals(status)) {
                ToastUtil.show(activity.activity,
                        R.layout.custom_toast_layout, "收藏成功",
                        R.drawable.icon_toast_sucess);

                Event e2 = activity.updateFavorite(event, true, count);
                activity.resultAdapter.getItems().set(position, e2);
                if (favoriteIcon != null) {
                    // The activity's shared scaleAnimation is set to one second and started at
                    // once on the tapped icon.
                    activity.scaleAnimation.setDuration(1000L);
                    favoriteIcon.setAnimation(activity.scaleAnimation);
                    activity.scaleAnimation.startNow();
                }
                activity.resultAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(activity.activity,
                        R.layout.custom_toast_layout, "取消收藏",
                        R.drawable.icon_toast_fail);

                Event e2 = activity.updateFavorite(event, false, count);
                activity.resultAdapter.getItems().set(position, e2);
                activity.resultAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // A malformed reply shows the same toast as a failed request, chosen by actionType.
            failed();
        }
    }
}
