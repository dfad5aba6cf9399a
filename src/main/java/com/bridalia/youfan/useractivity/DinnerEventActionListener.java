/*
 * Routes row actions from the dinner event list. Opening an event starts HostInfoActivity with the
 * event's host id, and clicking a row calls favorite on FriendCommentDinnerActivity; the other
 * four actions do nothing.
 */
package com.bridalia.youfan.useractivity;

import adapters.EventListActionListener;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;

class DinnerEventActionListener implements EventListActionListener {

    final FriendCommentDinnerLoadCallback callback;

    DinnerEventActionListener(FriendCommentDinnerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEventOpen(Event event) {
        // The intent's context is the activity's own activity field, reached through the load
        // callback that created this listener.
        Intent intent = new Intent(callback.activity.activity, HostInfoActivity.class);
        intent.putExtra("hostid", event.getHost_id());
        callback.activity.startActivity(intent);
    }

    @Override
    public void onEventClick(Event event, int position) {
        // The first argument is null, the literal 2 is passed through, and the row position is
        // passed as given.
        callback.activity.favorite(null, event, 2, position);
    }

    @Override
    public void onCollectClick(Event event, int position, ImageView image) {
    }

    @Override
    public void onAttentionClick(Event event, int position) {
    }

    @Override
    public void onFollowClick(Event event, int position) {
    }

    @Override
    public void onRefresh() {
    }
}
