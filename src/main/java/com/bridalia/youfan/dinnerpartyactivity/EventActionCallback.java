/*
 * Passes the row actions of the search result event list to SearchDinnerResultActivity, reached
 * through the EventListCallback that created this object. Favorite, collect and follow-host
 * actions first check the stored login flag. When the user is logged out, they start login with
 * request code 666 instead. Opening an event shows the host's profile, and onRefresh does nothing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.useractivity.HostInfoActivity;

import adapters.EventListActionListener;

class EventActionCallback implements EventListActionListener {
    final EventListCallback owner;
    EventActionCallback(EventListCallback eventListCallback) {
        owner = eventListCallback;
    }
    @Override
    public void onRefresh() {
    }
    @Override
    public void onEventOpen(Event e) {
        // The host id goes into the intent under the hostid key. The intent is built with the
        // activity's activity field as its context.
        Intent i = new Intent(owner.activity.activity, HostInfoActivity.class);
        i.putExtra("hostid", e.getHost_id());
        owner.activity.startActivity(i);
    }
    @Override
    public void onEventClick(Event e, int p) {

        // 点击收藏，取消收藏
        if (!HXPreferenceUtils.getInstance()
                .getUserIsLogin()) {
            owner.activity.loginForResult(666);
        } else {
            // Type 2 passes no icon. SearchResultFavoriteCallback uses type only to pick the failure text,
            // and any type but 1 gets the cancel text.
            owner.activity.toggleFavorite(null, e, 2, p);
        }
    }
    @Override
    public void onCollectClick(Event e, int p,
            ImageView icon) {
        if (!HXPreferenceUtils.getInstance()
                .getUserIsLogin()) {
            owner.activity.loginForResult(666);
        } else {
            // Type 1 passes the tapped icon together with the event and its row position.
            owner.activity.toggleFavorite(icon, e, 1, p);

        }
    }
    @Override
    public void onAttentionClick(Event e, int p) {
        if (!HXPreferenceUtils.getInstance()
                .getUserIsLogin()) {
            owner.activity.loginForResult(666);
        } else {
            owner.activity.followHost(e, p);
        }
    }
    @Override
    public void onFollowClick(Event e, int p) {
        // Despite its name, this opens the table details and does not follow anyone; following the
        // host is handled in onAttentionClick.
        owner.activity.openTableInfo(e);
    }
}
