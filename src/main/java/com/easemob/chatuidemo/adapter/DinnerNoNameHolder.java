/*
 * Caches the child views of a dinner row that has no name field; the adapter uses it for "success"
 * messages and for any unrecognised type. The constructor finds each child by id and tags the row
 * with itself, so a recycled row can be refilled from the cached views.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.youfan.R;

class DinnerNoNameHolder {
	
	final FriendRequestAdapter adapter;
	LinearLayout dinnerLayout;
	ImageView headPicture;
	TextView message;
	ImageView dinnerPic;
	TextView describle;
	TextView time;

	public DinnerNoNameHolder(FriendRequestAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.dinnerLayout = (LinearLayout) convertView.findViewById(R.id.item_team_back_ll);
		this.headPicture = (ImageView) convertView.findViewById(R.id.avatar);
		this.message = (TextView) convertView.findViewById(R.id.message);
		this.dinnerPic = (ImageView) convertView.findViewById(R.id.dinner_pic);
		this.describle = (TextView) convertView.findViewById(R.id.table_describle);
		this.time = (TextView) convertView.findViewById(R.id.time);
		// Without this tag, the cast of getTag() in getView would fail when a row of this kind is
		// recycled.
		convertView.setTag(this);
	}
	

}
