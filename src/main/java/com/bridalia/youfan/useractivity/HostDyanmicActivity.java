/*
 * Shows the logged-in user's host dynamics list and lets an entry be deleted. Each time the screen
 * resumes, it requests "16/messages/dynamics?type=host&user_id=<login id>" through the shared
 * Operator and passes a MessageListCallback. deleteMessage looks up the Message at a list
 * position, shows the loading dialog and requests that message's delete path, passing the position
 * to DeleteMessageCallback. The operator field is created in findViews, so it must exist before
 * loadDynamics or deleteMessage runs.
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
 * 主人动态
 */
public class HostDyanmicActivity extends BaseActivity {
	/**
	 * Raw list whose entries deleteMessage casts to Message, so only Message objects may be stored
	 * here.
	 */
	List messages = new ArrayList();
	@ViewInject(R.id.lv_con)
	ListView listView;
	MyDialog dialog ;
	FriendRequestAdapter adapter;
	Activity activity;
	private Operator operator;
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_pop_frq_message);
		setTitleContent(R.drawable.left_black_arrows_icon, "主人动态", false);
		ViewUtils.inject(this);
		operator = new Operator();
	}


	@Override
	protected void initView() {
	}

	@Override
	protected void setListeners() {
	}

	@OnClick({ R.id.btn_back_top_bar})
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.btn_back_top_bar:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so the list is fetched again when the user
		// comes back from another screen.
		loadDynamics();
	}

	private void loadDynamics() {
		String suffix = "16/messages/dynamics?type=host&user_id="+ HXPreferenceUtils.getInstance().getLoginUserId();
		operator.operator(suffix, null, null, null, 0, new MessageListCallback(this));

	}

	/**
	 * An out-of-range position throws IndexOutOfBoundsException before any request is sent.
	 */
	final void deleteMessage(int position) {
		mLdDialog.show();
		Message message = (Message) messages.get(position);
		// For example, a message id of 42 gives "16/messages/42/delete/".
		String suffix = "16/messages/" + message.getId() + "/delete/";
		operator.operator(suffix, null, null, null, 0, new DeleteMessageCallback(this, position));
	}
}
