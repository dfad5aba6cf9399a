/*
 * Opens the profile of the tapped contact in the friend-search results, passing its id as the
 * userId extra.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.ContactMember.Contact;

class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
	final AddFriendSearchResultActivity activity;

	ContactSearchItemClickListener(AddFriendSearchResultActivity context) {
		activity = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is treated as one ahead of the adapter index, so tapping row 3 reads
		// adapter item 2.
		String userId = ((Contact) activity.adapter.getItem(position - 1))
				.getId();
		Intent intent = new Intent(activity.activity, UserFriendInfoNewActivity.class);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}
	
}
