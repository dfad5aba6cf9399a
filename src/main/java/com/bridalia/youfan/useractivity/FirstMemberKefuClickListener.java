/*
 * On click, opens a chat with the fixed user id youfanapp_kefu and passes chatType 1. The clicked
 * view itself is not read.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;

class FirstMemberKefuClickListener implements View.OnClickListener {
	final GroupInfoActivity activity;

	FirstMemberKefuClickListener (GroupInfoActivity context) {
		activity = context;
	}
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity.context, ChatActivity.class);
		intent.putExtra("chatType", 1);
		intent.putExtra("userId", "youfanapp_kefu");	
		activity.startActivity(intent);
	}
}
