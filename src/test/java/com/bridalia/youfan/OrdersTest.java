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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridalia.common.entity.Purchase;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.MyOrderActivity;
import com.bridalia.youfan.dinnerpartyactivity.OrderInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.SendCommentActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableOrderInfoActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.TableFriendListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

	BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = Backend.start();
		Backend.freshInstall();
		Backend.logIn("1", "token-user-1");
		MainFragmentActivity.fragmentCache.clear();
	}

	/** The row of an order in a purchase list, as the list makes it, or null until it is there. */
	static View row(PullToRefreshListView view, String orderId) {
		ListView list = view.getRefreshableView();
		for (int n = 0; list.getAdapter() != null && n < list.getAdapter().getCount(); n++) {
			Object item = list.getAdapter().getItem(n);
			if (item instanceof Purchase && ((Purchase) item).getId().equals(orderId))
				return list.getAdapter().getView(n, null, list);
		}
		return null;
	}

	/** Taps the order's row. */
	static void open(PullToRefreshListView view, String orderId) {
		ListView list = view.getRefreshableView();
		for (int n = 0; n < list.getAdapter().getCount(); n++)
			if (list.getAdapter().getItem(n) instanceof Purchase && ((Purchase) list.getAdapter().getItem(n)).getId().equals(orderId))
				list.performItemClick(null, n, 0);
	}

	/** The content of the popup window shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Opens an order's detail the way the order list does. */
	static OrderInfoActivity detail(String orderId) throws Exception {
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent().putExtra("orderId", orderId)).setup().get();
		Backend.until(() -> text(info, R.id.status_text).length() > 0);
		return info;
	}

	@Test
	public void myOrdersListEachOrderWithItsStatusAndOpenItsDetail() throws Exception {
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		PullToRefreshListView list = orders.findViewById(R.id.search_list);
		Backend.until(() -> row(list, "501") != null);
		assertEquals("麻辣江湖家宴", text(row(list, "501"), R.id.titleText));
		assertEquals("已支付 未成局", text(row(list, "501"), R.id.statusText));
		assertEquals("已经取消", text(row(list, "504"), R.id.statusText));
		assertEquals("私房菜", text(row(list, "503"), R.id.typeText));

		open(list, "501");
		OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
		Backend.until(() -> text(info, R.id.status_text).length() > 0);
		assertEquals("已经支付", text(info, R.id.status_text));
		assertEquals("麻辣江湖家宴", text(info, R.id.title_text));
		assertEquals("报名中,尚未成局", text(info, R.id.status_tip_text));
		assertEquals("现有3位用户报名", text(info, R.id.host_phone_text));
		open(list, "503");
		assertEquals(TableOrderInfoActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void transferTheSeatsOfAPaidOrderThenCancelTheTransfer() throws Exception {
		OrderInfoActivity info = detail("507");
		info.findViewById(R.id.transfer_button).performClick();
		View popup = popup();
		assertEquals("确定转让这2个座位吗？", text(popup, R.id.pop_title));
		popup.findViewById(R.id.pop_ok).performClick();
		Backend.until(() -> text(info, R.id.status_text).equals("正在转让"));
		assertEquals("正在转让2位", text(info, R.id.transfer_status_text));
		assertEquals("转让申请已提交", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.cancel_transfer_button).performClick();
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
		Backend.until(() -> "已支付的订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(paid.isFinishing());

		OrderInfoActivity cancelled = detail("506");
		cancelled.findViewById(R.id.delete_order_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		Backend.until(cancelled::isFinishing);
		assertNull(server.store.find("purchases", "506"));
		assertTrue(server.store.find("purchases", "505") != null);
	}

	@Test
	public void ordersTabOfTheMainScreenListsMyOrdersAndTakesARatingThatEndsTheOrder() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.orders_tab).performClick();
		Backend.until(() -> MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName()) != null);
		PullToRefreshListView list = ((PurchaseListFragment) MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName())).listView;
		Backend.until(() -> row(list, "502") != null);
		assertEquals("已经取消", text(row(list, "504"), R.id.statusText));
		View rate = row(list, "502").findViewById(R.id.commentButton);
		assertEquals(View.VISIBLE, rate.getVisibility());
		rate.performClick();

		SendCommentActivity send = follow(main, SendCommentActivity.class);
		assertEquals("春日川味宴", text(send, R.id.titleTextView));
		((EditText) send.findViewById(R.id.oder_content)).setText("水煮鱼一绝");
		((RatingBar) send.findViewById(R.id.menu_rating)).setRating(5);
		send.findViewById(R.id.rightTextView).performClick();
		Backend.until(send::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		Backend.until(() -> text(row(list, "502"), R.id.statusText).equals("订单已完成"));
		assertEquals(View.GONE, row(list, "502").findViewById(R.id.commentButton).getVisibility());
	}

	@Test
	public void rateADinnerFromMyOrdersWithAPhotoThenFindItInMyComments() throws Exception {
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		PullToRefreshListView list = orders.findViewById(R.id.search_list);
		Backend.until(() -> row(list, "508") != null);
		row(list, "508").findViewById(R.id.commentButton).performClick();
		SendCommentActivity send = follow(orders, SendCommentActivity.class);

		send.findViewById(R.id.rightTextView).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(send.findViewById(R.id.rightTextView).isClickable());

		send.findViewById(R.id.photo1).performClick();
		Intent picker = shadowOf(send).getNextStartedActivity();
		File photo = File.createTempFile("dinner", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

		((EditText) send.findViewById(R.id.oder_content)).setText("春天的味道");
		((EditText) send.findViewById(R.id.private_content)).setText("辣度可以再低一点");
		((RatingBar) send.findViewById(R.id.menu_rating)).setRating(5);
		((RatingBar) send.findViewById(R.id.service_rating)).setRating(4);
		((RatingBar) send.findViewById(R.id.place_rating)).setRating(3);
		send.findViewById(R.id.rightTextView).performClick();
		Backend.until(send::isFinishing);

		Map<String, Object> comment = server.store.where("comments", "purchase_id", "508").get(0);
		assertEquals("11", String.valueOf(comment.get("host_id")));
		assertEquals("辣度可以再低一点|5|4|3", comment.get("private_content") + "|" + comment.get("menu") + "|"
				+ comment.get("service") + "|" + comment.get("place"));
		assertEquals(1, ((java.util.List) comment.get("pictures")).size());

		CommentInfoActivity mine = Robolectric.buildActivity(CommentInfoActivity.class, new Intent().putExtra("from", 2)).setup().get();
		PullToRefreshListView comments = mine.findViewById(R.id.dining_party_comment_list);
		Backend.until(() -> comments.getRefreshableView().getAdapter() != null && comments.getRefreshableView().getAdapter().getCount() > 1);
	}

	@Test
	public void inviteAFriendToMyTable() throws Exception {
		TableOrderInfoActivity table = Robolectric.buildActivity(TableOrderInfoActivity.class,
				new Intent().putExtra("orderId", "503")).setup().get();
		Backend.until(() -> text(table, R.id.extraTextView).equals("生日宴"));
		assertEquals("王师傅川菜包桌", text(table, R.id.title));
		assertEquals("不吃香菜", text(table, R.id.note));
		table.findViewById(R.id.refund).performClick();
		popup().findViewById(R.id.notice_left).performClick();

		TableFriendListActivity friends = follow(table, TableFriendListActivity.class);
		PullToRefreshListView list = friends.findViewById(R.id.friendListView);
		Backend.until(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 1);
		ListView rows = list.getRefreshableView();
		View friend = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("李想", text(friend, R.id.friend_name));
		friend.findViewById(R.id.friend_status).performClick();
		Backend.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> invitation = server.store.table("invitations").get(0);
		assertEquals("2|503|106", invitation.get("friend_id") + "|" + invitation.get("purchase_id") + "|" + invitation.get("event_id"));
	}
}
