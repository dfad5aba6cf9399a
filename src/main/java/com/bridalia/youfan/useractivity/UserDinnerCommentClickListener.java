/*
 * Handles a comment tap on an event row in the user's dinner list by opening the comment screen
 * for the event's host, with the host id under the params3 extra.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;

import app.adapter.EventClickListener;

class UserDinnerCommentClickListener implements EventClickListener {

    final UserDinnerDataCallback dataCallback;

    UserDinnerCommentClickListener(UserDinnerDataCallback datacallback) {
        dataCallback = datacallback;
    }

    @Override
    public void onEventClick(Event event, int i) {
        // In eventType 1 the tap does nothing.
        if (dataCallback.dinnerActivity.eventType != 1) {
            Intent intent = new Intent(dataCallback.dinnerActivity.activity, CommentInfoActivity.class);
            intent.putExtra("yt.intent.params3", event.getHost_id());
            dataCallback.dinnerActivity.startActivity(intent);
        }
    }
}
