/*
 * Shares the invite link from the popup's three share buttons. Each button dismisses
 * activity.popWindow and builds the link from the user's host id. It then passes the link,
 * activity.popBitmap and one fixed title and description to the matching ShareManager method.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.youfan.R;
import com.bridalia.youfan.wxapi.ShareManager;

class InviteShareClickListener implements View.OnClickListener {
	final UserInviteActivity activity;

	InviteShareClickListener(UserInviteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String htmlContent;
		ShareManager shareManager = ShareManager.getInstance(activity);
		// A view with any other id falls through the switch, and nothing happens, not even
		// dismissing the popup.
		switch (v.getId()) {
			case R.id.mailshare_wx:
				activity.popWindow.dismiss();
				htmlContent = "http://www.dinner.example//mobile/hosts/invite_code?host_id=" + activity.userInfo.getHost_id();
				shareManager.shareWX(htmlContent, activity.popBitmap, "我有饭邀请有礼", "我有饭邀请有礼");
				break;
			case R.id.mailshare_wxfriend:
				activity.popWindow.dismiss();
				htmlContent = "http://www.dinner.example//mobile/hosts/invite_code?host_id=" + activity.userInfo.getHost_id();
				shareManager.shareFriend(htmlContent, activity.popBitmap, "我有饭邀请有礼", "我有饭邀请有礼");
				break;
			case R.id.mailshare_sina:
				activity.popWindow.dismiss();
				htmlContent = "http://www.dinner.example//mobile/hosts/invite_code?host_id=" + activity.userInfo.getHost_id();
				shareManager.shareSina(htmlContent, activity.popBitmap, "我有饭邀请有礼", "我有饭邀请有礼");
				break;
		}
	}
}
