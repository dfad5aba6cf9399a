/*
 * Click handler for one comment on the event page, routing to either the login screen or the
 * commenter's profile.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;

/*
 * Opens the commenter's profile, or the login page when not logged in
 */
class CommentClickListener implements View.OnClickListener {
    final HostEventInfoActivity activity;
    final Comment comment;

    CommentClickListener(HostEventInfoActivity context, Comment object) {
	activity = context;
	comment = object;
    }

    @Override
    public void onClick(View v) {
	// Checked on every click, so a user who logs in after the list was built gets the profile
	// instead.
	if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
	    activity.startActivity(new Intent(activity.context,
		    LoginActivity.class));
	} else {
	    Intent intent = new Intent(activity.context,
		    UserFriendInfoNewActivity.class);
	    intent.putExtra("userId", comment.getUser_id());
	    activity.startActivity(intent);
	}
    }
}
