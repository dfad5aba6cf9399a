/*
 * Confirms a finished purchase by showing the item's title and count, starting a countdown timer,
 * and offering a jump to the order details. The purchase, its source and a fromTable flag arrive
 * as intent extras. fromTable picks TableOrderInfoActivity or OrderInfoActivity as the target.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import analytics.EventTracker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Purchase;
import com.bridalia.youfan.R;

import java.util.Timer;

public class PurchaseSuccessActivity extends BaseActivity {

	@ViewInject(R.id.order_text) private TextView purchaseText;
	@ViewInject(R.id.status_text) TextView statusText;
	Timer countdownTimer;
	private Purchase purchase;
	private String orderSource;
	private boolean fromTable = false;
	int countdown = 5;
	
	@Override
	protected void findViews() {
		fromTable = getIntent().getBooleanExtra("fromTable", false);
		setContentView(R.layout.purchase_success_activity);
		ViewUtils.inject(this);
		
		purchase = (Purchase)getIntent().getSerializableExtra("yt.intent.params5");
		orderSource = getIntent().getStringExtra("yt.intent.params11");
	}

	@Override
	protected void initView() {
		if (purchase != null)
			purchaseText.setText("“" + purchase.getTitle() + "”x" + purchase.getCount());
		
		// A fresh Timer is made per initView; CountdownTask first fires after one second and then
		// every second, with countdown starting at 5.
		countdownTimer = new Timer();
		countdown = 5;
        CountdownTask countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	
	@Override
	public void onClick(View v) {
	}

	@OnClick({ R.id.return_to_detail })
	public void testTextViewClick(View v) {
		switch (v.getId()) {
		case R.id.return_to_detail:
			// With no purchase extra the click does nothing, so the timer keeps running and the
			// screen stays open.
			if (purchase != null) {
				if (fromTable) {
					Intent intent = new Intent(this, TableOrderInfoActivity.class);
					intent.putExtra("orderId", purchase.getId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, OrderInfoActivity.class);
					intent.putExtra("orderId", purchase.getId());
					startActivity(intent);
				}
				EventTracker.trackEvent(this, "order_pay_success"); // 统计支付成功
				// Cancelling the timer before finish stops its task from firing once this screen
				// is gone.
				countdownTimer.cancel();
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void setListeners() {

	}

}
