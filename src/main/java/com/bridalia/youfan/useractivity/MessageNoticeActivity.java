/*
 * Fetches the logged-in user's notices from the server and deletes single notices by id. Both
 * requests use URLs built here. The results go to callback classes: MessageNoticeLoadCallback for
 * the list and NoticeDeleteCallback for a delete.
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
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the logged-in user's notices. The list is reloaded on every resume; a delete removes its row.
 */
public class MessageNoticeActivity extends BaseActivity {

	@ViewInject(R.id.noticeListView)
	ListView listView;

	private Operator httpOperator;
	/**
	 * Holds the loaded notices; deleteNotice reads a Message from it by list position.
	 */
	List notices = new ArrayList();
	FriendRequestAdapter adapter;
	Activity activity;
	MyDialog dialog;

	private void loadNotices() {
		String url = "16/messages/notice?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId();
		httpOperator.operator(url, null, null, null, 0, new MessageNoticeLoadCallback(this));
	}

	/**
	 * position must index notices as currently loaded. It is passed on to NoticeDeleteCallback
	 * together with this activity, and the loading dialog is shown before the request.
	 */
	final void deleteNotice(int position) {
		mLdDialog.show();
		Message message = (Message) notices.get(position);
		String url = "16/messages/" + message.getId() + "/delete/";
		httpOperator.operator(url, null, null, null, 0, new NoticeDeleteCallback(this, position));
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_user_message_notice);
		setTitleContent(R.drawable.bg_empty, "消息通知", false);
		ViewUtils.inject(this);
		httpOperator = new Operator();
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	@OnClick({ R.id.backBtn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user id is read from preferences on each load, so a changed login is picked up on
		// the next resume.
		loadNotices();
	}
}
