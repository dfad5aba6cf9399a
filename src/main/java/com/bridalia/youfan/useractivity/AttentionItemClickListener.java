/*
 * Opens UserFriendInfoNewActivity for the tapped diner or follower, passing the user's id under
 * "userId".
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AttentionShikeBean;

/**
 * 点击食客/关注者打开其个人主页
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final HostAttentionShiKeActivity activity;

	AttentionItemClickListener(HostAttentionShiKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter accounts for the pull-to-refresh header row.
		AttentionShikeBean user = (AttentionShikeBean) parent.getAdapter().getItem(position);
		// A null item is ignored, so no screen opens without a user.
		if (user != null) {
			Intent intent = new Intent(activity, UserFriendInfoNewActivity.class);
			intent.putExtra("userId", user.getUser_id());
			activity.startActivity(intent);
		}
	}
}
