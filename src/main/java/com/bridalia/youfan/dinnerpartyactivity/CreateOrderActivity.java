/*
 * Order form for one event, day and time slot, all passed in as serialized extras. It shows the
 * unit price and total, lets the user change the quantity within the seats left, and applies an
 * optional coupon picked on another screen (request 101). Totals are always unit price × count −
 * coupon price, in whole yuan. Submitting checks the phone number, then posts the order to
 * "16/purchases/" with DinnerCreateOrderCallback. A RESULT_OK for request 888 closes this screen
 * with RESULT_OK as well, passing success back up the chain.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import analytics.EventTracker;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Coupon;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.UserCouponSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderActivity extends BaseActivity {


	private Operator httpOperator;
	
	@ViewInject(R.id.title)
	private TextView titleText;
	@ViewInject(R.id.price_text)
	private TextView priceText;
	@ViewInject(R.id.decrease_button)
	private ImageView decreaseButton;
	@ViewInject(R.id.count_text)
	private TextView countText;
	@ViewInject(R.id.total_text)
	private TextView totalText;
	
	@ViewInject(R.id.amount_text)
	private TextView amountText;
	@ViewInject(R.id.phone)
	private EditText phoneEdit;
	@ViewInject(R.id.cover_image)
	private ImageView coverImage;
	@ViewInject(R.id.price_text2)
	private TextView unitPriceText;
    @ViewInject(R.id.selected_coupon_title)
    private TextView couponTitle;

	private EventInfo event;

	/**
	 * Count currently shown in countText; updateQuantity keeps the two in step.
	 */
	private int currentCount = 1;
	private int selectedCount = 1;
	/**
	 * Seats still available, computed as max_count − time count; it is 0 until updateQuantity
	 * first computes it and is reset to 0 on each limit hit or decrease press.
	 */
	private int remainingCount = 0;
	/**
	 * Set false when an increase hits the limit, so the increase button only shows a toast until a
	 * decrease sets it back to true.
	 */
	private boolean canIncrease = true;

private String source;
    EventInfo.Time time;
    EventInfo.Schedule schedule;

	/**
	 * Returns "" if the package lookup throws, so the submitted version may be empty.
	 */
	private String getAppVersion() {
		String version = "";
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	private Coupon selectedCoupon;

	/**
	 * Coupon price parsed as whole yuan, 0 with no coupon; a non-integer price throws
	 * NumberFormatException.
	 */
	private int couponDiscount() {
		return selectedCoupon != null ? Integer.parseInt(selectedCoupon.getCoupon().getPrice()) : 0;
	}
	//解析传递过来的参数
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_create_order);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.icon_back, "填写订单", View.GONE);
		Intent intent = getIntent();
		// Extras must carry the event, "day" and "time"; initView and the price maths use schedule
		// and time without null checks whenever event is present.
		this.event = (EventInfo)intent.getSerializableExtra("yt.intent.params3");
        this.source = intent.getStringExtra("source");
        this.schedule = (EventInfo.Schedule) intent.getSerializableExtra("day");
        this.time = (EventInfo.Time) intent.getSerializableExtra("time");
		this.httpOperator = new Operator();
	}

    @Override
	protected void initView() {
		// Without an event, the form stays empty and every button that needs the event does
		// nothing.
		if(this.event != null){
			ImageLoader.getInstance().displayImage(event.getCover(), coverImage);
			titleText.setText(event.getTitle());
			// All four price views start at the unit price because the quantity starts at 1.
			FontsUtils.getInstance().setFonts(priceText, schedule.getPrice() + "元");
			FontsUtils.getInstance().setFonts(totalText, schedule.getPrice() + "元");
			FontsUtils.getInstance().setFonts(amountText, schedule.getPrice() + "元");
			FontsUtils.getInstance().setFonts(unitPriceText, schedule.getPrice() + "元");
			String userId = HXPreferenceUtils.getInstance().getLoginUserId();
			// Prefills the phone from the cached login user when one is stored.
			if(userId != null){
				//有缓存的话 取缓存数据
				User user = HXPreferenceUtils.getInstance().getLoginUser(userId);
				if(user != null){
					FontsUtils.getInstance().setFonts(phoneEdit, user.getPhone());
					phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				}
			}
			FontsUtils.getInstance().setFonts(countText, "1");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 returns the chosen coupon; request 888 with RESULT_OK is passed up by
		// finishing with RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 101: {
                    selectedCoupon = (Coupon)data.getSerializableExtra("coupon");
                    if(selectedCoupon != null){
                        // Example: price 100, count 2, coupon 20 gives "180元".
                        totalText.setText(Integer.parseInt(schedule.getPrice()) * currentCount - Integer.parseInt(selectedCoupon.getCoupon().getPrice()) + "元");
                        amountText.setText(Integer.parseInt(schedule.getPrice()) * currentCount - Integer.parseInt(selectedCoupon.getCoupon().getPrice()) + "元");
                        couponTitle.setText(selectedCoupon.getCoupon().getTitle());
                    }
				}
				break;
				case 888: {
					setResult(RESULT_OK);
					finish();
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_personinfo_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void setListeners() {
		
	}
	
	/**
	 * Example with max_count 10 and time count 7: remainingCount is 3, and increases take the
	 * count 1→2→3. On the next press the displayed 3 equals remainingCount, so the limit toast
	 * shows, remainingCount resets to 0 and canIncrease goes false. A decrease first gets
	 * remainingCount=0 from the click handler, then this method recomputes it to 3 and lowers 3 to
	 * 2, turning canIncrease back on.
	 */
	private void updateQuantity(String hid, int currentNumber, final boolean isIncrease){
		selectedCount = currentNumber; currentCount = selectedCount;
		if(Integer.parseInt(countText.getText().toString()) == remainingCount && isIncrease){
			showToast("超出购买数量");
			mLdDialog.dismiss();
			remainingCount = 0;
			canIncrease = false;
		}else{
			canIncrease = true;
			remainingCount = Integer.parseInt(event.getMax_count()) - Integer.parseInt(this.time.getCount());
			if(isIncrease){
				// The two tests together mean currentCount < remainingCount; with 0 or fewer seats
				// left, every increase shows the toast.
				if(currentCount <= remainingCount && currentCount != remainingCount){
					countText.setText((++currentCount) + "");
					totalText.setText((Integer.parseInt(schedule.getPrice()) * currentCount - couponDiscount()) + "元");
					amountText.setText((Integer.parseInt(schedule.getPrice()) * currentCount - couponDiscount()) + "元");
				}else{
					showToast("超出购买数量");
				}
			}else{
				if(selectedCount > remainingCount){
					showToast("超出购买数量");
				}else{
					// currentCount and selectedCount both become the decremented value, so later
					// totals and increases start from the displayed count.
					countText.setText((currentCount = --selectedCount) + "");
					totalText.setText(Integer.parseInt(schedule.getPrice()) * selectedCount - couponDiscount() + "元");
					amountText.setText(Integer.parseInt(schedule.getPrice()) * selectedCount - couponDiscount() + "元");
					// At 1, the minus icon switches to its disabled image; the click handler also
					// refuses to go below 1.
					if(selectedCount == 1){
						decreaseButton.setImageResource(R.drawable.disable_sub);
					}
				}
			}
		}
	}
	
	/**
	 * Coupon number and id are sent only when a coupon was chosen. The loading dialog is shown
	 * before the request so the callback can close it.
	 */
	private void submitOrder(String eventId, String phone){
		if(event == null){
			ToastUtil.show(this, "服务器异常，请稍后重试!");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("event_id", eventId);
			params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
			params.put("count", countText.getText().toString());
            params.put("date", schedule.getDate());
            params.put("time", time.getTime());
			params.put("phone", phone);
			params.put("source", source);
            params.put("channel", "android");
            params.put("version", "" + getAppVersion());
            if(selectedCoupon != null){
                params.put("coupon_number", selectedCoupon.getCoupon().getNumber());
                params.put("coupon_number_id", selectedCoupon.getCoupon().getId());
            }
			this.mLdDialog.show();
			httpOperator.operator("16/purchases/", params, null, null, 1, new DinnerCreateOrderCallback(CreateOrderActivity.this));
		}
	}
	
	@OnClick({R.id.select_coupon_button, R.id.decrease_button, R.id.increase_button,R.id.submit_button})
	public void testTextViewClick(View view) {
		switch (view.getId()) {
			case R.id.decrease_button:{
				// Blocks going below 1 before updateQuantity is reached.
				if(Integer.parseInt(countText.getText().toString()) <= 1){
					showToast("购买数量必须大于一");
				}else{
					if(event != null){
						remainingCount = 0;
						updateQuantity(event.getId(), Integer.parseInt(countText.getText().toString()), false);
					}
				}
			}
			break;
			case R.id.increase_button:{
				if(canIncrease){
					if(event != null){
						updateQuantity(event.getId(), Integer.parseInt(countText.getText().toString()), true);
					}
				}else{
					showToast("超出购买数量");
				}
			}
			break;
			case R.id.submit_button:{
				if(event != null){
					String phoneNumber = phoneEdit.getText().toString().trim();
					if(TextUtils.isEmpty(phoneNumber)){
						showToast("请填写手机号");
					}else{
						// Only the trimmed length is checked (exactly 11 characters); digits are
						// not checked.
						if(phoneNumber.length() != 11){
							showToast("请正确输入手机号");
						}else{
							submitOrder(event.getId(), phoneNumber);
						}
					}
				}
                // Tracked on every submit press, even when validation fails or there is no event.
                EventTracker.track(CreateOrderActivity.this, "create_order_submit");
			}
			break;
            case R.id.select_coupon_button:{
                Intent intent = new Intent(this, UserCouponSelectActivity.class);
                intent.putExtra("eventInfo", event);
                // The chosen coupon comes back through onActivityResult case 101.
                this.startActivityForResult(intent, 101);
                EventTracker.track(CreateOrderActivity.this, "create_order_coupon");
            }
            break;
		}
	}
}
