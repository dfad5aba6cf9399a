/*
 * Opens HostInfoActivity for a tapped entry in the followed-hosts list, passing the host's id
 * under hostid.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AttentionHostInfo;

class HostItemClickListener implements AdapterView.OnItemClickListener {
	final UserFriendInfoNewActivity activity;
	
	HostItemClickListener(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1,
			int pos, long arg3) {
		
		// The entry is read from the view's own adapter at the reported position, so list header
		// rows are accounted for.
		AttentionHostInfo item = (AttentionHostInfo) adapter.getAdapter().getItem(pos);
		
		Intent intent = new Intent(activity.activity, HostInfoActivity.class);
		intent.putExtra("hostid", item.getId());
		activity.startActivity(intent);
	}

}
