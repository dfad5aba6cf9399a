/*
 * Opens the dinner table details for a tapped row of the friend comment dinner list, passing the
 * event id under the params1 extra key.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class FriendCommentDinnerItemClickListener implements AdapterView.OnItemClickListener {

    final FriendCommentDinnerActivity commentDinnerActivity;

    FriendCommentDinnerItemClickListener(FriendCommentDinnerActivity usercommentdinneractivity) {
        commentDinnerActivity = usercommentdinneractivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // the list's first row is the pull-to-refresh header
        Event event = (Event)commentDinnerActivity.adapter.getItem(i - 1);
        // A null item is skipped, so no screen opens.
        if (event != null) {
            Intent intent = new Intent(commentDinnerActivity.activity, DinnerTableInfoActivity.class);
            // Unlike the user dinner list's listener, no source extra is added here.
            intent.putExtra("yt.intent.params1", event.getId());
            commentDinnerActivity.startActivity(intent);
        }
    }
}
