/*
 * Routes actions from rows of the favorites list back to the favorites activity. Opening an event
 * shows its host's info page, an event click toggles the favorite through toggleFavorite with mode
 * 2 and the row index, and the attention button follows the host. The refresh, collect and follow
 * callbacks do nothing.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;

import adapters.EventListActionListener;

class UserFavoriteAdapterListener implements EventListActionListener {

    final UserFavoriteDataCallback dataCallback;

    UserFavoriteAdapterListener(UserFavoriteDataCallback usercollectdatacallback) {
        dataCallback = usercollectdatacallback;
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onEventOpen(Event event) {
        Intent intent = new Intent(dataCallback.favoriteActivity.activity, HostInfoActivity.class);
        intent.putExtra("hostid", event.getHost_id());
        dataCallback.favoriteActivity.startActivity(intent);
    }

    @Override
    public void onEventClick(Event event, int i) {
        dataCallback.favoriteActivity.toggleFavorite(null, event, 2, i);
    }

    @Override
    public void onCollectClick(Event event, int i, ImageView v) {

    }

    @Override
    public void onAttentionClick(Event event, int i) {
        // A logged-out user is sent to login instead of following the host.
        if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
            dataCallback.favoriteActivity.openLogin(666);
        } else {
            dataCallback.favoriteActivity.attentHost(event, i);
        }
    }

    @Override
    public void onFollowClick(Event event, int i) {
    }
}
