package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.chatuidemo.activity.ChatActivity;

/**
 * 在线客服. Opens the single chat with the customer-service account "youfanapp_kefu" and closes
 * itself, so back returns to the screen that opened it.
 */
public class ServiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chatType", 1);
		intent.putExtra("userId", "youfanapp_kefu");
		startActivity(intent);
		finish();
	}
}
