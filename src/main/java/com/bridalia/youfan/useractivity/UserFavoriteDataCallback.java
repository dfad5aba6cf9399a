/*
 * Receives one page of the user's favorite events and keeps the activity's favorites list, list
 * view and loading layout in step with it. A non-empty page hides the loading layout, then
 * replaces the list on page 1 or below or appends to it on later pages. An empty first page shows
 * the loading layout and clears the list. The adapter is created on the first page-1 reply that
 * reaches it and refreshed afterwards, and every path closes the dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.FavoriteEvent;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import adapters.EventListAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserFavoriteDataCallback implements OperatorCallback {

    final UserFavoriteActivity favoriteActivity;

    UserFavoriteDataCallback(UserFavoriteActivity userfavoriteactivity) {
        favoriteActivity = userfavoriteactivity;
    }

    @Override
    public void error() {
        // On page 1 a failed request hides the list and shows the loading layout in its place.
        if (favoriteActivity.page == 1) {
            favoriteActivity.listView.setVisibility(View.GONE);
            favoriteActivity.showLoading();
        }
        favoriteActivity.listView.onRefreshComplete();
        favoriteActivity.mLdDialog.dismiss();
        ToastUtil.show(favoriteActivity.activity, "获取数据失败");
    }

    @Override
    public void failed() {
        // Unlike error, this hides the list view whatever the page; the loading layout still
        // appears only on page 1.
        favoriteActivity.listView.setVisibility(View.GONE);
        if (favoriteActivity.page == 1) {
            favoriteActivity.showLoading();
        }
        favoriteActivity.mLdDialog.dismiss();
        ToastUtil.show(favoriteActivity.activity, "获取数据失败");
    }

    @Override
    public void success(List result) {
        String jsonStr = (String)result.get(0);
        try {
            JSONObject json = new JSONObject(jsonStr);
            int statusCode = json.getInt("status");
            if (statusCode == 0) {
                // favoriteEvent is kept on the activity because the pull-up listener compares its
                // count with the rows held to decide whether another page exists.
                favoriteActivity.favoriteEvent = new FavoriteEvent(json.getJSONObject("result"));
                // An empty events array is handled like a missing one, so it cannot wipe rows on
                // later pages. For example, if page 2 returns [] the 10 rows from page 1 stay.
                if (favoriteActivity.favoriteEvent.getEvents() != null && !favoriteActivity.favoriteEvent.getEvents().isEmpty()) {
                    favoriteActivity.loadingLayout.setVisibility(View.GONE);
                    if (favoriteActivity.page <= 1) {
                        favoriteActivity.favorites.clear();
                        favoriteActivity.favorites.addAll(favoriteActivity.favoriteEvent.getEvents());
                    } else {
                        favoriteActivity.favorites.addAll(favoriteActivity.favoriteEvent.getEvents());
                    }
                } else
                if (favoriteActivity.page == 1) {
                    favoriteActivity.showLoading();
                    favoriteActivity.favorites.clear();
                    if (favoriteActivity.adapter != null) {
                        favoriteActivity.adapter.notifyDataSetChanged();
                    }
                }
                // Pages after 1 rely on the adapter created by the page 1 load. Both paths close
                // the refresh spinner.
                if (favoriteActivity.page > 1) {
                    favoriteActivity.adapter.notifyDataSetChanged();
                    favoriteActivity.listView.onRefreshComplete();
                } else {
                    // On page 1 the adapter is made once and the list is made visible, since error
                    // and failed may have hidden it.
                    if (favoriteActivity.adapter == null) {
                        favoriteActivity.adapter = new EventListAdapter(favoriteActivity.favorites, favoriteActivity.activity, favoriteActivity.listView, new UserFavoriteAdapterListener(this));
                        favoriteActivity.listView.setAdapter(favoriteActivity.adapter);
                        favoriteActivity.listView.setVisibility(View.VISIBLE);
                    } else {
                        favoriteActivity.adapter.notifyDataSetChanged();
                    }
                    favoriteActivity.listView.onRefreshComplete();
                }
                favoriteActivity.mLdDialog.dismiss();
            } else {
                // A non-zero status shows the loading layout and the server's msg. A missing msg
                // throws into the catch, which shows the generic failure toast instead.
                favoriteActivity.showLoading();
                favoriteActivity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(favoriteActivity.activity, msg);
            }
        } catch (JSONException e) {
            favoriteActivity.showLoading();
            favoriteActivity.mLdDialog.dismiss();
            ToastUtil.show(favoriteActivity.activity, "获取数据失败");
            e.printStackTrace();
            return;
        }
    }
}
