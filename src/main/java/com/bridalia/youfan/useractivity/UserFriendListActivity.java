/*
 * Lists the logged-in user's friends in a pull-to-refresh list and can send a remove-friend
 * request. Each onResume calls loadFriends, whose is_first value comes from a stored preference
 * that is cleared after use: is_first=1 is sent once while the preference is true, and 0
 * afterwards. Replies go to FriendListCallback and FriendDeleteCallback, each given this activity,
 * through the requestOperator made in findViews.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.adapter.FriendAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表界面
 * 
 */
public class UserFriendListActivity extends BaseActivity {

	@ViewInject(R.id.friend_list_header_text)
	TextView headerText;
	@ViewInject(R.id.friend_list_view)
	PullToRefreshListView friendListView;

	FriendAdapter friendAdapter;
	@ViewInject(R.id.friend_list_footer_text)
	TextView footerText;

	Activity activity;
	int friendOffset = 0;
	List friends = new ArrayList(), pendingFriends = new ArrayList();
	Handler handler = new Handler();
	/**
	 * Starts at 1 and goes into the URL of loadFriends; this class does not change it.
	 */
	int friendPage = 1;

	private Operator requestOperator;

	/**
	 * Example: logged-in id "7", friendPage 1 and isFirst 1 give
	 * "16/users/7/friends?page=1&is_first=1".
	 */
	final void loadFriends(int isFirst) {
		String url = "16/users/"
				+ HXPreferenceUtils.getInstance().getLoginUserId()
				+ "/friends?page=" + friendPage + "&is_first=" + isFirst;
		requestOperator.operator(url, null, null, null,
				0, new FriendListCallback(this));
	}

	/**
	 * Both ids come from the caller rather than the preference store; mLdDialog is shown before
	 * the post.
	 */
	final void removeFriend(String userId, String friendId) {
		mLdDialog.show();
		Map params = new HashMap();
		params.put("friend_id", friendId);
		params.put("user_id", userId);
		requestOperator.operator("/friends/remove_friend", params, null, null,
				1, new FriendDeleteCallback(this));
	}

	@Override
	protected void setListeners() {
		friendListView.setOnItemClickListener(new FriendItemClickListener(this));
		friendListView.setOnRefreshListener(new UserFriendListRefreshListener(
				this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.useractivity_friend_list);
		setTitleContent(R.drawable.back, "我的好友", false);
		ViewUtils.inject(this);
		requestOperator = new Operator();
	}

	@Override
	protected void initView() {
		// This list is also published through a static field of Tapplication. The field keeps this
		// view until something reassigns it or this screen is destroyed.
		Tapplication.pullToRefreshListViewMain = friendListView;
		friendListView.setMode(Mode.BOTH);
	}

	@Override
	@OnClick({ R.id.title_bar_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		// The identity check leaves the static field alone when another screen has since stored
		// its own list there.
		if (Tapplication.pullToRefreshListViewMain == friendListView) {
			Tapplication.pullToRefreshListViewMain = null;
		}
		super.onDestroy();
	}

	/**
	 * Set to true only on the first-visit branch of onResume; this class never resets it.
	 */
	boolean firstLoad = false;

	@Override
	protected void onResume() {
		super.onResume();

		// The preference is cleared right after the first request, so any later resume or later
		// visit sends is_first=0.
		if (HXPreferenceUtils.getInstance().getIsFirstFriendList()) {
			loadFriends(1);
			firstLoad = true;
			HXPreferenceUtils.getInstance().setIsFirstFriendList(false);
		} else {
			loadFriends(0);
		}
	}
}
