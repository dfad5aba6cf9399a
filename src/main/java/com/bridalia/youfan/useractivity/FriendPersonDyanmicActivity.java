/*
 * Shows one friend's personal activity messages. On every resume, loadDynamics requests the
 * messages of the friend whose id arrives in the "userId" extra and passes the reply to
 * FriendMessagesLoadCallback. This class never reads or writes listView, adapter or messages
 * itself. Unlike FriendDyanmicActivity, it has no delete and does not show the loading dialog.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.List;

public class FriendPersonDyanmicActivity extends BaseActivity{
	@ViewInject(R.id.messages_list)
	ListView listView;
	FriendRequestAdapter adapter;
	private Operator operator;
	List messages = new ArrayList();
	Activity activity;
	@Override
	@OnClick(R.id.back_btn)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_friend_messages);
		setTitleContent(R.drawable.back_btn, "好友动态", false);
		ViewUtils.inject(this);
		operator = new Operator();

	}
	
	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadDynamics();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	private void loadDynamics(){
		// The extra key here is "userId", not the "friendId" used by the dinner screens. For
		// example, userId 15 gives 13/message/friendPersonalDynamics?friend_id=15.
		String url = "13/message/friendPersonalDynamics?friend_id="+getIntent().getStringExtra("userId");
		operator.operator(url, null, null, null, 0, new FriendMessagesLoadCallback(this));
	}
	

}
