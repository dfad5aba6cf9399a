package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.InviteFriendAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OnLoadListener;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's friends page by page. Tapping one sends an invitation that carries the time,
 * place, event and purchase passed in the extras.
 */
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
	 * Holds the size of the last page received and decides whether pulling up asks for another
	 * page.
	 */
	int pageOffset = 0;
	int page = 1;

	final void loadFriends() {
		String url = "12/friends?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId() + "&page=" + page;
		httpOperator.operator(url, null, null, null, 0, new OnLoadListener() {
			@Override
			public void onLoadState(int state, Object obj) {
				List entities = (List) obj;
				// Page 1 replaces the list, and later pages append to it.
				if (page == 1) {
					friends.clear();
				}
				pageOffset = entities.size();
				for (int i = 0; i < entities.size(); i++) {
					Map map = (Map) entities.get(i);
					User.Entity user = new User.Entity();
					// The id arrives as a Double and is narrowed to long.
					user.setId(((Double) map.get("id")).longValue());
					user.setNickname((String) map.get("nickname"));
					user.setImg((String) map.get("img"));
					user.setPhone_no((String) map.get("phone_no"));
					user.setAms_no((String) map.get("ams_no"));
					user.setOthers((String) map.get("others"));
					friends.add(user);
				}
				// The adapter is created once on the friends list itself, so later loads only
				// notify.
				if (adapter == null) {
					adapter = new InviteFriendAdapter(activity, 0, friends, 0, true,new InviteFriendAdapter.OnInviteListener() {

						@Override
						public void onInviteFriend(int i) {
							String id = ((User.Entity) friends.get(i)).getId()+"";
							sendInvitation(id);
						}
					});
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				if (friends.isEmpty()) {
					emptyText.setVisibility(View.VISIBLE);
				} else {
					emptyText.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Sends the invitation and finishes whatever state comes back.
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
		httpOperator.operator("14/purchases/seed_message", params,null, null, 1, new OnLoadListener() {
			@Override
			public void onLoadState(int state, Object obj) {
				mLdDialog.hide();
				finish();
			}
		});
	}

	@Override
	@OnClick({ R.id.backBtn, R.id.addFriendBtn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			setResult(0);
			finish();
			break;
		case R.id.addFriendBtn:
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
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the next load clear the list before filling it.
				page = 1;
				handler.postDelayed(new Runnable() {
					public void run() {
						loadFriends();
					}
				}, 100L);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A page with fewer than 10 entries is treated as the last, so pulling up only
				// ends the refresh.
				if (pageOffset >= 10) {
					page++;
					handler.postDelayed(new Runnable() {
						public void run() {
							loadFriends();
						}
					}, 100L);
				} else {
					listView.onRefreshComplete();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
				// Extras are read before super.onCreate, so they are set for anything the base
				// class runs from there.
				activity=this;
		time=getIntent().getStringExtra("time");
		place=getIntent().getStringExtra("place");
		eventId=getIntent().getStringExtra("event_id");
		purchaseId=getIntent().getStringExtra("purchase_id");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFriends();
	}
}
