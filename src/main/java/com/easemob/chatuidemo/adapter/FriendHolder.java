/*
 * Caches the views of a friend-request row; the adapter fills it for "friend" and "host" messages.
 * The constructor looks up the children by id and tags the row with itself. The two button-like
 * text views are shown or hidden per message.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class FriendHolder {
	
	final FriendRequestAdapter adapter;
	ImageView headPicture;
	TextView name;
	TextView accept;
	TextView unaccept;
	TextView content;
	TextView time;

	public FriendHolder(FriendRequestAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.headPicture = (ImageView) convertView.findViewById(R.id.iv_avatar);
		this.name = (TextView) convertView.findViewById(R.id.friend_request_name);
		this.accept = (TextView) convertView.findViewById(R.id.btn_accept);
		this.unaccept = (TextView) convertView.findViewById(R.id.btn_user);
		this.content = (TextView) convertView.findViewById(R.id.friend_request_content);
		this.time = (TextView) convertView.findViewById(R.id.friend_request_time);
		// getView reads this tag back and casts it to FriendHolder when the row is reused.
		convertView.setTag(this);
	}

}
