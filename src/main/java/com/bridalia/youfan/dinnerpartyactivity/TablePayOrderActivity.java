/*
 * Confirms and pays for a table purchase passed in through the intent. findViews injects the views
 * and reads the Purchase and time, and initView fills the labels and starts a one-second countdown
 * timer. The pay button first asks the server for the order's status: a paid order goes straight
 * to PurchaseSuccessActivity, and a pending one requests a charge whose data is passed to Pingpp.
 * The payment result and the success screen's result both return through onActivityResult.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pingplusplus.android.Pingpp;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付  支付宝和微信
 */
public class TablePayOrderActivity extends BaseActivity {

    @ViewInject(R.id.event_title_text)
    private TextView titleView;
    @ViewInject(R.id.table_count_text2)
    private TextView countView;
    @ViewInject(R.id.date_text)
    private TextView dateView;
    @ViewInject(R.id.time_text)
    private TextView timeView;
    @ViewInject(R.id.pay_text)
    private TextView payView;
    @ViewInject(R.id.paynotice_text)
    private TextView noticeView;
    @ViewInject(R.id.pay_first_text)
    TextView firstView;
    @ViewInject(R.id.pay_second_text)
    TextView secondView;
    @ViewInject(R.id.pay_bottom_rly)
    RelativeLayout bottomLayout;
    @ViewInject(R.id.item_pay_method)
    private TextView payMethodView;

    private Purchase purchase;
    private Operator operator;
    private String time;

    /**
     * Scheduled with PayOrderTimerTask in initView only when a purchase was passed, and cancelled
     * in onDestroy.
     */
    Timer countdownTimer;
    /**
     * Seconds left, starting at 600, which is ten minutes. splitTime turns this count into
     * two-digit minute and second strings.
     */
    int remainingSeconds = 600;

    // 2 alipay; 1 weixin
    private int payChannel = 2;


    /**
     * Set to the channel when a charge is requested for a pending order, and cleared when the
     * order is found to be paid.
     */
    String pendingChannel = null;


    /**
     * Request code that onActivityResult compares against to recognise the payment result.
     */
    public static int PAY_REQUEST_CODE = 999;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_table_payorder);
        setTitleContent(R.drawable.btn_back_selector,"确认支付",View.GONE);
        ViewUtils.inject(this);
        // The purchase arrives under yt.intent.params4. If it is absent, initView fills nothing
        // and starts no timer, and the pay button only shows a toast.
        purchase = (Purchase) getIntent().getSerializableExtra("yt.intent.params4");
        time = getIntent().getStringExtra("time");
        operator = new Operator();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
        if (purchase != null) {
            timeView.setText(time);
            titleView.setText(purchase.getTitle());
            FontsUtils.getInstance().setFonts(countView, String.valueOf(purchase.getCount()));
            FontsUtils.getInstance().setFonts(dateView,purchase.getStart_date());
            FontsUtils.getInstance().setFonts(payView,purchase.getReal_pay());
            // Html.fromHtml renders the notice label underlined, and tapping it goes to
            // PayOtherClickListener.
            noticeView.setText(Html.fromHtml("<u>客人须知</u>"));
            noticeView.setOnClickListener(new PayOtherClickListener(this));

            countdownTimer = new Timer();
            remainingSeconds = 600;
            PayOrderTimerTask paytimerTask = new PayOrderTimerTask(this);
            // The first tick fires after one second and then every second after that.
            countdownTimer.schedule(paytimerTask, 1000, 1000);
        }
    }

    /**
     * Queries the order's status before any charge, so a paid order is not charged again. "paid"
     * clears pendingChannel and opens the success screen with request code 888; "pending" records
     * the channel and calls requestCharge. Any other status, as well as failure or error, does
     * nothing and shows no toast.
     */
    private void checkPayStatus(final Purchase order, final String channel) {
        operator.operator("/payments/checkstatus/" + order.getId(), null, null, null, 0, new OperatorCallback() {

            @Override
            public void success(List values) {
                // Gson parsing here has no catch, so a body without result.status throws inside
                // the callback.
                JsonObject jsonResponse = new JsonParser().parse((String) values.get(0)).getAsJsonObject();
                String orderStatus = jsonResponse.get("result").getAsJsonObject().get("status").getAsString();
                if ("paid".equals(orderStatus)) {
                    pendingChannel = null;
                    showToast("支付成功");
                    Intent intent = new Intent();
                    intent.putExtra("yt.intent.params5",order);
                    intent.setClass(TablePayOrderActivity.this, PurchaseSuccessActivity.class);
                    intent.putExtra("fromTable",true);
                    startActivityForResult(intent,888);
                } else if ("pending".equals(orderStatus)){
                    // 订单尚未支付，发起支付
                    pendingChannel = channel;
                    requestCharge(order, channel);
                }
            }
            @Override
            public void failed() {
            }
            @Override
            public void error() {
            }
        });
    }

    /**
     * Splits a second count into zero-padded minutes and seconds; for example, 125 gives "02" and
     * "05", and 600 gives "10" and "00". Only values under 10 are padded, so minutes above 99 keep
     * three digits.
     */
    final String[] splitTime(int rs) {
        String[] time = new String[2];
        int m = rs / 60;
        int se = rs % 60;
        time[0] = (m < 10 ? "0" : "") + m;
        time[1] = (se < 10 ? "0" : "") + se;
        return time;
    }

    /**
     * 发送请求  向服务器发送交易请求
     *
     * @param order
     *            发送订单
     */
    final void requestCharge(final Purchase order, final String channel) {
        // The loading dialog is shown before the request and dismissed on every callback path.
        mLdDialog.show();
        // The channel is "wx" or "alipay", as chosen by payChannel in testTextViewClick.
        operator.operator("/payments/charge?purchase_id=" + order.getId() + "&channel=" + channel, null, null, null, 1, new OperatorCallback() {

            @Override
            public void success(List values) {
                String charge = (String) values.get(0);

                try {
                    JSONObject json = new JSONObject(charge);

                    // result.data is passed unchanged to Pingpp.createPayment. A JSON error is
                    // only logged, and in that case no payment starts.
                    String data = json.getJSONObject("result").getString("data");

                    Pingpp.createPayment(TablePayOrderActivity.this, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed after the try block, so it closes even when parsing
                // failed.
                if (mLdDialog != null) {
                    mLdDialog.dismiss();
                }
            }

            @Override
            public void failed() {
                if (mLdDialog != null) {
                    mLdDialog.dismiss();
                }

            }
            @Override
            public void error() {
                if (mLdDialog != null) {
                    mLdDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 888 is the request code used for the success screen, and an OK result from it passes OK
        // back to this screen's caller and finishes.
        if(requestCode == 888 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                    // When the result is OK, data and its extras must be present.
                    String result = data.getExtras().getString("pay_result");

                    /* 处理返回值
                     * "success" - 支付成功
                     * "fail"    - 支付失败
                     * "cancel"  - 取消支付
                     */
                    if("success".equals(result)){
                        showToast("支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("yt.intent.params5",purchase);
                        intent.setClass(TablePayOrderActivity.this, PurchaseSuccessActivity.class);
                        intent.putExtra("fromTable",true);
                        startActivityForResult(intent,888);

                    }else if("fail".equals(result)){
                        showMessageDialog("支付失败", "", "");

                    }else if("cancel".equals(result)){
                        showMessageDialog("支付取消", "", "");

                    }else {
                        // Any other or missing pay_result value is also reported as a failure.
                        showMessageDialog("支付失败", "", "");
                    }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // RESULT_CANCELED gets its own cancel dialog, while other result codes show
                // nothing.
                showMessageDialog("取消支付", "", "");
            }
        }
    }


    /**
     * showMessageDialog: 弹窗提示
     */
    public void showMessageDialog(String title,String msg1,String msg2) {
        // Joins the title with each non-empty extra line, separated by newlines; for example,
        // ("支付失败", "", "") gives the title alone. The dialog has a fixed title and a single OK
        // button with no listener.
        String msg = title;
        if (msg1.length() != 0) {
            msg += "\n" + msg1;
        }
        if (msg2.length() != 0) {
            msg += "\n" + msg2;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                TablePayOrderActivity.this, R.style.PromptDialogTheme);
        alertDialog.setMessage(msg);
        alertDialog.setTitle("提示");
        alertDialog.setPositiveButton("OK", null);
        alertDialog.create().show();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no purchase was passed, so the null check is needed. Cancelling
        // it stops further ticks once the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_imgbtn:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Bound to the pay button and the two pay-method views through the xUtils OnClick annotation,
     * not through setListeners.
     */
    @OnClick({R.id.paywechat_text,R.id.paymethod_rly,R.id.item_pay_method})
    public void testTextViewClick(View v){
        switch (v.getId()) {
            case R.id.paywechat_text:
                if (purchase == null) {
                    showToast("服务器出现异常，请稍后重试");
                } else {
                    // A payChannel of 1 maps to "wx" and anything else to "alipay". The analytics
                    // event is logged even when purchase is null.
                    checkPayStatus(purchase, payChannel == 1 ? "wx" : "alipay");
                }
                analytics.EventTracker.onEvent(this,"order_pay");
                break;
            case R.id.paymethod_rly:
            case R.id.item_pay_method:
                // Each tap on either pay-method view toggles between the two channels and updates
                // the label to match.
                if(payChannel == 1){
                    payChannel = 2;
                    payMethodView.setText("支付宝");
                }else{
                    payChannel = 1;
                    payMethodView.setText("微信");
                }
                break;
        }
    }

}
