/*
 * Drives the message screens under Robolectric against a backend that is started and reset before
 * each test. The tests cover the notice list and accepting a friend request, the host and friend
 * dynamics lists, a customer-service chat seen from both accounts, a dinner group chat and its
 * info screen, deleting a conversation, and the logged-off dialog. Each test moves the way a user
 * would: it takes the Intent the previous screen started and builds the next activity from it, so
 * the steps must run in the order written. Server answers are awaited with Backend.until before
 * anything is asserted. Switching chat accounts with Backend.logInChat lets one test check both
 * ends of a conversation.
 */
package com.bridalia.youfan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.FriendDyanmicActivity;
import com.bridalia.youfan.useractivity.HostDyanmicActivity;
import com.bridalia.youfan.useractivity.MessageChatActivity;
import com.bridalia.youfan.useractivity.MessageNoticeActivity;
import com.bridalia.youfan.useractivity.ServiceActivity;
import com.bridalia.common.entity.Group;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.useractivity.GroupInfoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

import org.json.JSONObject;

/** Jobs 26-28: the message centre, notices and dynamics, chat, dinner chat groups. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * Chat user name of the customer-service conversation. row() looks it up in the conversation
	 * lists, and the deletion test expects its row to open no context menu.
	 */
	static final String SERVICE = "youfanapp_kefu";

	/**
	 * Kept from Backend.start so tests can seed or read the server's store directly instead of
	 * going only through HTTP calls.
	 */
	BackendServer server;

	@Before
	public void startServer() throws Exception {
		// The backend is started and then given a fresh install before every test, so each test
		// begins from the same seeded data.
		server = Backend.start();
		Backend.freshInstall();
	}

	@Test
	public void friendRequestShowsInTheNoticesAndAcceptingItMakesFriends() throws Exception {
		// Reading the notices first makes the badge checked below count only the new request, so
		// it reads "1".
		Backend.call("/api16/messages/notice?user_id=1", null); // what came before is read
		// User 3 sends user 1 a friend request; the note is URL-encoded because it travels in the
		// form body.
		Backend.call("/api/friends/", "user_id=3&friend_id=1&content=" + java.net.URLEncoder.encode("周末一起吃饭", "UTF-8"));
		Backend.logIn("1", "token-user-1");
		MainFragmentActivity main = openMain();
		main.findViewById(R.id.message_tab).performClick();
		// count_text may not exist until the message tab's content is inflated, so the condition
		// checks for null before it reads the text.
		Backend.until(() -> main.findViewById(R.id.count_text) != null
				&& ((TextView) main.findViewById(R.id.count_text)).getText().length() > 0);
		assertEquals("1", ((TextView) main.findViewById(R.id.count_text)).getText().toString());

		main.findViewById(R.id.notice_layout).performClick();
		// Building from getNextStartedActivity gives the notice screen whatever extras the main
		// screen put on the Intent when the notice layout was clicked.
		MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = notices.findViewById(R.id.noticeListView);
		Backend.until(() -> list.getAdapter() != null);
		shadowOf(list).populateItems(); // every row, the seeded friendship with 李想 among them
		// Rows are matched by the requester's name because the seeded notices share the list, and
		// the test does not fix their order.
		int at = 0;
		while (!"王师傅".equals(text(list, at, R.id.friend_request_name)))
			at++;
		View row = list.getAdapter().getView(at, null, list);
		assertEquals("周末一起吃饭", ((TextView) row.findViewById(R.id.friend_request_content)).getText().toString());
		// btn_user accepts the request; the test then rebuilds that row from the adapter until
		// btn_accept shows.
		row.findViewById(R.id.btn_user).performClick();
		// The lambda below needs an effectively final copy of the found position.
		int request = at;
		Backend.until(() -> list.getAdapter().getView(request, null, list).findViewById(R.id.btn_accept).getVisibility() == View.VISIBLE);
		// The stored friendship row from user 3 to user 1 must now hold status 1; Store.num turns
		// the stored value into a long for the comparison.
		assertEquals(1L, backend.Store.num(server.store.first("friends", "user_id", "3", "friend_id", "1").get("status")));
	}

	@Test
	public void theHostsMessageCentreShowsDynamicsOfFriendsAndFollowedHostsAndALongPressDeletesOne() throws Exception {
		// User 3 follows host 12, so that host's dynamics are among those the host list shows.
		Backend.call("/api16/hosts/attention?user_id=3&host_id=12", "");
		Backend.logIn("3", "token-user-3");
		// The host interface is set before the main screen is built, so its message tab shows
		// my_chat_text and the host and stranger layouts.
		HXPreferenceUtils.getInstance().setIsHostUI(true);
		MainFragmentActivity main = openMain();
		main.findViewById(R.id.message_tab).performClick();
		// the centre's answer: the unread notices (user 3's friendship with user 2 among them) are counted
		Backend.until(() -> main.findViewById(R.id.my_chat_text) != null
				&& ((TextView) main.findViewById(R.id.my_chat_text)).getText().length() > 0);

		main.findViewById(R.id.my_host_img_layout).performClick();
		HostDyanmicActivity hosts = Robolectric.buildActivity(HostDyanmicActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = hosts.findViewById(R.id.lv_con);
		Backend.until(() -> list.getAdapter() != null);
		// Four dynamics are expected. A long press on row 0 opens a dialog, and tv_yes confirms
		// the delete, which takes the list to 3 and the server's messages_count to 3. Row 0 then
		// shows a different message.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("陈姐私房粤菜", name(list, 0));
		String first = text(list, 0, R.id.message);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		Backend.until(() -> list.getAdapter().getCount() == 3);
		assertTrue(Backend.call("/api16/messages/dynamics?type=host&user_id=3", null).contains("\"messages_count\":3"));
		assertFalse(first.equals(text(list, 0, R.id.message)));

		main.findViewById(R.id.my_stranger_img_layout).performClick();
		FriendDyanmicActivity friends = Robolectric.buildActivity(FriendDyanmicActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView friendList = friends.findViewById(R.id.messages_list);
		Backend.until(() -> friendList.getAdapter() != null);
		assertEquals("李想", name(friendList, 0));
		assertEquals(5, friendList.getAdapter().getCount()); // 2 favourites and 3 paid orders; the unpaid and the cancelled one are left out
	}

	@Test
	public void aMessageToCustomerServiceIsUnreadForItUntilOpenedAndTheReplyComesBack() throws Exception {
		Backend.logIn("1", "token-user-1");
		// Signs in the chat client as user 1's chat account; the app login on the line above is
		// separate.
		Backend.logInChat("youfanapp_1");
		MainFragmentActivity main = openMain();
		main.findViewById(R.id.message_tab).performClick();
		Backend.until(() -> main.findViewById(R.id.chat_layout) != null);
		main.findViewById(R.id.chat_layout).performClick();
		MessageChatActivity conversations = Robolectric.buildActivity(MessageChatActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = conversations.findViewById(R.id.listView);
		// Clicking the service row opens ServiceActivity, which in turn starts the ChatActivity
		// built below.
		shadowOf(list).performItemClick(row(list, SERVICE));
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class,
				shadowOf(conversations).getNextStartedActivity()).setup().get();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问能开发票吗");
		chat.findViewById(R.id.btn_send).performClick();
		ListView messages = chat.findViewById(R.id.list);
		// The sent message is the only entry, so the count reaches 1 once it has been added.
		Backend.until(() -> messages.getAdapter().getCount() == 1);

		// the customer-service staff's app: the conversation is there, unread, until opened
		Backend.logInChat(SERVICE);
		// Built without an Intent, as the conversation list of whichever chat account is signed
		// in, which is now the service account.
		MessageChatActivity staff = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
		ListView staffList = staff.findViewById(R.id.listView);
		View row = staffList.getAdapter().getView(row(staffList, "youfanapp_1"), null, staffList);
		assertEquals("请问能开发票吗", ((TextView) row.findViewById(R.id.message)).getText().toString());
		// The unread badge reads 1 before the conversation is opened. Opening it below must bring
		// the chat manager's unread count to 0.
		assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		shadowOf(staffList).performItemClick(row(staffList, "youfanapp_1"));
		ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, shadowOf(staff).getNextStartedActivity()).setup().get();
		assertEquals(0, EMChatManager.getInstance().getConversation("youfanapp_1").getUnreadMsgCount());
		((EditText) reply.findViewById(R.id.et_sendmessage)).setText("可以的");
		reply.findViewById(R.id.btn_send).performClick();
		// Two entries: the customer's question and this reply.
		Backend.until(() -> ((ListView) reply.findViewById(R.id.list)).getAdapter().getCount() == 2);

		// Back on user 1's account, a new conversation list shows the reply as the last message,
		// with the unread badge visible.
		Backend.logInChat("youfanapp_1");
		conversations = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
		list = conversations.findViewById(R.id.listView);
		row = list.getAdapter().getView(row(list, SERVICE), null, list);
		assertEquals("可以的", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread_msg_number).getVisibility());
	}

	@Test
	public void aDinnerGroupJoinedWithAnOrderShowsItsMembersAndCanBeMutedAndLeftAndItsMessagesReachTheOtherMembers() throws Exception {
		// Joining with purchase_id=0 is refused, and the JSON answer starts with status 1.
		String refused = Backend.call("/api16/events/join_group?user_id=1&event_id=101&purchase_id=0", null);
		assertTrue(refused.startsWith("{\"status\":1"));
		// A paid order is inserted straight into the store, and its generated id becomes the
		// purchase_id of the second join, which succeeds.
		Object order = server.store.insert("purchases", Store.map("user_id", 1L, "event_id", 101L, "status", "已经支付")).get("id");
		String joined = Backend.call("/api16/events/join_group?user_id=1&event_id=101&purchase_id=" + order, null);
		// The group is rebuilt from the answer's "result" object. Its chat id and the entity
		// itself go into the Intent, as the order screen sends them.
		Group group = new Group(new JSONObject(joined).getJSONObject("result"));
		Backend.logIn("1", "token-user-1");
		Backend.logInChat("youfanapp_1");
		// as the order screen opens its dinner's group
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 2)
				.putExtra("groupId", group.getGroup_hx_id()).putExtra("flag", true).putExtra("groud_entity", group)
				.putExtra("city", "北京")).setup().get();
		// The title comes from the group entity passed in the extras.
		assertEquals("麻辣江湖家宴群", ((TextView) chat.findViewById(R.id.title_txt_center)).getText().toString());
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
		chat.findViewById(R.id.btn_send).performClick();
		Backend.until(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount() == 1);

		chat.findViewById(R.id.title_more_image).performClick();
		GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		TextView title = info.findViewById(R.id.title_txt_center);
		// The member count is appended to the title only after the members load, hence the wait
		// for the closing "人)".
		Backend.until(() -> title.getText().toString().endsWith("人)"));
		assertEquals("群组信息(4人)", title.getText().toString());
		ViewGroup members = info.findViewById(R.id.memberLayout);
		// Members are inflated as children of memberLayout in the order the server lists them; the
		// test checks positions 0, 1 and 3 of the four.
		assertEquals("王师傅的川味小馆", ((TextView) members.getChildAt(0).findViewById(R.id.memberName)).getText().toString());
		assertEquals("在线客服", ((TextView) members.getChildAt(1).findViewById(R.id.memberName)).getText().toString());
		assertEquals("张小米", ((TextView) members.getChildAt(3).findViewById(R.id.memberName)).getText().toString());

		// The chat-side group under the id these tests use for this dinner group, fetched so its
		// blocked state can be read after each click.
		EMGroup emGroup = EMGroupManager.getInstance().getGroupFromServer("14501");
		// Each click toggles blocking. Blocked, the group is marked msg-blocked and ivAddMember
		// shows; unblocked, both revert.
		info.findViewById(R.id.switchBlockGroupMessage).performClick();
		Backend.until(() -> emGroup.isMsgBlocked() && info.findViewById(R.id.ivAddMember).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.switchBlockGroupMessage).performClick();
		Backend.until(() -> !emGroup.isMsgBlocked() && info.findViewById(R.id.ivAddMember).getVisibility() != View.VISIBLE);

		info.findViewById(R.id.exitGroupBtn).performClick();
		// Leaving asks for confirmation through a started activity. Feeding RESULT_OK back
		// completes the exit, which closes the info and chat screens and removes the group's
		// conversation.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, null);
		Backend.until(() -> info.isFinishing() && chat.isFinishing());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("14501"));

		// user 2, a member from the seed who never sent to the group, finds it in its conversations
		Backend.logInChat("youfanapp_2");
		ListView list = Robolectric.buildActivity(MessageChatActivity.class).setup().get().findViewById(R.id.listView);
		assertEquals("麻辣江湖家宴群", text(list, row(list, "14501"), R.id.name));
		assertEquals("1", text(list, row(list, "14501"), R.id.unread_msg_number));
	}

	@Test
	public void aConversationIsDeletedFromItsMenuButTheServiceRowHasNone() throws Exception {
		Backend.logIn("2", "token-user-2");
		Backend.logInChat("youfanapp_2");
		// as the contacts screen opens a chat with a phone
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatType", 1).putExtra("phone", "13800000003")).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("王师傅好");
		chat.findViewById(R.id.btn_send).performClick();
		Backend.until(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount() == 1);

		MessageChatActivity conversations = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
		ListView list = conversations.findViewById(R.id.listView);
		// populateItems creates child views, so the getChildAt calls below have views to open
		// context menus on.
		shadowOf(list).populateItems();
		int count = list.getAdapter().getCount();
		// The service row offers no menu, so no alert dialog appears.
		list.showContextMenuForChild(list.getChildAt(row(list, SERVICE)));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		list.showContextMenuForChild(list.getChildAt(row(list, "13800000003")));
		// The first menu item deletes: the list shrinks by one, and the chat manager drops the
		// conversation.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(count - 1, list.getAdapter().getCount());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("13800000003"));
		// row() throws if the service conversation has gone, so this checks that it survived the
		// delete.
		row(list, SERVICE);
	}

	@Test
	public void signingInElsewhereWhileTheMainScreenIsOpenShowsTheLoggedOffDialog() throws Exception {
		Backend.logIn("1", "token-user-1");
		Backend.logInChat("youfanapp_1");
		MainActivity guide = Backend.guide();
		guide.findViewById(R.id.login).performClick();
		ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class,
				shadowOf(guide).getNextStartedActivity()).setup();
		// as the chat helper brings the running main screen back when the account logs in on another device
		main.newIntent(new Intent(main.get(), MainFragmentActivity.class).putExtra("conflict", true));
		// The logged-off dialog is posted after onNewIntent, so the main looper is idled before
		// the dialog is looked up.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals("帐号已在其他设备登录", shadowOf(dialog).getMessage().toString());
	}

	/** The position of the conversation with this chat user. */
	static int row(ListView list, String username) {
		// Every adapter item is cast to EMConversation; the first one whose user name matches
		// wins.
		for (int n = 0; n < list.getAdapter().getCount(); n++)
			if (username.equals(((EMConversation) list.getAdapter().getItem(n)).getUserName()))
				return n;
		// A missing conversation fails the test with the user name in the message.
		throw new AssertionError("no conversation with " + username);
	}

	static String name(ListView list, int row) {
		return text(list, row, R.id.name);
	}

	static String text(ListView list, int row, int id) {
		// Builds a fresh row with no recycled view, so the text is what the adapter binds now,
		// whatever is on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The main screen as the guide's skip opens it. */
	static MainFragmentActivity openMain() throws Exception {
		// The guide screen's login button starts the main screen, which is then built from that
		// Intent with its extras.
		MainActivity guide = Backend.guide();
		guide.findViewById(R.id.login).performClick();
		return Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
	}
}
