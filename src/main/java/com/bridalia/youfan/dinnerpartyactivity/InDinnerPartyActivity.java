/*
 * Payment screen for a submitted purchase passed in as an extra. It shows the title, count, a
 * fixed fee of "10" and the amount to pay. It starts a once-per-second countdown task beginning at
 * 600 seconds, and lets the user switch the channel between WeChat (1, "wx") and Alipay (2,
 * "alipay", the default). Pressing pay calls checkPaymentStatus, whose PurchaseStatusCallback gets
 * the purchase and channel; createCharge is left package-visible for such callers. Payment results
 * arrive on PAY_REQUEST_CODE: success opens PurchaseSuccessActivity with request 888, and a
 * RESULT_OK from that passes RESULT_OK up and finishes.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import analytics.EventTracker;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

import java.util.Timer;

public class InDinnerPartyActivity extends BaseActivity {

 @Override
 protected void findViews() {
     setContentView(R.layout.activity_in_dinner_party);
     setTitleContent(R.drawable.icon_back, "订单已提交", View.GONE);
     ViewUtils.inject(this);
     // The purchase and the expiry text come from extras "yt.intent.params4" and "time".
     this.purchase = (Purchase) getIntent().getSerializableExtra("yt.intent.params4");
     this.expireTime = getIntent().getStringExtra("time");
     this.httpOperator = new Operator();
 }
 @Override
 protected void initView() {
     // The labels and the timer are set up only when a purchase is present, so countdownTimer can
     // stay null; onDestroy checks for that.
     if(this.purchase != null){
         this.timeText.setText(this.expireTime);
         this.partyTitle.setText(this.purchase.getTitle());
         FontsUtils.getInstance().setFonts(countText, "" + this.purchase.getCount());
         FontsUtils.getInstance().setFonts(feeText, "10");
         FontsUtils.getInstance().setFonts(payAmount, this.purchase.getReal_pay());

             noticeLink.setText(Html.fromHtml("<u>客人须知</u>"));
             noticeLink.setOnClickListener(new PayNoticeClickListener(InDinnerPartyActivity.this));
             this.countdownTimer = new Timer();
             // 600 seconds is ten minutes, the same as the field initializer, so the countdown
             // restarts from full.
             this.remainingSeconds = 600;
             PayCountdownTask task = new PayCountdownTask(InDinnerPartyActivity.this);
             //in millisecond
             countdownTimer.schedule(task, 1000, 1000);
     }
 }

 /**
  * Splits seconds into two-digit minute and second strings: 600 gives {"10","00"}, 65 gives
  * {"01","05"}, and 6000 gives {"100","00"} because minutes are not capped.
  */
 final String[] formatTime(int seconds){
     String[] result = new String[2];

     if(seconds / 60 < 10){
         result[0] = "0" + (seconds / 60);
     }else{
         result[0] = (seconds / 60) + "";
     }

     if(seconds % 60 < 10){
         result[1] = "0" + (seconds % 60);
     }else{
         result[1] = (seconds % 60) + "";
     }
     return result;
 }
 
 @OnClick({R.id.pay_button, R.id.alipay_selected, R.id.payment_type_text})
 public void testTextViewClick(View view) {
     switch (view.getId()) {
         case R.id.pay_button: {
             if(this.purchase == null){
                 showToast("服务器出现异常，请稍后重试");
             }else{
                 // paymentType 1 maps to "wx" and any other value to "alipay".
                 checkPaymentStatus(this.purchase, this.paymentType == 1 ? "wx" : "alipay");
             }
             // Tracked whether or not a purchase is present.
             EventTracker.track(InDinnerPartyActivity.this, "order_pay");
         }
         break;
         case R.id.alipay_selected:
         case R.id.payment_type_text:{
             // Both the selector and its label toggle between 1 (WeChat) and 2 (Alipay).
             if(this.paymentType == 1){
                 this.paymentType = 2;
                 this.paymentTypeText.setText("支付宝");
             }else{
                 this.paymentType = 1;
                 this.paymentTypeText.setText("微信");
             }
         }
         break;
     }
 }

 private void checkPaymentStatus(final Purchase purchase, final String channel){
     this.httpOperator.operator("/payments/checkstatus/" + purchase.getId(), null,
             null, null, 0, new PurchaseStatusCallback(InDinnerPartyActivity.this, purchase, channel));
 }

 /**
  * Shows the loading dialog before the charge request so PayChargeCallback can close it.
  */
 final void createCharge(Purchase purchase, String channel){
     this.mLdDialog.show();
     this.httpOperator.operator("/payments/charge?purchase_id=" + purchase.getId() + "&channel=" + channel, null,
             null, null, 1, new PayChargeCallback(InDinnerPartyActivity.this));
 }
 
  /**
   * Request code that onActivityResult matches for the payment screen's result.
   */
  public static int PAY_REQUEST_CODE = 999;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// The two request codes are checked separately; 888 is the success screen and
		// PAY_REQUEST_CODE is the payment itself.
		if(requestCode == 888 && resultCode == RESULT_OK){
			this.setResult(RESULT_OK);
			this.finish();
		}
		 if (requestCode == PAY_REQUEST_CODE) {  
		        if (resultCode == RESULT_OK) {  
		            // With RESULT_OK, the result intent must carry extras holding a "pay_result"
		            // string.
		            String result = data.getExtras().getString("pay_result");  	
		            if ("success".equals(result)) {
		            	// 支付成功后的处理
		            	this.showToast("支付成功");
		            	Intent intent = new Intent(this, PurchaseSuccessActivity.class);
		            	intent.putExtra("yt.intent.params5", this.purchase);
		                this.startActivityForResult(intent, 888);
		            } else if ("fail".equals(result)) {  
		            	// 支付失败后的处理
                        showDialog("支付失败", "", "");
		            } else if ("cancel".equals(result)) {  
		            	// 交易取消后的处理
                        showDialog("支付取消", "", "");
		            }else {
                        // Any value other than success, fail or cancel is reported as a failure.
                        showDialog("支付失败","","");
                    }

		        } else if (resultCode == RESULT_CANCELED) {  
		        	// 交易取消后的处理
                    showDialog("取消支付", "", "");
		        }  
		 }  
	}
 /**
  * error and incident_id must be non-null; each is added on its own line only if non-empty. The
  * calls here pass empty strings, so only the message shows.
  */
 public void showDialog(String mess,String error, String incident_id) {
     if (error.length() != 0) {
         mess += "\n"+error;
     }
     if (incident_id.length() != 0) {
         mess += "\n"+incident_id;
     }
     AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PromptDialogTheme);
     builder.setMessage(mess);
     builder.setTitle("提示");
     builder.setPositiveButton("OK", null);
     builder.create().show();
 }
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
	  case R.id.img_personinfo_back:
		  finish();
		  break;
	  }
	}
	
	@Override  
	protected void setListeners() {  

	}

	@Override
	protected void onDestroy() {
		// Null when no purchase was passed in; cancelling stops the countdown task once the screen
		// is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

 private Purchase purchase;
 private Operator httpOperator;
 private String expireTime;

 @ViewInject(R.id.party_title)
 private TextView partyTitle;
 @ViewInject(R.id.count_text)
 private TextView countText;
 @ViewInject(R.id.pay_amount)
 private TextView payAmount;
 @ViewInject(R.id.fee_value)
 private TextView feeText;
 @ViewInject(R.id.expire_time_text)
 private TextView timeText;
 @ViewInject(R.id.notice_link)
 private TextView noticeLink;
    @ViewInject(R.id.detail_text)
    TextView detailText;
    @ViewInject(R.id.party_notice_text)
    TextView noticeText;
    @ViewInject(R.id.information_layout)
    RelativeLayout paymentLayout;
    Timer countdownTimer;
    /**
     * Package-visible countdown state, in seconds.
     */
    int remainingSeconds = 10 * 60;

 private int paymentType = 2;
 @ViewInject(R.id.payment_type_text)
 private TextView paymentTypeText;

 String payStatus = null;
}
