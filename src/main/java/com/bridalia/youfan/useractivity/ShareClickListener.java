/*
 * Shares the current dinner party from the share pop-up. The clicked view's id selects one of
 * three ShareManager methods, and each closes the pop-up and sends the same event page address,
 * cover, title and description. Clicks on other view ids do nothing.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.youfan.R;
import com.bridalia.youfan.wxapi.ShareManager;

class ShareClickListener implements View.OnClickListener {

	private final HostOderTableInfoActivity activity;

	ShareClickListener(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareManager mManager = ShareManager.getInstance(activity);
		switch (v.getId()) {
		case R.id.weixin:
			activity.popWindow.dismiss();
			// The shared address is built by appending the party id to a fixed events path.
			mManager.shareWX("http://www.dinnerparty.example/mobile/events/"
					+ activity.dinnerParty.getId(),
					activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(),
					activity.dinnerParty.getDescription());
			break;
		case R.id.friend:
			activity.popWindow.dismiss();
			mManager.shareFriend("http://www.dinnerparty.example/mobile/events/"
					+ activity.dinnerParty.getId(),
					activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(),
					activity.dinnerParty.getDescription());
			break;
		case R.id.sina:
			activity.popWindow.dismiss();
			mManager.shareSina("http://www.dinnerparty.example/mobile/events/"
					+ activity.dinnerParty.getId(),
					activity.dinnerParty.getCover(), activity.dinnerParty.getTitle(),
					activity.dinnerParty.getDescription());
			break;
		}
	}

}
