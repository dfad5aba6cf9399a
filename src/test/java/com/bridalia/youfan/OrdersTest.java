/*
 * Exercises the order screens under Robolectric against a backend that is started, reset and
 * logged in as user 1 before each test. Tests open the order lists and the detail screens, and
 * follow() takes the Intent each click starts into the next screen. Server answers are awaited
 * with Backend.until before text is read from views. Some tests seed or inspect the server store
 * directly, inserting unpaid orders or reading the stored comments and invitations, to compare the
 * screens with stored rows. The helpers find an order's row in a pull-to-refresh list by id, read
 * view text, and reach the content of the latest popup.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.Purchase;
import com.bridalia.youfan.dinnerpartyactivity.*;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.TableFriendListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import app.gartavik.PurchaseListFragment;
import backend.BackendServer;

/** Jobs 22, 23 and 25: my orders and the orders tab, an order's actions, inviting friends to a table, rating a dinner. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Kept so tests can insert rows into the server store and check it after a screen acts.
	 */
	BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = Backend.start();
		Backend.freshInstall();
		Backend.logIn("1", "token-user-1");
	}

	/** The list position of an order's row, or -1 until it is there. */
	static int at(PullToRefreshListView view, String orderId) {
		// Loops over the wrapped ListView. It tolerates a missing adapter and skips items that are
		// not Purchase, so callers can poll until the result is 0 or more.
		ListView list = view.getRefreshableView();
		for (int n = 0; list.getAdapter() != null && n < list.getAdapter().getCount(); n++)
			if (list.getAdapter().getItem(n) instanceof Purchase && ((Purchase) list.getAdapter().getItem(n)).getId().equals(orderId))
				return n;
		return -1;
	}

	/** The row of an order as the list makes it. */
	static View row(PullToRefreshListView view, String orderId) {
		ListView list = view.getRefreshableView();
		// Callers wait for at() to find the order first; the row is built fresh from the adapter,
		// not taken from the screen.
		return list.getAdapter().getView(at(view, orderId), null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Reading through the decor view reaches any id in the activity's window.
		return text(screen.getWindow().getDecorView(), id);
	}

	static View popup() {
		// The popup most recently shown in the application, as Robolectric's application shadow
		// tracks it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Checking the target class first makes a wrong navigation fail here, with both class
		// names in the message.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** An order's detail, opened the way the order lists open it. */
	static OrderInfoActivity detail(String orderId) throws Exception {
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		// status_text stays empty until the order loads, so the returned screen is already filled
		// in.
		Backend.until(() -> text(info, R.id.status_text).length() > 0);
		return info;
	}

	@Test
	public void myOrdersListEachOrderWithItsStatusAndOpenItsDetail() throws Exception {
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		PullToRefreshListView list = orders.findViewById(R.id.search_list);
		Backend.until(() -> at(list, "501") >= 0);
		// Title and status are joined so that a single assertion checks both.
		assertEquals("麻辣江湖家宴 已支付 未成局", text(row(list, "501"), R.id.titleText) + " " + text(row(list, "501"), R.id.statusText));
		assertEquals("已经取消", text(row(list, "504"), R.id.statusText));
		assertEquals("私房菜", text(row(list, "503"), R.id.typeText));

		// A tap on the order's row: the item click gets no view, only the position.
		list.getRefreshableView().performItemClick(null, at(list, "501"), 0);
		OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
		Backend.until(() -> text(info, R.id.status_text).equals("已经支付"));
		assertEquals("麻辣江湖家宴", text(info, R.id.title_text));
		assertEquals("报名中,尚未成局", text(info, R.id.status_tip_text));
		// The sign-up count is not fixed, so only the wording is matched.
		assertTrue(text(info, R.id.host_phone_text).matches("现有\\d+位用户报名"));
	}

	@Test
	public void aDinnerThatTookPlaceShowsThePrivateAddressTheGuestsAndTheHostsPhone() throws Exception {
		OrderInfoActivity info = detail("502");
		assertEquals("已成局", text(info, R.id.status_tip_text));
		assertEquals("朝阳区三里屯路19号院3号楼1201", text(info, R.id.location_text));
		LinearLayout guests = info.findViewById(R.id.purchases_container);
		assertEquals("张小米", text(guests.getChildAt(0), R.id.name_text));
		info.findViewById(R.id.host_phone_text).performClick();
		// Tapping the host's phone starts an Intent whose data is a tel: URI with the number.
		assertEquals("tel:13800000003", shadowOf(info).getNextStartedActivity().getData().toString());
		info.findViewById(R.id.map_view).performClick();
		assertEquals(MapInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnpaidOrderCountsDownTheTenMinutesToPayThenLapses() throws Exception {
		Backend.logIn("2", "token-user-2");
		java.text.SimpleDateFormat at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// Order 601 was created 120000 ms (2 minutes) ago, leaving 8 of the 10 minutes to pay.
		server.store.insert("purchases", backend.Store.map("id", 601, "event_id", 104, "user_id", 2, "count", 2, "phone", "13800000002",
				"total", "376", "status", "待支付", "created_at", at.format(now - 120000)));
		// Order 602 was created 660000 ms (11 minutes) ago, past the 10 minutes, so its detail is
		// expected to show it cancelled.
		server.store.insert("purchases", backend.Store.map("id", 602, "event_id", 104, "user_id", 2, "count", 1, "phone", "13800000002",
				"total", "188", "status", "待支付", "created_at", at.format(now - 660000)));
		OrderInfoActivity unpaid = detail("601");
		assertEquals("待支付 376元", text(unpaid, R.id.status_text) + " " + text(unpaid, R.id.pay_amount_text));
		// With about 8 minutes left, the countdown shows "07" once less than 8 full minutes
		// remain.
		Backend.until(() -> text(unpaid, R.id.tip_text).equals("07"));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.countdown_layout).getVisibility());
		assertEquals("已经取消", text(detail("602"), R.id.status_text));
	}

	@Test
	public void transferTheSeatsOfAPaidOrderThenCancelTheTransfer() throws Exception {
		// Order 507 is a paid order of two seats, which the popup title repeats.
		OrderInfoActivity info = detail("507");
		info.findViewById(R.id.transfer_button).performClick();
		assertEquals("确定转让这2个座位吗？", text(popup(), R.id.pop_title));
		popup().findViewById(R.id.pop_ok).performClick();
		Backend.until(() -> text(info, R.id.status_text).equals("正在转让"));
		assertEquals("正在转让2位", text(info, R.id.transfer_status_text));

		info.findViewById(R.id.cancel_transfer_button).performClick();
		// Cancelling uses a different popup, confirmed with transfer_yes instead of pop_ok.
		popup().findViewById(R.id.transfer_yes).performClick();
		Backend.until(() -> text(info, R.id.status_text).equals("取消转让"));
		assertEquals("取消转让成功2位", text(info, R.id.transfer_status_text));
	}

	@Test
	public void deleteRemovesACancelledOrderButNotAPaidOne() throws Exception {
		Backend.logIn("2", "token-user-2");
		OrderInfoActivity paid = detail("505");
		paid.findViewById(R.id.delete_order_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		// The delete is refused for a paid order, with a toast, and the screen stays open.
		Backend.until(() -> "已支付的订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(paid.isFinishing());

		OrderInfoActivity cancelled = detail("506");
		cancelled.findViewById(R.id.delete_order_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		// A cancelled order is deleted: the screen finishes, and the row leaves the store.
		Backend.until(cancelled::isFinishing);
		assertNull(server.store.find("purchases", "506"));
	}

	@Test
	public void theOrdersTabListsMyOrdersAndARatingThereEndsTheOrder() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.orders_tab).performClick();
		// The orders fragment is found through MainFragmentActivity's static fragmentCache, keyed
		// by class name, once the tab has put it there.
		Backend.until(() -> MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName()) != null);
		PullToRefreshListView list = ((PurchaseListFragment) MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName())).listView;
		Backend.until(() -> at(list, "502") >= 0);
		// Order 503 is a table order, so a tap opens TableOrderInfoActivity instead of the plain
		// detail.
		list.getRefreshableView().performItemClick(null, at(list, "503"), 0);
		assertEquals(TableOrderInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The comment button on the row of order 502 opens SendCommentActivity.
		row(list, "502").findViewById(R.id.commentButton).performClick();
		SendCommentActivity send = follow(main, SendCommentActivity.class);
		assertEquals("春日川味宴", text(send, R.id.titleTextView));
		((EditText) send.findViewById(R.id.oder_content)).setText("水煮鱼一绝");
		((RatingBar) send.findViewById(R.id.menu_rating)).setRating(2);
		send.findViewById(R.id.rightTextView).performClick();
		Backend.until(send::isFinishing);
		// After rating, the row shows the finished status and hides its comment button.
		Backend.until(() -> text(row(list, "502"), R.id.statusText).equals("订单已完成"));
		assertEquals(View.GONE, row(list, "502").findViewById(R.id.commentButton).getVisibility());
		// opened again, the comment shows its stars, though it has no private note
		Purchase rated = new Purchase();
		// A Purchase carrying only the stored comment is enough for the screen to show the saved
		// stars; here the rating was 2.
		rated.setComment(new Comment(new JSONObject(server.store.where("comments", "purchase_id", "502").get(0))));
		SendCommentActivity shown = Robolectric.buildActivity(SendCommentActivity.class, new Intent().putExtra("purchase", rated)).setup().get();
		assertEquals(2f, ((RatingBar) shown.findViewById(R.id.menu_rating)).getRating(), 0f);
	}

	@Test
	public void rateADinnerFromMyOrdersWithStarsANoteAndAPhotoThenFindItInMyComments() throws Exception {
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		PullToRefreshListView list = orders.findViewById(R.id.search_list);
		Backend.until(() -> at(list, "508") >= 0);
		row(list, "508").findViewById(R.id.commentButton).performClick();
		SendCommentActivity send = follow(orders, SendCommentActivity.class);
		// Sending with no comment text shows a toast, and nothing is sent.
		send.findViewById(R.id.rightTextView).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		send.findViewById(R.id.photo1).performClick();
		// A real 40x30 PNG is written to a temp file and returned as the picker's result, so the
		// screen gets a readable image.
		File photo = File.createTempFile("dinner", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
		((EditText) send.findViewById(R.id.oder_content)).setText("春天的味道");
		((EditText) send.findViewById(R.id.private_content)).setText("辣度可以再低一点");
		((RatingBar) send.findViewById(R.id.menu_rating)).setRating(5);
		((RatingBar) send.findViewById(R.id.service_rating)).setRating(4);
		((RatingBar) send.findViewById(R.id.place_rating)).setRating(3);
		send.findViewById(R.id.rightTextView).performClick();
		Backend.until(send::isFinishing);

		Map<String, Object> c = server.store.where("comments", "purchase_id", "508").get(0);
		// One assertion covers the stored comment: host 11, the private note, menu 5, service 4,
		// place 3, and one picture.
		assertEquals("11 辣度可以再低一点 5 4 3 1", c.get("host_id") + " " + c.get("private_content") + " " + c.get("menu") + " "
				+ c.get("service") + " " + c.get("place") + " " + ((java.util.List) c.get("pictures")).size());
		CommentInfoActivity mine = Robolectric.buildActivity(CommentInfoActivity.class, new Intent().putExtra("from", 2)).setup().get();
		ListView comments = ((PullToRefreshListView) mine.findViewById(R.id.dining_party_comment_list)).getRefreshableView();
		// Waits until more than one comment has loaded.
		Backend.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 1);
		PullToRefreshListView pulled = mine.findViewById(R.id.dining_party_comment_list);
		Backend.pullDown(pulled);
		Backend.until(() -> !pulled.isRefreshing()); // pulling down reloads, and the spinner stops
		// The last item before the footer views is the oldest comment.
		View oldest = comments.getAdapter().getView(comments.getAdapter().getCount() - 1 - comments.getFooterViewsCount(), null, comments);
		assertEquals("张小米 水煮鱼太香了", text(oldest, R.id.firstText) + " " + text(oldest, R.id.secondText));
		assertEquals(1, ((ViewGroup) oldest.findViewById(R.id.tagLayout)).getChildCount()); // its seeded photo
	}

	@Test
	public void inviteAFriendToMyTable() throws Exception {
		// The table order 503 shows its extra text once loaded, and the test waits on that.
		TableOrderInfoActivity table = Robolectric.buildActivity(TableOrderInfoActivity.class, new Intent().putExtra("orderId", "503")).setup().get();
		Backend.until(() -> text(table, R.id.extraTextView).equals("生日宴"));
		assertEquals("王师傅川菜包桌 不吃香菜", text(table, R.id.title) + " " + text(table, R.id.note));
		table.findViewById(R.id.refund).performClick();
		// The refund popup's left button leads to the friend list, which follow() checks.
		popup().findViewById(R.id.notice_left).performClick();

		TableFriendListActivity friends = follow(table, TableFriendListActivity.class);
		ListView list = ((PullToRefreshListView) friends.findViewById(R.id.friendListView)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// The first friend is the first item after the header views.
		View friend = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("李想", text(friend, R.id.friend_name));
		friend.findViewById(R.id.friend_status).performClick();
		Backend.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> invitation = server.store.table("invitations").get(0);
		// The stored invitation ties friend 2 to order 503 and its event 106.
		assertEquals("2 503 106", invitation.get("friend_id") + " " + invitation.get("purchase_id") + " " + invitation.get("event_id"));
		// With the friends table emptied, the same click is refused and the screen shows the
		// server's message.
		server.store.table("friends").clear(); // no longer friends: the server refuses, and the screen says so
		friend.findViewById(R.id.friend_status).performClick();
		Backend.until(() -> "只能邀请好友".equals(ShadowToast.getTextOfLatestToast()));
	}
}
