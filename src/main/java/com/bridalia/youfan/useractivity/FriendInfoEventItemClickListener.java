/*
 * Opens DinnerTableInfoActivity for a tapped event, passing the event id under yt.intent.params1
 * and starting the screen for a result with request code 8888.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class FriendInfoEventItemClickListener implements AdapterView.OnItemClickListener {
	final UserFriendInfoNewActivity activity;
	
	FriendInfoEventItemClickListener(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1,
			int pos, long arg3) {
		
		// The item is read from the view's own adapter, which takes the same position that
		// onItemClick reports, header rows included.
		Event item = (Event) adapter.getAdapter().getItem(pos);
		
		Intent intent = new Intent(activity.activity, DinnerTableInfoActivity.class);
		intent.putExtra("yt.intent.params1", item.getId());
		activity.startActivityForResult(intent, 8888);
	}
}
