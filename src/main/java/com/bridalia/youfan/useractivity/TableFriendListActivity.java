/*
 * Lets the user pick a friend to invite to a table. onCreate keeps the time, place, event id and
 * purchase id from the intent, and each onResume requests the current page of friends.
 * sendInvitation posts those values with the chosen friend id. The results go to
 * FriendListLoadCallback and InviteCallback, and pull gestures go to FriendListRefreshListener;
 * each of these receives this activity.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.adapter.InviteFriendAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableFriendListActivity extends BaseActivity {

	@ViewInject(R.id.friendListView)
	PullToRefreshListView listView;
	@ViewInject(R.id.emptyText)
	TextView emptyText;
	Activity activity;
	private Operator httpOperator;
	private String time,place,eventId,purchaseId;
	List friends = new ArrayList();
	InviteFriendAdapter adapter;
	Handler handler = new Handler();
	/**
	 * Holds the server's friends_count and decides whether pulling up asks for another page.
	 */
	int pageOffset = 0;
	/**
	 * Page number sent with each load, starting at 1.
	 */
	int page = 1;

	final void loadFriends() {
		String url = "12/friends?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId() + "&page=" + page;
		httpOperator.operator(url, null, null, null, 0, new FriendListLoadCallback(this));
	}

	/**
	 * Sends the invitation; InviteCallback reports the outcome and the screen stays open.
	 */
	final void sendInvitation(String friendId) {
		Map params = new HashMap();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("friend_id", friendId);
		params.put("time", time);
		params.put("place", place);
		params.put("event_id", eventId);
		params.put("purchase_id", purchaseId);
		mLdDialog.show();
		httpOperator.operator("14/purchases/seed_message", params,null, null, 1, new InviteCallback(this));
	}

	@Override
	@OnClick({ R.id.backBtn, R.id.addFriendBtn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.addFriendBtn:
			// Adding a friend opens the phone contact list when the telephone setting is enabled,
			// and otherwise the screen that enables it.
			if(HXPreferenceUtils.getInstance().getTelephoneEnable()){
				Intent telIntent = new Intent(this ,TelephoneFriendListActivity.class);
				startActivity(telIntent);
			}else{
				Intent intent = new Intent(this , AddTelephoneEnableActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// Both pull directions are enabled, so the refresh listener gets pull-down and pull-up
		// gestures.
		listView.setMode(Mode.BOTH);
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_invite_friendlist);
		setTitleContent(R.drawable.bg_empty, "邀请好友", View.GONE);
		ViewUtils.inject(this);
		httpOperator = new Operator();
	}

	@Override
	protected void setListeners() {
		listView.setOnRefreshListener(new FriendListRefreshListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
				activity=this;
		// The extras are read before super.onCreate and are null when the caller omits them;
		// sendInvitation sends them as they are.
		time=getIntent().getStringExtra("time");
		place=getIntent().getStringExtra("place");
		eventId=getIntent().getStringExtra("event_id");
		purchaseId=getIntent().getStringExtra("purchase_id");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads with the current page value each time the screen returns to the front.
		loadFriends();
	}
}
