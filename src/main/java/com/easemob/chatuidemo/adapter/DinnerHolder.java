/*
 * Caches the child views of one dinner-style list row so FriendRequestAdapter can refill a reused
 * row without looking its views up again. The constructor finds each child by id and stores itself
 * as the row's tag. The adapter later reads that tag back and casts it to this class whenever the
 * same row is recycled.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.youfan.R;

class DinnerHolder {
	
	final FriendRequestAdapter adapter;
	LinearLayout dinnerLayout;
	ImageView headPicture;
	TextView name;
	TextView message;
	ImageView dinnerPic;
	TextView describle;
	TextView time;

	public DinnerHolder(FriendRequestAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.dinnerLayout = (LinearLayout) convertView.findViewById(R.id.item_team_back_ll);
		this.headPicture = (ImageView) convertView.findViewById(R.id.avatar);
		this.name = (TextView) convertView.findViewById(R.id.name);
		this.message = (TextView) convertView.findViewById(R.id.message);
		this.dinnerPic = (ImageView) convertView.findViewById(R.id.dinner_pic);
		this.describle = (TextView) convertView.findViewById(R.id.table_describle);
		this.time = (TextView) convertView.findViewById(R.id.time);
		// Tagging the row is what lets getView recover this holder from a recycled convertView,
		// and it must happen before the row is first returned.
		convertView.setTag(this);
	}
	

}
