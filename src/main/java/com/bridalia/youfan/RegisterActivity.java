/*
 * Runs the phone sign-up screen: it checks the phone number, requests an SMS code, validates code
 * and password, and posts the sign-up form with app, OS and push-device data. When launched with
 * the wx_bind extra, the send-code button first asks the server whether the phone is already taken
 * instead of sending a code. Server replies go to separate callback objects, and the countdown
 * runnable on the shared handler is cancelled when the screen is destroyed. Results from a child
 * screen under request 100 are passed back up to this screen's caller.
 */
package com.bridalia.youfan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.GetAndroidInfoUtil;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_register);
        // ViewUtils.inject must run after setContentView so the annotated views can be found in
        // the inflated layout.
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        FontsUtils.getInstance().setFonts(phoneInput);
        FontsUtils.getInstance().setFonts(codeInput);
        FontsUtils.getInstance().setFonts(passwordInput);
        // RegisterPasswordWatcher reaches back into this activity's passwordInput and context
        // fields.
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK is handled; the finish marker is checked before the
        // guide source, so a reply carrying both extras forwards only the marker and drops from.
        if(RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    if(data != null) {
                        String finishReg = data.getStringExtra("result_key_finsh_reg");
                        String from = data.getStringExtra("from");
                        if("result_key_finsh_reg".equals(finishReg)) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("result_key_finsh_reg", "result_key_finsh_reg");
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }else if(from != null && from.equals("guide")){
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("from", from);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.btn_register,R.id.tv_send_code,R.id.iv_back})
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_send_code:
                // wx_bind launches check the phone via UserExistCallback first; all others send
                // the code directly.
                if (wxBind) {
                    checkPhoneRegistered();
                }else {
                    sendValidationCode();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkPhoneRegistered() {
        String phone = phoneInput.getText().toString();
        if (!StrUtils.isMobileNum(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return;
        }

        String validUrl = "14/users/isPhone?phone=" + phone;
        // The reply goes to UserExistCallback; this method itself sends no code.
        operator.operator(validUrl, null, null, null, 0, new UserExistCallback(this));
    }

    Operator secondOperator;
    @ViewInject(R.id.tv_phone_numer)
    private TextView phoneInput;
    @ViewInject(R.id.tv_verification_code)
    private TextView codeInput;
    @ViewInject(R.id.edt_password)
    TextView passwordInput;
    @ViewInject(R.id.tv_send_code)
    TextView sendCodeView;
    /**
     * Package-visible so helper classes can post on it; onDestroy removes countdownRunnable from
     * it so no tick fires after the screen is gone.
     */
    protected final Handler handler = new Handler();
    Runnable countdownRunnable = new RegisterCountdown(this);
    Context context;
    String from;
    private Operator operator;
    private String userId;
    private boolean wxBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        // Missing extras leave from and userId null and wxBind false.
        if (null != intent) {
            from = intent.getStringExtra("from");
            userId = intent.getStringExtra("userId");
            wxBind = intent.getBooleanExtra("wx_bind", false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
    }

    //获取短信验证码
    final void sendValidationCode() {
        String phone = phoneInput.getText().toString();
        if (!StrUtils.isMobileNum(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return;
        } else {
            String validUrl = "/users/send_validation_signup/" + phone;
            // A userId passed in by the launcher is appended as a query parameter.
            if (userId != null) {
                validUrl += "?user_id=" + userId;
            }
            operator.operator(validUrl, null, null, null, 0, new RegisterSendCodeCallback(
                    this));
        }
    }

    /**
     * All three patterns must match the whole string: 6 to 16 ASCII letters or digits, with at
     * least one of each. Example: "abc123" passes; "abcdef" lacks a digit, "abc12" is one short,
     * and "abc_123" has an underscore.
     */
    private boolean isValidPassword(String password) {
        Pattern p = Pattern.compile("[\\da-zA-Z]{6,16}");
        Pattern digit = Pattern.compile(".*\\d.*");
        Pattern letter = Pattern.compile(".*[a-zA-Z].*");

        Matcher matcher = p.matcher(password);
        Matcher matcherDigit = digit.matcher(password);
        Matcher matcherLetter = letter.matcher(password);

        return (matcherDigit.matches()) && (matcherLetter.matches()) && (matcher.matches());
    }

    /**
     * Fills params field by field and returns false at the first invalid one after a toast,
     * leaving the map partly filled; register then drops it.
     */
    private boolean collectRegisterParams(Map<String, String> params) {
        String phone = phoneInput.getText().toString();
        if (!StrUtils.isMobileNum(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return false;
        } else {
            params.put("phone", phone);
        }

        String code = codeInput.getText().toString();
        if (!StrUtils.isNotEmpty(code)) {
            ToastUtil.show(this, "请输入验证码！");
            return false;
        } else {
            params.put("code", code);
        }

        String password = this.passwordInput.getText().toString();
        if (!StrUtils.isNotEmpty(password)) {
            ToastUtil.show(this, "请输入密码！");
            return false;
        } else if (!isValidPassword(password)) {
            ToastUtil.show(this, "密码请设为6-16位字母和数字的组合");
            return false;
        } else {
            params.put("password", password);
        }

        // Concatenation with "" turns the version number into text.
        params.put("appversion", "" + GetAndroidInfoUtil.getAppVersion(this, 0));
        params.put("osversion", GetAndroidInfoUtil.getAndroidSDKVersion());

        // user_id is sent only when non-empty.
        if (StrUtils.isNotEmpty(userId)) {
            params.put("user_id", userId);
        }
        // Both branches send the registration id; a disabled push agent is enabled first.
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        if (pushAgent.isEnabled()) {
            params.put("device_token", UmengRegistrar.getRegistrationId(getApplicationContext()));
        } else {
            pushAgent.enable();
            params.put("device_token", UmengRegistrar.getRegistrationId(getApplicationContext()));
        }
        params.put("device", "android");
        return true;
    }

    //注册用户
    private void register() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!collectRegisterParams(params)) {
            return;
        }

        // The loading dialog is shown only once validation passes, so a rejected form never shows
        // it.
        mLdDialog.show();
        String registerUrl = "13/users/signup";
        operator.operator(registerUrl, params, null, null, 1, new RegisterCallback(this));
    }

}
