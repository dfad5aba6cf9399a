/*
 * Handles the three share items in the event page's popup. Each item closes activity.popWindow,
 * then hands the event's share link, cover, title and description to ShareManager: item1 goes to
 * shareWX, item2 to shareFriend and item3 to shareSina. Other view ids do nothing. activity.party
 * must already be loaded, because every branch reads it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.youfan.R;
import com.bridalia.youfan.wxapi.ShareManager;

class EventShareClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;

	EventShareClickListener(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareManager shareManager = ShareManager.getInstance(activity);
		switch (v.getId()) {
		case R.id.item1:
			activity.popWindow.dismiss();
			// The share link is a fixed prefix followed by the event id.
			shareManager.shareWX("http://www.share.example/mobile/events/" + activity.party.getId(), activity.party.getCover(), activity.party.getTitle(), activity.party.getDescription());

			break;
		case R.id.item2:
			activity.popWindow.dismiss();
			shareManager.shareFriend("http://www.share.example/mobile/events/" + activity.party.getId(), activity.party.getCover(), activity.party.getTitle(), activity.party.getDescription());

			break;
		case R.id.item3:
			activity.popWindow.dismiss();
			shareManager.shareSina("http://www.share.example/mobile/events/" + activity.party.getId(), activity.party.getCover(), activity.party.getTitle(), activity.party.getDescription());
			break;

		default:
			break;
		}

	}
}
