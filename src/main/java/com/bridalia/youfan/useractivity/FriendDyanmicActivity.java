/*
 * Shows the login user's friends' activity messages. Each onResume reloads the whole list from the
 * dynamics endpoint with type=friend and the login user id, and the reply goes to
 * FriendDynamicLoadCallback; no page is sent. deleteMessage turns a row position into a Message
 * id, calls the delete endpoint and passes the same position to FriendDynamicDeleteCallback.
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

public class FriendDyanmicActivity extends BaseActivity{
	@ViewInject(R.id.messages_list)
	ListView listView;
	FriendRequestAdapter adapter;/** 数据适配器 */
	private Operator operator;
	/** 所有的动态信息 */
	List messages = new ArrayList();
	Activity activity;
	MyDialog dialog;
	@Override
	@OnClick(R.id.back_btn)
	public void onClick(View v) {
		switch (v.getId()) {
//--------------------------返回按钮--------------------------------//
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
	/**============================================================================================
	 * 该方法用来加载好友的动态信息
	 */
	private void loadDynamics(){
		String url = "16/messages/dynamics?type=friend&user_id="+HXPreferenceUtils.getInstance().getLoginUserId();
		operator.operator(url, null, null, null, 0, new FriendDynamicLoadCallback(this));
	}
	/**============================================================================================
	 * 该方法用来删除动态信息
	 */
	void deleteMessage(int position){
		mLdDialog.show();
		// position must be a valid index into messages and the entry must be a Message; otherwise
		// get or the cast throws.
		Message message = (Message)messages.get(position);
		// For example, message id 42 gives 16/messages/42/delete/.
		operator.operator("16/messages/"+message.getId()+"/delete/", null, null, null, 0, new FriendDynamicDeleteCallback(this, position));
	}
}
