/*
 * Opens the friend info screen for the user captured at construction, passing that user's id under
 * the userId extra. The user is fixed per listener, so each clickable view needs its own instance.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.UserInfo;

class OpenUserInfoListener implements View.OnClickListener {

	private final UserInfo user;
	private final HostOderTableInfoActivity activity;

	OpenUserInfoListener(HostOderTableInfoActivity activity, UserInfo user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(activity.activityContext,
				UserFriendInfoNewActivity.class);
		intent.putExtra("userId", user.getUser_id());
		activity.startActivity(intent);
	}
}
