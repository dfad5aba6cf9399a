package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.entity.User;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.dinnerpartyactivity.CreateOrderActivity;
import com.bridalia.youfan.dinnerpartyactivity.InDinnerPartyActivity;
import com.bridalia.youfan.dinnerpartyactivity.PurchaseSuccessActivity;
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

import java.util.Map;

import backend.BackendServer;

/** Jobs 17-21 and 24: book seats or a table, coupons, pay through the Ping++ stand-in, the map. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = Backend.start();
		Backend.freshInstall();
		Backend.logIn("1", "token-user-1");
		// the profile the login answer carries, which the order forms prefill the phone from
		HXPreferenceUtils.getInstance().setLoginUser(new User(new JSONObject().put("id", "1")
				.put("token", "token-user-1").put("phone", "13800000001")));
	}

	/** The extras the detail screen passes to the order form: the event, its first date and time slot. */
	Intent booking(Class<? extends Activity> form, String eventId) throws Exception {
		Map<String, Object> row = server.store.find("events", eventId);
		EventInfo event = new EventInfo();
		event.setId(eventId);
		event.setTitle((String) row.get("title"));
		event.setPrice((String) row.get("price"));
		event.setMin_count((String) row.get("min_count"));
		event.setMax_count((String) row.get("max_count"));
		event.setType(String.valueOf(row.get("type")));
		String start = (String) row.get("start_date");
		EventInfo.Schedule day = new EventInfo.Schedule(new JSONObject().put("date", start.substring(0, 10))
				.put("price", row.get("price")).put("times", new JSONArray().put(new JSONObject()
						.put("time", start.substring(11, 16)).put("count", row.get("payed_count")))));
		return new Intent(RuntimeEnvironment.getApplication(), form).putExtra("yt.intent.params3", event)
				.putExtra("source", "").putExtra(form == CreateOrderActivity.class ? "day" : "date", day)
				.putExtra("time", (EventInfo.Time) day.getTimes().get(0));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the screen the activity started for a result and hands its result back. */
	static Activity answer(Activity from, Class<? extends Activity> expected) throws Exception {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(expected.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next.intent).setup().get();
	}

	@Test
	public void bookSeatsWithACouponReachesThePayScreenWithTheDiscountedTotal() throws Exception {
		CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class,
				booking(CreateOrderActivity.class, "101")).setup().get();
		assertEquals("13800000001", text(form, R.id.phone));
		form.findViewById(R.id.increase_button).performClick();
		assertEquals("336元", text(form, R.id.total_text));

		form.findViewById(R.id.select_coupon_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		UserCouponSelectActivity coupons = Robolectric.buildActivity(UserCouponSelectActivity.class, pick.intent).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		assertEquals("有1张优惠券可以使用", text(coupons, R.id.emptyView));
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertTrue(coupons.isFinishing());
		shadowOf(form).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("316元", text(form, R.id.total_text));

		form.findViewById(R.id.submit_button).performClick();
		Backend.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		InDinnerPartyActivity pay = (InDinnerPartyActivity) answer(form, InDinnerPartyActivity.class);
		assertEquals("316", text(pay, R.id.pay_amount));
		assertEquals("2", text(pay, R.id.count_text));
	}

	/** Books one seat at event 101 without a coupon and opens the pay screen the form starts. */
	InDinnerPartyActivity payScreen() throws Exception {
		CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class,
				booking(CreateOrderActivity.class, "101")).setup().get();
		form.findViewById(R.id.submit_button).performClick();
		Backend.until(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		return (InDinnerPartyActivity) answer(form, InDinnerPartyActivity.class);
	}

	/** Clicks pay and runs the Ping++ screen the app starts once the server gave it a charge. */
	static void pay(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		Backend.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult charge = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(999, charge.requestCode);
		// the pay entry the app names by string is registered and leads to Ping++
		assertEquals(PaymentActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(charge.intent, 0).activityInfo.targetActivity);
		PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
		shadowOf(screen).receiveResult(charge.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
	}

	@After
	public void unpaid() {
		PaymentAnswer.set("cancel");
	}

	@Test
	public void paymentAnswersUnpaidAndTheOrderStaysUnpaidUntilTheTestSwitchPaysIt() throws Exception {
		InDinnerPartyActivity screen = payScreen();
		Purchase order = (Purchase) screen.getIntent().getSerializableExtra("yt.intent.params4");
		pay(screen, R.id.pay_button);
		assertEquals("支付取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("待支付", server.store.find("purchases", order.getId()).get("status"));

		PaymentAnswer.set("success");
		pay(screen, R.id.pay_button);
		PurchaseSuccessActivity done = (PurchaseSuccessActivity) answer(screen, PurchaseSuccessActivity.class);
		assertEquals("“麻辣江湖家宴”x1", text(done, R.id.order_text));
	}
}
