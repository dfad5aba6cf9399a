/*
 * Covers the first step of password recovery: sending an SMS code to a phone number and then
 * checking that code. The next button validates the number and requests the SMS, with
 * SendCodeCallback handling the reply. The title-bar action validates number and code and posts
 * them for verification through VerifyCodeCallback. The phone prefix defaults to +86 and can be
 * replaced by the launching intent. A result from request 100 closes this screen.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RecoveryPasswordActivity extends BaseActivity {
    @ViewInject(R.id.next_button)
    TextView nextButton;
    @ViewInject(R.id.recovery_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.code_edit)
    private EditText codeEdit;
    private Operator operator;
    Activity activity;
    String phone;
    protected final Handler handler = new Handler();
    /**
     * The prefix decides how strictly the number is checked: +86 needs a valid mainland mobile
     * number, and any other prefix only needs a non-empty entry.
     */
    String phonePrefix = "+86"; //默认为中国+86
    /**
     * Queued on handler elsewhere and removed in onDestroy, so it cannot run against a destroyed
     * activity.
     */
    Runnable pendingRunnable = new RecoveryCountdownRunnable(this);

    private void sendCode() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (collectCodeParams(hashMap)) {
            mLdDialog.show();
            operator.operator("16/auths/checkcode", hashMap, null, null, 1, new VerifyCodeCallback(this));
        }
    }

    /**
     * Example: prefix "+86" with "12345" fails the mobile check, while prefix "+1" with "12345"
     * passes. An accepted number is also stored in the phone field. An empty code shows a toast
     * and returns false after phone and prefix are already in the map, but the caller then sends
     * nothing.
     */
    private boolean collectCodeParams(Map<String, String> hashMap) {
        boolean canSubmit = false;
        String phone = phoneEdit.getText().toString();
        if ((phonePrefix.equals("+86") && StrUtils.isMobileNum(phone)) || (!phone.equals("") && !phonePrefix.equals("+86"))) {
            this.phone = phone;
            hashMap.put("phone", phone);
            hashMap.put("phone_prefix", phonePrefix);
        } else {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return false;
        }
        String code = codeEdit.getText().toString();
        if (StrUtils.isNotEmpty(code)) {
            hashMap.put("code", code);
            canSubmit = true;
        } else {
            ToastUtil.show(this, "验证码不能为空！");
        }
        return canSubmit;
    }

    private void sendResetSms() {
        String phone = phoneEdit.getText().toString();
        if ((phonePrefix.equals("+86") && StrUtils.isMobileNum(phone)) || (!phone.equals("") && !phonePrefix.equals("+86"))) {
            // Values travel in the path and are URL-encoded, so the "+" of "+86" arrives as %2B
            // rather than being read as a space. The map argument is null here, unlike the code
            // check.
            String API_RESET = "16/sms/resetpwd" + "?phone=" + URLEncoder.encode(phone) + "&phone_prefix=" + URLEncoder.encode(phonePrefix);
            operator.operator(API_RESET, null, null, null, 0, new SendCodeCallback(this));
        } else {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.recovery_password_activity);
        // A fromWX extra changes only the title text; the flow is the same either way.
        boolean fromWX = getIntent().getBooleanExtra("fromWX",false);
        if(fromWX){
            setTitleContent(R.drawable.fan_back, "重置密码", "下一步");
        }else{
            setTitleContent(R.drawable.fan_back, "找回密码", "下一步");

        }
        ViewUtils.inject(this);
        operator = new Operator();
        // The font is loaded from assets once and shared by both fields.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Book.ttf");
        phoneEdit.setTypeface(typeFace);
        codeEdit.setTypeface(typeFace);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK closes this screen; other results leave it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    finish();
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.next_button, R.id.backLayout , R.id.right_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.right_layout:
                sendCode();
                break;
            case R.id.next_button:
                sendResetSms();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The prefix override is read before super.onCreate runs, and is applied only when the
        // extra is present.
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("phonePrefix") != null) {
            phonePrefix = intent.getStringExtra("phonePrefix");
        }
        super.onCreate(savedInstanceState);
        activity = this;
    }



    @Override
    protected void setListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pendingRunnable);
    }

}
