/*
 * Drives the friends screens under Robolectric against a backend that is started and reset before
 * every test. The tests cover searching a user by nickname and sending a friend request, refusing
 * an empty or unknown nickname and a request to an existing friend, accepting a request and later
 * removing the friend, matching the phone's contacts against users, and the spending ranking. Each
 * screen is built from the intent the previous click started. Backend.until then waits for
 * network-filled views before the test checks widget text, toasts and rows in the server's store.
 * The static helpers at the end turn list rows into strings, so a whole list is compared in one
 * assertion.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.AddFriendSearchResultActivity;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.useractivity.AddTelephoneEnableActivity;
import com.bridalia.youfan.useractivity.AddTelephoneFriendActivity;
import com.bridalia.youfan.useractivity.TelephoneFriendListActivity;
import com.bridalia.youfan.useractivity.UserFriendAddActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;
import com.bridalia.youfan.useractivity.UserFriendListActivity;
import com.bridalia.youfan.useractivity.UserRankingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Jobs 29-32: friends, a user's page, adding friends by nickname or from the phone's contacts, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Kept so tests can seed and inspect server.store directly, as the ranking and request checks
	 * do.
	 */
	BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		// Resetting after start gives every test the same data, so rows written by one test, such
		// as friend requests, do not carry into the next.
		Backend.freshInstall();
	}

	@Test
	public void aUserFoundByNicknameGetsAFriendRequestFromTheirPage() throws Exception {
		// Logging in before the main screen opens makes its requests go out as user 1.
		Backend.logIn("1", "token-user-1");
		MainFragmentActivity main = MessagesTest.openMain();
		main.findViewById(R.id.profile_tab).performClick();
		main.findViewById(R.id.add_friend_icon).performClick();
		// Robolectric only records the intent a click starts, so the next screen is built from
		// that intent to continue the same navigation.
		AddTelephoneFriendActivity add = Robolectric.buildActivity(AddTelephoneFriendActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.nickname_keyword)).setText("王师");
		add.findViewById(R.id.search_icon).performClick();
		AddFriendSearchResultActivity results = Robolectric.buildActivity(AddFriendSearchResultActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.result_list)).getRefreshableView();
		// The adapter counts the header and footer too, so a count above two means at least one
		// search result has arrived.
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals(3, list.getAdapter().getCount()); // header, one user, footer
		// Position 0 is the header, so position 1 is the first result row.
		shadowOf(list).performItemClick(1);

		UserFriendInfoNewActivity page = Robolectric.buildActivity(UserFriendInfoNewActivity.class,
				shadowOf(results).getNextStartedActivity()).setup().get();
		TextView action = page.findViewById(R.id.friend_action_button);
		// The button stays empty until the relationship with this user is loaded.
		Backend.until(() -> action.getText().length() > 0);
		assertEquals("+ 加为好友", action.getText().toString());
		assertEquals("1", ((TextView) page.findViewById(R.id.friend_favorites_count_text)).getText().toString());
		ListView moments = ((PullToRefreshListView) page.findViewById(R.id.friend_moments_list)).getRefreshableView();
		// Waiting for the moments list lets the page finish loading before the request screen is
		// opened from it.
		Backend.until(() -> moments.getAdapter() != null);
		action.performClick();
		UserFriendAddActivity request = Robolectric.buildActivity(UserFriendAddActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		((EditText) request.findViewById(R.id.friend_add_message_edit)).setText("想尝尝您的川菜");
		request.findViewById(R.id.friend_add_send).performClick();
		// The request screen finishes itself once the server accepts the request.
		Backend.until(() -> request.isFinishing());
		assertEquals("发送好友请求成功", ShadowToast.getTextOfLatestToast());
		// The request is stored as a friends row from user 1 to user 3, with the typed message in
		// content.
		assertEquals("想尝尝您的川菜", server.store.first("friends", "user_id", "1", "friend_id", "3").get("content"));
	}

	@Test
	public void anEmptyNicknameAnUnknownOneAndARequestToAFriendAreTurnedAway() throws Exception {
		Backend.logIn("2", "token-user-2");
		AddTelephoneFriendActivity add = Robolectric.buildActivity(AddTelephoneFriendActivity.class).setup().get();
		// The nickname field starts empty, so the search is refused on the device: a toast, and no
		// screen is started.
		add.findViewById(R.id.search_icon).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(add).getNextStartedActivity());

		AddFriendSearchResultActivity results = Robolectric.buildActivity(AddFriendSearchResultActivity.class,
				new Intent().putExtra("content", "没有这个人")).setup().get();
		ListView found = ((PullToRefreshListView) results.findViewById(R.id.result_list)).getRefreshableView();
		Backend.until(() -> found.getAdapter() != null);
		assertEquals(View.VISIBLE, results.findViewById(R.id.result_hint_text).getVisibility());
		// A count of two is just the header and footer, with no result rows.
		assertEquals(2, found.getAdapter().getCount()); // header and footer only

		UserFriendAddActivity request = Robolectric.buildActivity(UserFriendAddActivity.class,
				new Intent().putExtra("userId", "3")).setup().get();
		request.findViewById(R.id.friend_add_send).performClick();
		Backend.until(() -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal the request screen stays open.
		assertTrue(!request.isFinishing());
	}

	@Test
	public void aRequestIsAcceptedFromTheAskersPageThenBothListEachOtherUntilOneRemovesTheOther() throws Exception {
		// Seeds a pending request from user 1 to user 3 through the API before user 3 logs in.
		Backend.call("/api/friends/", "user_id=1&friend_id=3&content=hi");
		Backend.logIn("3", "token-user-3");
		MainFragmentActivity main = MessagesTest.openMain();
		main.findViewById(R.id.profile_tab).performClick();
		// The friend list entry only exists once the profile fragment has built its view.
		Backend.until(() -> main.findViewById(R.id.lay_user_friend_list) != null);
		main.findViewById(R.id.lay_user_friend_list).performClick();
		ActivityController<UserFriendListActivity> friends = Robolectric.buildActivity(UserFriendListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ListView list = ((PullToRefreshListView) friends.get().findViewById(R.id.friend_list_view)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null);
		assertEquals("[张小米, 李想]", names(list).toString());
		// Position 1 is the first person, after the header row.
		shadowOf(list).performItemClick(1);

		UserFriendInfoNewActivity page = Robolectric.buildActivity(UserFriendInfoNewActivity.class,
				shadowOf(friends.get()).getNextStartedActivity()).setup().get();
		TextView action = page.findViewById(R.id.friend_action_button);
		Backend.until(() -> action.getText().length() > 0);
		assertEquals("接受好友请求", action.getText().toString());
		action.performClick();
		// Once the request is accepted, the same button turns into the remove action.
		Backend.until(() -> action.getText().toString().equals("解除好友"));

		// Switches to the asker to check the friendship from the other side.
		Backend.logIn("1", "token-user-1");
		ActivityController<UserFriendListActivity> mine = Robolectric.buildActivity(UserFriendListActivity.class).setup();
		ListView myList = ((PullToRefreshListView) mine.get().findViewById(R.id.friend_list_view)).getRefreshableView();
		Backend.until(() -> myList.getAdapter() != null);
		assertTrue(names(myList).contains("王师傅"));
		int row = names(myList).indexOf("王师傅");
		// names() leaves out the headers, so the adapter position is the index plus the header
		// count. The tv_evaluation view inside the row is what removes the friend.
		myList.getAdapter().getView(row + myList.getHeaderViewsCount(), null, myList).findViewById(R.id.tv_evaluation).performClick();
		Backend.until(() -> !names(myList).contains("王师傅"));
		// Removing the friend deletes the friends row, not just the list entry.
		assertEquals(null, server.store.first("friends", "user_id", "1", "friend_id", "3"));
	}

	@Test
	public void thePhonesContactsShowAsFriendsUsersOrPeopleToInviteBySms() throws Exception {
		// Registers the Contacts provider under the contacts authority, so the app's contact
		// queries return its four fixed people.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Backend.logIn("3", "token-user-3");
		// With the telephone flag off, the contact entry opens the enable screen first.
		HXPreferenceUtils.getInstance().setTelephoneEnable(false);
		AddTelephoneFriendActivity add = Robolectric.buildActivity(AddTelephoneFriendActivity.class).setup().get();
		add.findViewById(R.id.add_telephone_friend).performClick();
		AddTelephoneEnableActivity enable = Robolectric.buildActivity(AddTelephoneEnableActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		enable.findViewById(R.id.telephone_button_enable).performClick();
		// Before the permissions are granted, the enable button only shows a toast.
		assertEquals("联系人权限已被禁止", ShadowToast.getTextOfLatestToast());
		// Grants both permissions on the shadow application, so the second tap goes on to the
		// contact list.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
		enable.findViewById(R.id.telephone_button_enable).performClick();

		TelephoneFriendListActivity contacts = Robolectric.buildActivity(TelephoneFriendListActivity.class,
				shadowOf(enable).getNextStartedActivity()).setup().get();
		ListView list = contacts.findViewById(R.id.contactList);
		Backend.until(() -> list.getAdapter() != null);
		// the index holds C, L and Z: the landline is not sent, and its W is not listed
		assertEquals(3, ((ListView) contacts.findViewById(R.id.indexListView)).getAdapter().getCount());
		// Letter rows and person rows alternate, and each person shows the status or action that
		// rows() reads.
		assertEquals("[C, 陈阿姨 邀请, L, 李想 已添加, Z, 张小米 添加]", rows(list));

		// Position 1 is the first person row, just under its letter; new_friends is the row's
		// invite control.
		View invite = list.getAdapter().getView(1, null, list).findViewById(R.id.new_friends);
		invite.performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		// The contact's number "139 1234 5678" is sent with its spaces removed, as 13912345678.
		assertEquals("smsto:13912345678", sms.getDataString());
		// After the invite, the row's label changes for that contact only.
		assertEquals("[C, 陈阿姨 已邀请, L, 李想 已添加, Z, 张小米 添加]", rows(list));
	}

	@Test
	public void theRankingOrdersUsersByWhatTheirPaidOrdersCostThisWeekOrEver() throws Exception {
		// Uses the store's timestamp format with the current time, so these orders fall in this
		// week.
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		server.store.table("purchases").clear(); // the ranking is worked out from these orders alone
		order("2", "500", "已经支付", now);
		order("3", "200", "已经支付", now);
		// This old order counts only in the all-time ranking, not the weekly one.
		order("3", "1000", "已经支付", "2025-01-01 12:00:00");
		// An unpaid order is left out, so user 1 has no ranked spending: not listed, with 0 shown.
		order("1", "800", "待支付", now);
		Backend.logIn("1", "token-user-1");
		MainFragmentActivity main = MessagesTest.openMain();
		main.findViewById(R.id.profile_tab).performClick();
		Backend.until(() -> main.findViewById(R.id.lay_user_ranking) != null);
		main.findViewById(R.id.lay_user_ranking).performClick();
		UserRankingActivity ranking = Robolectric.buildActivity(UserRankingActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = ranking.findViewById(R.id.listview_rank);
		Backend.until(() -> list.getAdapter() != null);
		// Weekly ranking: user 2 with 500 first, then user 3 with 200.
		assertEquals("[李想 500, 王师傅 200]", ranks(list));
		assertEquals("未上榜", ((TextView) ranking.findViewById(R.id.tv_level)).getText().toString());
		assertEquals("￥0", ((TextView) ranking.findViewById(R.id.tv_value)).getText().toString());
		// All time, user 3 has 200 + 1000 = 1200 and moves ahead of user 2's 500.
		ranking.findViewById(R.id.link_total).performClick();
		// Waits for the reload, since the list briefly keeps its weekly order.
		Backend.until(() -> ranks(list).startsWith("[王师傅"));
		assertEquals("[王师傅 1200, 李想 500]", ranks(list));
	}

	/** An order as booking and payment leave it in the server's store. */
	void order(String userId, String total, String status, String createdAt) {
		// Every order names the same event; only the user, total, status and time vary.
		server.store.insert("purchases", Store.map("user_id", userId, "event_id", "102", "total", total, "status", status,
				"created_at", createdAt));
	}

	/**
	 * Builds each row as its name and total joined by a space, for example "[A 500, B 200]".
	 */
	static String ranks(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int n = 0; n < list.getAdapter().getCount(); n++) {
			View row = list.getAdapter().getView(n, null, list);
			out.add(((TextView) row.findViewById(R.id.ranking_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_ranking_total)).getText());
		}
		return out.toString();
	}

	/** The phone's contacts as the Contacts provider gives them to the app. */
	public static class Contacts extends ContentProvider {
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the columns the app asks for. MatrixCursor.addRow throws when a
			// row's length differs from the projection, so the app's query must ask for exactly
			// four columns in this order.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The third person has a landline number, which the app leaves out of the list and the
			// index.
			Object[][] people = { { "陈阿姨", "chen a yi", 1, "139 1234 5678" }, { "李想", "li xiang", 2, "13800000002" },
					{ "物业", "wu ye", 3, "010-12345678" }, { "张小米", "zhang xiao mi", 4, "13800000001" } };
			for (Object[] person : people)
				cursor.addRow(person);
			// Selection, arguments and sort order are ignored, so every query returns these same
			// rows.
			return cursor;
		}

		/**
		 * Returning true reports the provider as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The write methods are never reached by these tests, so each does nothing and returns
		 * null or 0.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Each row of the contact list: a letter, or the name and what the row offers. */
	static String rows(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int n = 0; n < list.getAdapter().getCount(); n++) {
			View row = list.getAdapter().getView(n, null, list);
			TextView name = row.findViewById(R.id.friends_names);
			// Letter rows have no friends_names view, so only their letter is read.
			if (name == null) {
				out.add(((TextView) row.findViewById(R.id.tv_frientlistitem)).getText().toString());
				continue;
			}
			TextView tag = row.findViewById(R.id.new_friends), subtitle = row.findViewById(R.id.yuyin);
			// The tag is read when it is visible; otherwise the subtitle gives the row's status.
			out.add(name.getText() + " " + (tag.getVisibility() == View.VISIBLE ? tag.getText() : subtitle.getText()));
		}
		return out.toString();
	}

	/** The names of the list's rows (its header and footer left out). */
	static java.util.List<String> names(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		// Starts after the header rows and stops before the footer rows, so only the people
		// remain.
		for (int n = list.getHeaderViewsCount(); n < list.getAdapter().getCount() - list.getFooterViewsCount(); n++)
			out.add(((TextView) list.getAdapter().getView(n, null, list).findViewById(R.id.friend_item_name)).getText().toString());
		return out;
	}
}
