/*
 * Robolectric tests of booking: forms for seats and for a whole table, coupon picking and
 * redeeming, the two pay screens with the Ping++ payment screen, the map, and actions on the
 * detail screen. Each test logs in seeded user 1 against its own server. Order forms are built
 * from an intent that booking() assembles from the event's row in the server's store. A screen
 * started for a result is built from the recorded intent and its result is handed back.
 * PaymentAnswer decides each payment's outcome and is reset to "cancel" after every test.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.entity.User;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.dinnerpartyactivity.CreateOrderActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerPartyNoticeActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.InDinnerPartyActivity;
import com.bridalia.youfan.dinnerpartyactivity.MapInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.OrderInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.PurchaseSuccessActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableCreateOrderActivity;
import com.bridalia.youfan.dinnerpartyactivity.TablePayOrderActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;
import com.bridalia.youfan.useractivity.UserCouponActivity;
import com.bridalia.common.view.OrderFreePopWindow;
import com.bridalia.youfan.useractivity.UserCouponSelectActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.PaymentAnswer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Jobs 17-21 and 24: book seats or a table, coupons, pay through the Ping++ stand-in, the map. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * The running test's server, whose store builds the intents and is read to check stored
	 * purchases, charges and coupons.
	 */
	BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = Backend.start();
		Backend.freshInstall();
		// Must run after freshInstall, which clears the preferences this writes. The setLoginUser
		// that follows overwrites the user this stores and keeps the same id and token.
		Backend.logIn("1", "token-user-1");
		// the profile the login answer carries, which the order forms prefill the phone from
		HXPreferenceUtils.getInstance().setLoginUser(new User(new JSONObject().put("id", "1")
				.put("token", "token-user-1").put("phone", "13800000001")));
	}

	/** The extras the detail screen passes to the order form: the event, its first date and time slot. */
	Intent booking(Class<? extends Activity> form, String eventId) throws Exception {
		// Title, price and the two counts are cast, so the row must hold them as strings. Type
		// goes through valueOf and may not be a string.
		Map<String, Object> row = server.store.find("events", eventId);
		EventInfo event = new EventInfo();
		event.setId(eventId);
		event.setTitle((String) row.get("title"));
		event.setPrice((String) row.get("price"));
		event.setMin_count((String) row.get("min_count"));
		event.setMax_count((String) row.get("max_count"));
		event.setType(String.valueOf(row.get("type")));
		// start_date is sliced by position. For a value of the form yyyy-MM-dd HH:mm, characters
		// 0-9 give the day and 11-15 the hour and minute.
		String start = (String) row.get("start_date");
		// One day with one time slot, whose count is the event's payed_count, as the detail screen
		// would pass it.
		EventInfo.Schedule day = new EventInfo.Schedule(new JSONObject().put("date", start.substring(0, 10))
				.put("price", row.get("price")).put("times", new JSONArray().put(new JSONObject()
						.put("time", start.substring(11, 16)).put("count", row.get("payed_count")))));
		// CreateOrderActivity reads the day under "day" and the table form reads it under "date".
		// Both take the first time slot under "time".
		return new Intent(app(), form).putExtra("yt.intent.params3", event)
				.putExtra("source", "").putExtra(form == CreateOrderActivity.class ? "day" : "date", day)
				.putExtra("time", (EventInfo.Time) day.getTimes().get(0));
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the screen the activity started for a result and hands its result back. */
	static Activity answer(Activity from, Class<? extends Activity> expected) throws Exception {
		// Takes the next start-for-result off the shadow's queue and checks its target class. It
		// then builds and sets up that screen from the same intent.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(expected.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next.intent).setup().get();
	}

	@Test
	public void bookSeatsWithACouponReachesThePayScreenWithTheDiscountedTotal() throws Exception {
		CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class,
				booking(CreateOrderActivity.class, "101")).setup().get();
		// The phone is prefilled from the stored login user.
		assertEquals("13800000001", text(form, R.id.phone));
		form.findViewById(R.id.increase_button).performClick();
		// Two seats cost 336, so a seat at event 101 is 168.
		assertEquals("336元", text(form, R.id.total_text));

		form.findViewById(R.id.select_coupon_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		UserCouponSelectActivity coupons = Robolectric.buildActivity(UserCouponSelectActivity.class, pick.intent).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		// Waits for at least one row past the list's header views.
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		assertEquals("有1张优惠券可以使用", text(coupons, R.id.emptyView));
		// The first data row comes after the headers, so its position equals the header count. The
		// row view passed is built from the adapter.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertTrue(coupons.isFinishing());
		shadowOf(form).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// The picked coupon takes 20 off: 336 − 20 = 316.
		assertEquals("316元", text(form, R.id.total_text));

		form.findViewById(R.id.submit_button).performClick();
		Backend.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		InDinnerPartyActivity pay = (InDinnerPartyActivity) answer(form, InDinnerPartyActivity.class);
		// The pay screen shows the discounted amount without the unit and the seat count of 2.
		assertEquals("316", text(pay, R.id.pay_amount));
		assertEquals("2", text(pay, R.id.count_text));
	}

	@Test
	public void anotherSeatAddedAfterPickingACouponKeepsTheCouponOffTheTotal() throws Exception {
		CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class,
				booking(CreateOrderActivity.class, "101")).setup().get();
		form.findViewById(R.id.increase_button).performClick();
		form.findViewById(R.id.select_coupon_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		UserCouponSelectActivity coupons = Robolectric.buildActivity(UserCouponSelectActivity.class, pick.intent).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(form).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("316元", text(form, R.id.total_text));

		form.findViewById(R.id.increase_button).performClick();
		assertEquals("3", text(form, R.id.count_text));
		// Three seats at 168 are 504, less the same 20 gives 484. Adding a seat recomputes from
		// the seat count and keeps the coupon.
		assertEquals("484元", text(form, R.id.total_text));
	}

	/** Books one seat at event 104 without a coupon and opens the pay screen the form starts. */
	InDinnerPartyActivity payScreen() throws Exception {
		// Event 104 with the form's starting count of one seat and no coupon.
		CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class,
				booking(CreateOrderActivity.class, "104")).setup().get();
		form.findViewById(R.id.submit_button).performClick();
		Backend.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		return (InDinnerPartyActivity) answer(form, InDinnerPartyActivity.class);
	}

	/** Clicks pay and runs the Ping++ screen the app starts once the server gave it a charge. */
	static void pay(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		Backend.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(screen).getNextStartedActivityForResult();
		// The payment screen is started with request code 999, and its result comes back under
		// that code.
		assertEquals(999, charge.requestCode);
		// the app starts Ping++ as the pay entry it names by string, or directly
		android.content.pm.ActivityInfo entry = app().getPackageManager()
				.resolveActivity(charge.intent, 0).activityInfo;
		// The resolved entry may be an alias whose targetActivity names the real class, so either
		// field may hold PaymentActivity.
		assertEquals(PaymentActivity.class.getName(), entry.targetActivity != null ? entry.targetActivity : entry.name);
		PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
		// The payment screen's result is read straight after setup and handed back to the pay
		// screen. That result follows PaymentAnswer's current value.
		shadowOf(screen).receiveResult(charge.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
	}

	@After
	public void unpaid() {
		// PaymentAnswer is shared across tests, so a test that set "success" must not leave its
		// next test paying.
		PaymentAnswer.set("cancel");
	}

	@Test
	public void paymentAnswersUnpaidAndTheOrderStaysUnpaidUntilTheTestSwitchPaysIt() throws Exception {
		InDinnerPartyActivity screen = payScreen();
		// The purchase the form created reaches the pay screen as the yt.intent.params4 extra.
		Purchase order = (Purchase) screen.getIntent().getSerializableExtra("yt.intent.params4");
		// the ten minutes to pay count down
		Backend.until(() -> "09".equals(text(screen, R.id.detail_text)) && "59".equals(text(screen, R.id.party_notice_text)));
		// The notice link starts a notice screen whose text must not be empty.
		screen.findViewById(R.id.notice_link).performClick();
		Activity notice = Robolectric.buildActivity(DinnerPartyNoticeActivity.class,
				shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(text(notice, R.id.notice_text).length() > 0);

		screen.findViewById(R.id.payment_type_text).performClick();
		// One click switches the payment type to WeChat, whose channel is stored below as wx.
		assertEquals("微信", text(screen, R.id.payment_type_text));
		pay(screen, R.id.pay_button);
		assertEquals("支付取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Map<String, Object> charge = server.store.where("charges", "order_no", order.getId()).get(0);
		assertEquals("wx", charge.get("channel"));
		// The amount is in cents: 18800 is 188 yuan for the one seat at event 104.
		assertEquals(18800L, charge.get("amount"));
		// A cancelled payment leaves the purchase unpaid on the server.
		assertEquals("待支付", server.store.find("purchases", order.getId()).get("status"));

		// With the answer set to success, the second charge pays and the pay screen starts the
		// success screen for a result.
		PaymentAnswer.set("success");
		pay(screen, R.id.pay_button);
		PurchaseSuccessActivity done = (PurchaseSuccessActivity) answer(screen, PurchaseSuccessActivity.class);
		assertEquals("“早茶点心课”x1", text(done, R.id.order_text));
		List<Map<String, Object>> charges = server.store.where("charges", "order_no", order.getId());
		// The order has two charge rows, one for each pay click.
		assertFalse(charges.get(0).get("id").equals(charges.get(1).get("id"))); // each charge has its own id
		done.findViewById(R.id.return_to_detail).performClick();
		Intent orderDetail = shadowOf(done).getNextStartedActivityForResult().intent;
		assertEquals(OrderInfoActivity.class.getName(), orderDetail.getComponent().getClassName());
		// Returning opens the order's detail by its id, and the success screen finishes.
		assertEquals(order.getId(), orderDetail.getStringExtra("orderId"));
		assertTrue(done.isFinishing());
	}

	@Test
	public void bookAWholeTableForEightGuestsAndPayItsTotal() throws Exception {
		TableCreateOrderActivity form = Robolectric.buildActivity(TableCreateOrderActivity.class,
				booking(TableCreateOrderActivity.class, "106")).setup().get();
		// 7904 for eight guests is 988 each, so the opening 5928 is six guests.
		assertEquals("5928元", text(form, R.id.total_price_textview));
		form.findViewById(R.id.choose_quantity).performClick();
		OrderFreePopWindow people = (OrderFreePopWindow) shadowOf(app()).getLatestPopupWindow();
		// Wheel item 2 picks eight guests, and tv_yes confirms the popup.
		people.getMwheelView().setCurrentItem(2);
		people.getContentView().findViewById(R.id.tv_yes).performClick();
		assertEquals("8人", text(form, R.id.people_count));
		assertEquals("7904元", text(form, R.id.total_price_textview));
		((TextView) form.findViewById(R.id.remark_edit)).setText("有一位素食");

		form.findViewById(R.id.commit_button).performClick();
		Backend.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		TablePayOrderActivity screen = (TablePayOrderActivity) answer(form, TablePayOrderActivity.class);
		// The table pay screen shows the total without the unit and the guest count.
		assertEquals("7904", text(screen, R.id.pay_text));
		assertEquals("8", text(screen, R.id.table_count_text2));
		Purchase order = (Purchase) screen.getIntent().getSerializableExtra("yt.intent.params4");
		// The remark typed on the form is stored as the purchase's note.
		assertEquals("有一位素食", server.store.find("purchases", order.getId()).get("note"));

		// paywechat_text pays by WeChat, and with the answer on cancel the dialog reports the
		// cancel.
		pay(screen, R.id.paywechat_text);
		assertEquals("支付取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void mapShowsTheDinnerPlace() throws Exception {
		// DetailTest's helpers open the detail screen for event 102 and then the screen it starts.
		DinnerTableInfoActivity detail = DetailTest.detail("102");
		detail.findViewById(R.id.tv_dinner_tab_location).performClick();
		MapInfoActivity map = DetailTest.next(MapInfoActivity.class, detail);
		// the AMap 2D map runs here (its tiles can't be fetched): it is centred on the place (its roadmap) at zoom 15
		CameraPosition camera = ((MapView) map.findViewById(R.id.info_map)).getMap().getCameraPosition();
		// Latitude and longitude are compared to within 1e-4.
		assertEquals(39.9244, camera.target.latitude, 1e-4);
		assertEquals(116.4172, camera.target.longitude, 1e-4);
		assertEquals(15f, camera.zoom, 0f);
	}

	/** The coupon rows a coupon screen lists once the server answered. */
	static int rows(Activity screen) throws Exception {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.coupon_list)).getRefreshableView();
		// Counts only data rows by subtracting header and footer views. A list with no adapter yet
		// counts 0, so until can poll this before the answer comes.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void redeem(Activity screen, String code) {
		((TextView) screen.findViewById(R.id.code)).setText(code);
		// Returns as soon as exchange is clicked, and callers wait for the server's answer with
		// until.
		screen.findViewById(R.id.exchange).performClick();
	}

	@Test
	public void couponsListUsableOnesAndACodeRedeemsOnce() throws Exception {
		// Switches to seeded user 2 before the screen is built, so the screen lists that user's
		// coupons.
		Backend.logIn("2", "token-user-2");
		UserCouponActivity coupons = Robolectric.buildActivity(UserCouponActivity.class).setup().get();
		// Two rows are listed, but the text counts only one of them as usable.
		Backend.until(() -> rows(coupons) == 2);
		assertEquals("有1张优惠券可以使用", text(coupons, R.id.emptyView));

		redeem(coupons, "TABLE300");
		// Redeeming TABLE300 adds a row and a usable coupon.
		Backend.until(() -> rows(coupons) == 3);
		assertEquals("有2张优惠券可以使用", text(coupons, R.id.emptyView));

		redeem(coupons, "TABLE300");
		// Redeeming the same code again is refused, like an unknown code, and the list keeps its
		// three rows.
		Backend.until(() -> "您已兑换过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
		redeem(coupons, "NOSUCHCODE");
		Backend.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, rows(coupons));
	}

	@Test
	public void orderFormRulesAndTheServerRefuseWhatTheyMust() throws Exception {
		// Both forms for event 111 come from the same extras, so both start with the same free
		// seats.
		Intent extras = booking(CreateOrderActivity.class, "111");
		CreateOrderActivity first = Robolectric.buildActivity(CreateOrderActivity.class, extras).setup().get();
		CreateOrderActivity second = Robolectric.buildActivity(CreateOrderActivity.class, extras).setup().get();
		// fewer than one seat is refused on the form
		second.findViewById(R.id.decrease_button).performClick();
		// Lowering below one seat is refused with a toast, and the count stays at 1.
		assertEquals("购买数量必须大于一", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(second, R.id.count_text));
		// a phone needs 11 digits
		((TextView) second.findViewById(R.id.phone)).setText("1380000000");
		second.findViewById(R.id.submit_button).performClick();
		// Refused on the form, before any request.
		assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());
		// the form allows the 6 seats the detail showed free (8 less 2 paid), one more is refused
		for (int n = 1; n < 6; n++)
			first.findViewById(R.id.increase_button).performClick();
		// Five clicks from the starting one make six.
		assertEquals("6", text(first, R.id.count_text));
		first.findViewById(R.id.increase_button).performClick();
		assertEquals("超出购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals("6", text(first, R.id.count_text));
		// The first form's order for all six seats is accepted and its pay screen opens.
		first.findViewById(R.id.submit_button).performClick();
		Backend.until(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
		answer(first, InDinnerPartyActivity.class);
		// the second form still shows those seats free: the server refuses and the form says why
		((TextView) second.findViewById(R.id.phone)).setText("13800000001");
		second.findViewById(R.id.submit_button).performClick();
		// The second form's stale count passes its own check, so the refusal comes from the server
		// and says how many seats are left, here none.
		Backend.until(() -> "超出购买数量，仅剩0个名额".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(second).peekNextStartedActivityForResult());
	}

	@Test
	public void anOrderPastItsTenMinutesIsNotCharged() throws Exception {
		// user 2's seeded order was made long ago and never paid
		Purchase old = new Purchase(new JSONObject(backend.Json.write(server.store.find("purchases", "1"))));
		// The pay screen is built straight from stored purchase 1, turned back into a Purchase
		// through JSON, with a time extra.
		InDinnerPartyActivity screen = Robolectric.buildActivity(InDinnerPartyActivity.class,
				new Intent(app(), InDinnerPartyActivity.class)
						.putExtra("yt.intent.params4", old).putExtra("time", "2026-07-06 19:00")).setup().get();
		screen.findViewById(R.id.pay_button).performClick();
		Backend.until(() -> "订单已经自动取消".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).peekNextStartedActivityForResult());
		// Paying an order past its ten minutes makes the server cancel it instead of charging it.
		assertEquals("已经取消", server.store.find("purchases", "1").get("status"));
	}

	/** The detail screen as the home list opens it, loaded. */
	DinnerTableInfoActivity detail(String eventId) throws Exception {
		// Opens the detail screen with the event id and waits until the server's answer fills its
		// title.
		DinnerTableInfoActivity detail = Robolectric.buildActivity(DinnerTableInfoActivity.class,
				new Intent(app(), DinnerTableInfoActivity.class).putExtra("yt.intent.params1", eventId)).setup().get();
		Backend.until(() -> text(detail, R.id.dinner_tabel_title_tv).length() > 0);
		return detail;
	}

	@Test
	public void anApplicationOnlyDinnerOpensItsApplyPage() throws Exception {
		DinnerTableInfoActivity detail = detail("107");
		// For event 107, submit starts the apply page in a web view instead of an order form.
		detail.findViewById(R.id.submit_btn).performClick();
		Intent apply = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeTopWebViewActivity.class.getName(), apply.getComponent().getClassName());
		HomeTopWebViewActivity page = Robolectric.buildActivity(HomeTopWebViewActivity.class, apply).setup().get();
		// The loaded address carries the user, the event and the slot's date and time as query
		// parameters.
		assertEquals("https://www.portal.example/mobile/events/107/apply?user_id=1&event_id=107&date=2026-07-18&time=18:30",
				shadowOf(page.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void shareADinnerAsksForWeChatThenReportsTheServiceUnavailable() throws Exception {
		DinnerTableInfoActivity detail = detail("101");
		detail.findViewById(R.id.tv_dinner_tab_situation).performClick();
		// The situation tab opens a share popup, and its WeChat button closes it.
		PopupWindow share = shadowOf(app()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.share_wx_btn).performClick();
		assertFalse(share.isShowing());
		// WeChat is not on the device: the app says so
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// With WeChat installed, sharing to friends goes ahead but fails, and the app reports this
		// with a toast.
		shadowOf(app().getPackageManager()).installPackage(weChat);
		detail.findViewById(R.id.tv_dinner_tab_situation).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_friend_btn).performClick();
		Backend.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
