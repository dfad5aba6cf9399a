/*
 * Item-click listener that FriendMessagesLoadCallback attaches to the friend message list; it
 * keeps that callback, and its onItemClick takes no action.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class FriendMessageItemClickListener implements AdapterView.OnItemClickListener {
	final FriendMessagesLoadCallback listener;
	
	FriendMessageItemClickListener(FriendMessagesLoadCallback friendMessagesLoadCallback) {
		this.listener = friendMessagesLoadCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

}
