/*
 * View holder for one row of the conversation list. The constructor looks up the avatar, name,
 * last-message, time and unread-count views once and stores itself as the row's tag, so a reused
 * row can get it back through getTag.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

/**
 * 会话列表一行的view
 */
class ChatHistoryHolder {
	ImageView avatar;
	TextView name;
	TextView message;
	TextView time;
	TextView unreadLabel;

	ChatHistoryHolder(View convertView) {
		this.avatar = (ImageView) convertView.findViewById(R.id.avatar);
		this.name = (TextView) convertView.findViewById(R.id.name);
		this.message = (TextView) convertView.findViewById(R.id.message);
		this.time = (TextView) convertView.findViewById(R.id.time);
		this.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
		convertView.setTag(this);
	}
}
