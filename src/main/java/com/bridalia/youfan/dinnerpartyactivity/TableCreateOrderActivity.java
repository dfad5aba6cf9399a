/*
 * Fills in and submits a table-booking order for one event date and time. findViews reads the
 * event, schedule, time and source from the intent, and initView uses them to show the title, unit
 * price, the logged-in user's phone and an initial count equal to the minimum. The total is shown
 * as price times count. A chosen coupon, returned under request 101, lowers the total but never
 * below zero. Commit checks the count and the phone, then posts the order map through Operator
 * with CreateOrderCallback. Result 888 closes the screen with RESULT_OK.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Coupon;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.OrderFreePopWindow;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.UserCouponSelectActivity;

import analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class TableCreateOrderActivity extends BaseActivity {

	@ViewInject(R.id.contact_phone)
	private EditText phoneEdit;

	@ViewInject(R.id.head_cover)
	private ImageView coverImage;

	@ViewInject(R.id.title_textview)
	private TextView titleText;

	@ViewInject(R.id.price_textview)
	private TextView priceText;

	@ViewInject(R.id.remark_edit)
	private EditText noteEdit;

	@ViewInject(R.id.relative_layout)
	private RelativeLayout anchorLayout;

	@ViewInject(R.id.people_count)
	TextView countText;

	@ViewInject(R.id.test)
	private TextView couponPriceText;

	@ViewInject(R.id.time_textview)
	private TextView timeText;

	@ViewInject(R.id.total_price_textview)
	TextView totalPriceText;

	private EventInfo eventInfo;
	Coupon coupon;

	private Operator operator;
	EventInfo.Time time;
	EventInfo.Schedule schedule;

	private String source;
	int count = 0;
	private Activity activity;
	OrderFreePopWindow payPopWindow;

	/**
	 * Returns the app's versionName, or an empty string if the package lookup throws.
	 */
	private String getAppVersionName() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
    }
	
	/**
	 * Builds the purchase request map with count as a string and channel fixed to "android".
	 * Coupon fields are added only when a coupon was chosen. The loading dialog is shown before
	 * the request starts.
	 */
	private void submitOrder(String phone) {
		Map jsonMap = new HashMap();
		jsonMap.put("event_id", eventInfo.getId());
		jsonMap.put("user_id", HXPreferenceUtils.getInstance()
				.getLoginUserId());
		jsonMap.put("count", count + "");

		jsonMap.put("date", schedule.getDate());
		jsonMap.put("time", time.getTime());
		jsonMap.put("note", noteEdit.getText().toString());
		jsonMap.put("phone", phone);
		jsonMap.put("source", source);
		jsonMap.put("channel", "android");
		jsonMap.put("version", getAppVersionName() + "");
		
		if (coupon != null) {
			jsonMap.put("coupon_number", coupon.getCoupon().getNumber());
			jsonMap.put("coupon_number_id", coupon.getId());
		}
		mLdDialog.show();
		operator.operator(
				"16/purchases/", jsonMap,
				null, null, 1,
				new CreateOrderCallback(TableCreateOrderActivity.this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_order_create);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.btn_back, "填写订单", View.GONE);
		// The intent extras read here are what initView, submitOrder and onActivityResult depend
		// on.
		activity = TableCreateOrderActivity.this;
		eventInfo = (EventInfo) getIntent().getSerializableExtra(
				"yt.intent.params3");

		source = getIntent().getStringExtra("source");
		schedule = (EventInfo.Schedule) getIntent().getSerializableExtra("date");
		time = (EventInfo.Time) getIntent().getSerializableExtra("time");
		operator = new Operator();
	}

	/**
	 * Example: a schedule price of "88" and a minimum count of "2" give a count of 2 and a total
	 * of "176元". Both strings must parse as integers.
	 */
	@Override
	protected void initView() {
		ImageLoader.getInstance().displayImage(eventInfo.getCover(), coverImage);

		if (eventInfo != null) {
			titleText.setText(eventInfo.getTitle());
			FontsUtils.getInstance().setFonts(priceText,
					schedule.getPrice() + "元");
			FontsUtils.getInstance().setFonts(
					phoneEdit,
					HXPreferenceUtils.getInstance()
							.getLoginUser(
									HXPreferenceUtils.getInstance()
											.getLoginUserId()).getPhone());
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			FontsUtils.getInstance().setFonts(timeText);
			
			countText.setText(eventInfo.getMin_count());
			count = Integer.parseInt(eventInfo.getMin_count());

			FontsUtils.getInstance().setFonts(
					totalPriceText,
					(Integer.parseInt(schedule.getPrice()) * count) + "元");
			FontsUtils.getInstance().setFonts(countText);
			timeText.setText(schedule.getDate() + " " + time.getTime());
		}
	}

	/**
	 * After a coupon pick, total = price × count − coupon price, floored at 0. E.g. price 100,
	 * count 2 and a coupon of 250 gives −50, which shows as "0元". The total is left unchanged when
	 * count is 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				coupon = (Coupon) intent.getSerializableExtra("coupon");
				if (coupon != null) {
					if (count > 0) {
						int tempSum = Integer.parseInt(schedule.getPrice())
								* count
								- Integer.parseInt(coupon.getCoupon()
										.getPrice());
						totalPriceText.setText((tempSum < 0 ? 0 : tempSum)
								+ "元");
					}

					couponPriceText.setText(coupon.getCoupon().getPrice());
				}

				break;
			// Any result under request code 888 passes RESULT_OK back to this screen's caller and
			// closes it.
			case 888:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgvLeft:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
	}

	/**
	 * Handles the coupon, commit and quantity taps. time_textview and remove_textview are bound
	 * here but fall through to default. Commit checks, in order, a positive count, a non-empty
	 * phone and exactly 11 characters. Each failed check returns early and also skips the submit
	 * tracking event.
	 */
	@OnClick({ R.id.coupon_layout, R.id.time_textview, R.id.commit_button,
			R.id.choose_quantity, R.id.remove_textview})
	public void testTextViewClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_layout:
			Intent intent2 = new Intent(this, UserCouponSelectActivity.class);
			intent2.putExtra("eventInfo", eventInfo);
			startActivityForResult(intent2, 101);
			EventTracker.trackEvent(TableCreateOrderActivity.this, "create_order_coupon");
			break;
		case R.id.commit_button:
			if (eventInfo != null) {
				if (count <= 0) {
					showToast("请选择数量");
					return;
				}
				String phone = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast("请填写手机号");
					return;
				}

				// Only the length is checked; the characters themselves are not validated.
				if (phone.length() != 11) {
					showToast("请正确输入手机号");
					return;
				}
				submitOrder(phone);
			}
			EventTracker.trackEvent(TableCreateOrderActivity.this, "create_order_submit");
			break;
		// The popup is bounded by the event's minimum and maximum count, and
		// PeopleCountClickListener receives the user's choice.
		case R.id.choose_quantity:
			payPopWindow = new OrderFreePopWindow(
					TableCreateOrderActivity.this, new PeopleCountClickListener(
							TableCreateOrderActivity.this));
			payPopWindow.setItems(eventInfo.getMin_count(), eventInfo.getMax_count());
			payPopWindow.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Any key press while the count popup is showing only dismisses it and reports the key as
	 * unhandled; otherwise the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (payPopWindow != null && payPopWindow.isShowing()) {
			payPopWindow.dismiss();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
