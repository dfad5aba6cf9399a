/*
 * Row holder for a chat message: it finds the content view and the sender view, then tags the row
 * with itself. The from field is null when the layout has no tv_userid.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.youfan.R;

/**
 * 一条消息的行：消息内容，收到的行还有发送人
 */
class MessageHolder {
	TextView content;
	TextView from;

	MessageHolder(View convertView) {
		this.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		this.from = (TextView) convertView.findViewById(R.id.tv_userid);
		convertView.setTag(this);
	}
}
