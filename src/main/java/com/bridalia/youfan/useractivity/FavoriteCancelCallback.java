/*
 * Handles the reply to removing an event from the user's favorites. The loading dialog is closed
 * first if it exists, and every failure shows the same custom toast with the unlike icon. On
 * success the event leaves the activity's favorites list and the adapter is refreshed. An empty
 * list then brings back the loading layout, and a cached home fragment gets the new favorite
 * count.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.R;

import app.home.HomeFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteCancelCallback implements OperatorCallback {

    final UserFavoriteActivity favoriteActivity;
    /**
     * Row index passed in by the caller; the removal below goes by the event object, not by this
     * index.
     */
    final int position;
    final Event event;

    FavoriteCancelCallback(UserFavoriteActivity userfavoriteactivity, int i, Event event) {
        favoriteActivity = userfavoriteactivity;
        position = i;
        this.event = event;
    }

    @Override
    public void failed() {
        // mLdDialog may be null here, so each handler checks it before dismissing.
        if (favoriteActivity.mLdDialog != null) {
            favoriteActivity.mLdDialog.dismiss();
        }
        ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消失败", R.drawable.home_collection_unlike);
    }

    @Override
    public void error() {
        if (favoriteActivity.mLdDialog != null) {
            favoriteActivity.mLdDialog.dismiss();
        }
        ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消失败", R.drawable.home_collection_unlike);
    }

    @Override
    public void success(List list) {
        if (favoriteActivity.mLdDialog != null) {
            favoriteActivity.mLdDialog.dismiss();
        }
        String result = (String)list.get(0);
        // A reply without a result object makes getJSONObject throw, which lands in the catch and
        // shows the failure toast.
        try {
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            // optString means a missing inner status or count does not throw. A missing status
            // then fails the "0" test below and shows the failure toast.
            String day_status = json.getJSONObject("result").optString("status");
            String count = json.getJSONObject("result").optString("count");
            // Removal needs both levels to read "0": the top-level status for the request and
            // result.status for the cancel itself. Any other value at either level gives the
            // failure toast.
            if ("0".equals(status)) {
                if (day_status.equals("0")) {
                    // The event is looked up again, as the list may have changed since the click.
                    favoriteActivity.favorites.remove(event);
                    favoriteActivity.adapter.notifyDataSetChanged();
                    ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消收藏", R.drawable.home_collection_unlike);
                    // An empty adapter after the removal means the last favorite is gone, so the
                    // loading layout is shown in place of the list.
                    if (favoriteActivity.adapter.getItems().size() == 0) {
                        favoriteActivity.showLoading();
                    }
                    // If the home page fragment is cached, it receives the event
                    // id and new count so its display stays in step.
                    if (MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName()) != null) {
                        ((HomeFragment)MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName())).updateFavoriteCount(event.getId(), count);
                    }
                } else {
                    ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消失败", R.drawable.home_collection_unlike);
                }
            } else {
                ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消失败", R.drawable.home_collection_unlike);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(favoriteActivity.activity, R.layout.home_collection_toast, "取消失败", R.drawable.home_collection_unlike);
        }
    }
}
