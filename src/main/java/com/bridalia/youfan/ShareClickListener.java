/*
 * Shares the home theme page from the share popup: the clicked view's id picks WeChat, friend or
 * Sina sharing through ShareManager, each given the same city-based page link, the activity's
 * image URL, the header title and the header description.
 */
package com.bridalia.youfan;

import android.view.View;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.wxapi.ShareManager;

class ShareClickListener implements View.OnClickListener {
	final HomeThemeActivity activity;

	ShareClickListener(HomeThemeActivity homeThemeActivity) {
		this.activity = homeThemeActivity;
	}

	@Override
	public void onClick(View view) {
		ShareManager shareManager = ShareManager
				.getInstance(this.activity.activity);
		// Each branch dismisses the popup before sharing; an id outside the three cases does
		// nothing and leaves the popup open.
		switch (view.getId()) {
		case R.id.wechat_share:
			this.activity.popWindow.dismiss();
			// The link carries the city stored in HXPreferenceUtils at click time, so it follows
			// the user's current city setting.
			shareManager.shareWX("http://www.meal-share.example/h5_share?city="
					+ HXPreferenceUtils.getInstance().getCity(),
					this.activity.imgUrl, this.activity.headerTitle.getText()
							.toString(), this.activity.headerTime.getText()
							.toString());
			break;
		case R.id.friend_share:
			this.activity.popWindow.dismiss();
			shareManager.shareFriend(
					"http://www.meal-share.example/h5_share?city="
							+ HXPreferenceUtils.getInstance().getCity(),
					this.activity.imgUrl, this.activity.headerTitle.getText()
							.toString(), this.activity.headerTime.getText()
							.toString());
			break;
		case R.id.weibo_share:
			this.activity.popWindow.dismiss();
			shareManager.shareSina(
					"http://www.meal-share.example/h5_share?city="
							+ HXPreferenceUtils.getInstance().getCity(),
					this.activity.imgUrl, this.activity.headerTitle.getText()
							.toString(), this.activity.headerTime.getText()
							.toString());
			break;
		}
	}
}
