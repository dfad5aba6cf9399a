/*
 * Opens DinnerTableInfoActivity for the tapped row of FriendInDinnerActivity's list, passing the
 * event id as the "yt.intent.params1" extra. The position is reduced by one before the lookup, so
 * position 1 reads item 0, and a null item opens nothing.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class InDinnerItemClickListener implements AdapterView.OnItemClickListener {
	final FriendInDinnerActivity activity;
	
	InDinnerItemClickListener(FriendInDinnerActivity friendInDinnerActivity) {
		this.activity = friendInDinnerActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Event event = (Event) activity.adapter.getItem(arg2 - 1);
		if (event != null) {
			Intent intent = new Intent(activity.activity,
					DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", event.getId());
			activity.startActivity(intent);
		}
		
	}

}
