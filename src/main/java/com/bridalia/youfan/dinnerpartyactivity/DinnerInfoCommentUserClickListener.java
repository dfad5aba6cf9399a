/*
 * Click handler for a comment's author: a logged-out user is sent to LoginActivity, and a
 * logged-in user goes to that author's profile screen.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

class DinnerInfoCommentUserClickListener implements View.OnClickListener
{

	final DinnerPartyInfoActivity activity;
	final Comment comment;
	
	DinnerInfoCommentUserClickListener(DinnerPartyInfoActivity activity, Comment comment)
    {
        this.activity = activity;
        this.comment = comment;
    }
	
	@Override
	public void onClick(View v) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			// The author's id is stored on the activity before login starts, and the login result
			// returns to the activity under request code 1002.
			activity.hostUserId = comment.getUser_id();
			activity.startActivityForResult(new Intent(activity.appContext, LoginActivity.class), 1002);
		} else {
			Intent intent = new Intent(activity.appContext, UserFriendInfoNewActivity.class);
	        // The profile screen receives the author's id under the "userId" extra.
	        intent.putExtra("userId", comment.getUser_id());
	        activity.startActivity(intent);
		}
	}

}
