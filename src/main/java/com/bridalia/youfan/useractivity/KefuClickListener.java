/*
 * Opens the Easemob ChatActivity from the group info screen with chatType 1 and the fixed userId
 * youfanapp_kefu, so the chat is always with that one account.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;

class KefuClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;
	
	KefuClickListener(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ChatActivity.class).putExtra("chatType", 1);
		intent.putExtra("userId", "youfanapp_kefu");
		activity.startActivity(intent);
	}

}
