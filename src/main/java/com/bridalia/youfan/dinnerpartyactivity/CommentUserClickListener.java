/*
 * Opens the profile of a comment's author when tapped, sending users who are not logged in to
 * LoginActivity first.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class CommentUserClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;
    private Comment comment;

    CommentUserClickListener(DinnerTableInfoActivity a, Comment c) {
        activity = a;
        comment = c;
    }

    @Override
    public void onClick(View v) {
        // log in if not yet logged in
        if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
            // The author id is stored on the activity before LoginActivity is started for result
            // with request code 1003. On this path the listener itself does not open the profile.
            activity.friendUserId = comment.getUser_id();
            activity.startActivityForResult(new Intent(activity.context, LoginActivity.class), 1003);
        } else {
            Intent intent = new Intent(activity.context, UserFriendInfoNewActivity.class);
            intent.putExtra("userId", comment.getUser_id());
            activity.startActivity(intent);
        }
    }
}
