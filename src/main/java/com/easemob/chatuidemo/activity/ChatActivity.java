/*
 * Shows and sends the text messages of one conversation. findViews reads the chat type and target
 * id from the intent and builds the title and address line. initView binds the SDK conversation
 * for that id to MessageAdapter. Between onResume and onStop the activity counts as foreground and
 * listens for new messages. Messages for this conversation refresh the list, and all others go to
 * the notifier.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.adapter.MessageAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Group;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.GroupInfoActivity;

/**
 * 聊天页面：单聊（客服也是单聊）、群聊和聊天室。
 * extras: chatType (1 单聊，2 群聊，3 聊天室，缺省为单聊)，单聊用 userId（通讯录进来的用 phone），
 * 群聊用 groupId；饭局进来的还带 city 和 groud_entity（Group，地址）。
 */
public class ChatActivity extends BaseActivity implements EMEventListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	/** 当前打开的聊天页面，退出群组时关掉它 */
	public static ChatActivity activityInstance = null;

	@ViewInject(R.id.list)
	private ListView listView;
	@ViewInject(R.id.et_sendmessage)
	private EditText editText;
	@ViewInject(R.id.tv_address)
	private TextView addressText;

	int chatType;
	/** 单聊为对方用户名，群聊为群组id */
	String toChatUsername;
	EMConversation conversation;
	MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_chat);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		String title;
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = intent.getStringExtra("userId");
			if (toChatUsername == null) {
				toChatUsername = intent.getStringExtra("phone");
			}
			title = getNick(toChatUsername);
		} else {
			// Group, chat-room and any unknown chat type all take their id from groupId.
			toChatUsername = intent.getStringExtra("groupId");
			// 会话列表（MessageChatActivity）进来的群聊用 userId 带群组id
			if (toChatUsername == null) {
				toChatUsername = intent.getStringExtra("userId");
			}
			EMGroup emGroup = EMGroupManager.getInstance().getGroup(toChatUsername);
			// Falls back to the raw id when the local group manager doesn't know the group.
			title = emGroup != null ? emGroup.getGroupName() : toChatUsername;
		}
		Group group = (Group) intent.getSerializableExtra("groud_entity");
		// The name of the passed group wins over the SDK group name, but never for single chats.
		if (group != null && chatType != CHATTYPE_SINGLE && !TextUtils.isEmpty(group.getGroup_name())) {
			title = group.getGroup_name();
		}
		setTitleContent(R.drawable.top_back_button, title, chatType != CHATTYPE_SINGLE);

		// 饭局的城市和地址
		String city = intent.getStringExtra("city");
		if (group != null && !TextUtils.isEmpty(group.getAddress())) {
			// With city "X" and address "Y" the line reads "X Y". With no city, only the address
			// is shown.
			addressText.setText((city == null ? "" : city + " ") + group.getAddress());
			addressText.setVisibility(View.VISIBLE);
		} else {
			addressText.setVisibility(View.GONE);
		}
	}

	/** 单聊对方的昵称：客服，或已存下的群成员昵称，否则用户名 */
	private String getNick(String username) {
		if ("youfanapp_kefu".equals(username)) {
			return "在线客服";
		}
		Group.Member member = (Group.Member) HXPreferenceUtils.getInstance().getEntity(Group.Member.class, username);
		if (member != null && !TextUtils.isEmpty(member.getNickname())) {
			return member.getNickname();
		}
		return username;
	}

	@Override
	protected void initView() {
		// Relies on findViews having already set toChatUsername.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		adapter = new MessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		// Selecting the last row shows the newest message at the bottom.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	@OnClick({ R.id.btn_send })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_image:
			finish();
			break;
		case R.id.title_more_image:
			// 群组信息（可退出群组）
			startActivity(new Intent(this, GroupInfoActivity.class).putExtra("groupId", toChatUsername));
			break;
		case R.id.btn_send:
			String content = editText.getText().toString();
			// Whitespace-only input is ignored, but accepted text is sent untrimmed.
			if (content.trim().length() > 0) {
				sendText(content);
			}
			break;
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Single chats keep the message's default chat type. Only the group and chat-room types
		// set it.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// The message is added to the conversation before sending so that refresh shows it at
		// once. The send result goes to SendMessageCallback.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this));
		refresh();
		editText.setText("");
	}

	/** 刷新消息列表并滚到最后一条 */
	void refresh() {
		adapter.refresh();
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 收到本会话的新消息时刷新
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
			return;
		}
		EMMessage message = (EMMessage) event.getData();
		// For single chats the peer is the sender. For group and chat-room messages it is the
		// recipient, which is the group id.
		String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
		if (toChatUsername.equals(peer)) {
			// Updating the list goes through NewMessageRunnable on the UI thread.
			runOnUiThread(new NewMessageRunnable(this));
		} else {
			// 别的会话的消息照常提醒
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads on every resume because this activity handles new messages only while
		// registered, between onResume and onStop.
		refresh();
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onStop() {
		// Popping this activity lets HXNotifier post status-bar notifications again once no other
		// activity is in the foreground.
		EMChatManager.getInstance().unregisterEventListener(this);
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if a newer ChatActivity has not already replaced
		// it.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
