/*
 * Handles the three share items in the host page's more-popup. Each item closes
 * activity.morePopWindow, then hands the host's share link, avatar, name and words to
 * ShareManager: item1 goes to shareWX, item2 to shareFriend and item3 to shareSina. Other ids do
 * nothing. hostInfo must already be loaded by HostInfoLoadCallback, because every branch reads it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.youfan.R;
import com.bridalia.youfan.wxapi.ShareManager;

class HostShareClickListener implements View.OnClickListener {
	final HostInfoActivity activity;

	HostShareClickListener(HostInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareManager shareManager = ShareManager.getInstance(activity.context);
		switch (v.getId()) {
		case R.id.item1:
			activity.morePopWindow.dismiss();
			// The share link is a fixed prefix followed by the host id.
			shareManager.shareWX("http://www.share.example/hosts/" + activity.hostInfo.getHost_id(), activity.hostInfo.getHost_avatar(), activity.hostInfo.getHost_name(), activity.hostInfo.getHosts_words());

			break;
		case R.id.item2:
			activity.morePopWindow.dismiss();
			shareManager.shareFriend("http://www.share.example/hosts/" + activity.hostInfo.getHost_id(), activity.hostInfo.getHost_avatar(), activity.hostInfo.getHost_name(), activity.hostInfo.getHosts_words());

			break;
		case R.id.item3:
			activity.morePopWindow.dismiss();
			shareManager.shareSina("http://www.share.example/hosts/" + activity.hostInfo.getHost_id(), activity.hostInfo.getHost_avatar(), activity.hostInfo.getHost_name(), activity.hostInfo.getHosts_words());
			break;

		default:
			break;
		}
	}
}
