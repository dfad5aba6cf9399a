/*
 * Lists the logged-in user's chat conversations, newest first, with the customer service
 * conversation "youfanapp_kefu" always present. loadConversations builds the list from the chat
 * SDK. findViews fills the conversations list once and binds it to the adapter, and each onResume
 * refills that same list object through refreshConversations so the adapter sees the change.
 * Tapping a row opens the service screen or a chat screen, and a long press offers deletion for
 * every row except the service one.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.ChatAccount;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageChatActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	private ListView listView;
	private Operator httpOperator;
	/**
	 * Shared with the adapter: it is cleared and refilled in place and never replaced, so the
	 * adapter always points at the current rows.
	 */
	private List conversations = new ArrayList();
	ChatAllHistoryAdapter adapter;
	Activity activity;

	/**
	 * Sorts pairs of (last message time, conversation) in descending time order. For times 100 and
	 * 200, compare(100, 200) returns 1, so 200 comes first.
	 */
	private void sortByTime(List list){
		Collections.sort(list, new Comparator<Pair<Long, EMConversation>>(){
			@Override
			public int compare(Pair<Long, EMConversation> left, Pair<Long, EMConversation> right) {
				long leftTime = left.first;
				long rightTime = right.first;
				return rightTime==leftTime ? 0 : (rightTime>leftTime ? 1 : -1);
			}

		});
	}

	/**
	 * 获取所有会话
	 */
	private List loadConversations() {
		// Clears the application-wide mapNike on every load, on both the logged-in and the
		// not-logged-in path.
		Tapplication.mapNike.clear();
		List list=new ArrayList();
		// When not logged in to chat, a login is started and an empty list is returned at once.
		// The login callback only closes the dialog, so the list fills on a later refresh such as
		// onResume.
		if(!DemoHXSDKHelper.getInstance().isLogined()){
			HXPreferenceUtils preferenceUtils=HXPreferenceUtils.getInstance();
			ChatAccount chat_account = preferenceUtils.getLoginUser(preferenceUtils.getLoginUserId()).getChat_account();
			if(chat_account!=null&&chat_account!=null){
				mLdDialog.show();
				// Logs in with the username of the first chat entity and the stored password; no
				// login starts when the saved user has no chat account.
				HuanXinLogin.getInstance().login(chat_account.getChat_account().getEntities().get(0).getUsername(), chat_account.getPassword(), this, new LoginDoneCallback(this));
			}
			return  list;
		}else{
			Hashtable<String, EMConversation> hashtable= EMChatManager.getInstance().getAllConversations();
			List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
			// Hashtable iteration is not itself synchronized, so the loop holds the table's lock
			// to keep other synchronized calls from changing it meanwhile. Conversations with no
			// messages are left out.
			synchronized (hashtable) {
				for (EMConversation conversation : hashtable.values())
					if (conversation.getAllMessages().size() != 0)
						sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));

			}
			// A sort failure is only printed, and the list then keeps its unsorted order.
			try {
				sortByTime(sortList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean hasService=false;
			for (Pair<Long, EMConversation> sortItem : sortList) {
				list.add(sortItem.second);
				if("youfanapp_kefu".equals(sortItem.second.getUserName())){
					hasService=true;
				}

			}
			// 客服会话总是显示在列表中
			if(list.isEmpty()||!hasService){
				// When missing, the service conversation is appended as an empty conversation
				// after all the others; when present, it stays at its place by time.
				list.add(new EMConversation("youfanapp_kefu"));
			}
		}
		return list;
	}

	public void refreshConversations(){
		conversations.clear();
		conversations.addAll(loadConversations());
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}



	@Override
	protected void initView() {
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_message_chat);
		setTitleContent(R.drawable.bg_empty, "聊天会话", false);
		ViewUtils.inject(this);
		httpOperator = new Operator();

		conversations.addAll(loadConversations());
		adapter = new ChatAllHistoryAdapter(activity, 1, conversations);
		listView.setAdapter(adapter);
		final String st2 = getResources().getString(
				R.string.Cant_chat_with_yourself);
		// The service row opens ServiceActivity with a fixed nickname. A row for the current user
		// only shows a toast and leaves intent null. Any other row opens ChatActivity with
		// chatType group or single and the user name as userId.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=null;
						EMConversation conversation = (EMConversation) listView
								.getItemAtPosition(position);
						String username = conversation.getUserName();
				if ("youfanapp_kefu".equals(username)) {
					intent = new Intent(MessageChatActivity.this, ServiceActivity.class);
					intent.putExtra("NICK", "在线客服");
				} else if (username.equals(EMChatManager.getInstance()
						.getCurrentUser()))
					Toast.makeText(activity, st2, Toast.LENGTH_SHORT).show();
				else {
					intent = new Intent(activity,
							ChatActivity.class);
					if (conversation.isGroup()) {
						intent.putExtra("chatType",
								ChatActivity.CHATTYPE_GROUP);
					} else {
						intent.putExtra("chatType",
								ChatActivity.CHATTYPE_SINGLE);
					}
					intent.putExtra("userId", username);
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
		// Enables the long-press menu that onCreateContextMenu and onContextItemSelected handle.
		registerForContextMenu(listView);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		EMConversation conversation = (EMConversation) adapter.getItem(position);
		// The service row gets no menu items, so it cannot be deleted from here.
		if (!"youfanapp_kefu".equals(conversation.getUserName())) {
			activity.getMenuInflater().inflate(R.menu.delete_message, menu);
		}
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		boolean deleteMessage = false;
		boolean handled = false;
		// delete_message passes true as the last deleteConversation argument and
		// delete_conversation passes false. Any other item leaves handled false and is handed to
		// the superclass after the deletion.
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			handled = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
			handled = true;
		}
		EMConversation tobeDeleteCons = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).position);
		// Deletes the SDK conversation and the invite messages stored for the same user name, then
		// removes the row from the adapter. For the service row nothing is deleted and the method
		// still returns true.
		if (!"youfanapp_kefu".equals(tobeDeleteCons.getUserName())) {
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
					deleteMessage);
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(activity);
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
			if (!handled) {
				result = super.onContextItemSelected(item);
			}
		}
		return result;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the field is ready if the base class runs findViews from
		// there; the adapter and the toast use it.
		activity=this;
		super.onCreate(savedInstanceState);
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
		// Reloads on every return to the screen, including the first start, when findViews has
		// already loaded once.
		refreshConversations();
	}
}
