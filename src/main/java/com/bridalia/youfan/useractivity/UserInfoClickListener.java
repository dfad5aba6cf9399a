/*
 * Opens UserFriendInfoNewActivity for the user bound at construction, passing that user's id as
 * the "userId" extra and starting it from the event activity.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.UserInfo;

class UserInfoClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;

	final UserInfo user;

	UserInfoClickListener(HostEventInfoActivity activity, UserInfo user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, UserFriendInfoNewActivity.class);
		intent.putExtra("userId", user.getUser_id());
		activity.startActivity(intent);
	}
}
