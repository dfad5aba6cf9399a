/*
 * Lets the user request a validation code for a phone number. sendValidationCode checks the typed
 * number with StrUtils.isMobileNum and stops with a toast if the check fails. Otherwise it sends
 * the number in the request path, with a callback that holds this activity. A countdown runnable
 * shares the activity's handler, and onDestroy removes it from that handler.
 */
package com.bridalia.youfan.useractivity;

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
import com.bridalia.youfan.R;

/**
 * 绑定手机号页面
 */
public class UserBindingPhoneActivity extends BaseActivity {
    /**
     * 获取验证码按钮
     */
    @ViewInject(R.id.send_code_button)
    TextView sendCodeButton;
    /**
     * 手机号码
     */
    @ViewInject(R.id.phone)
    private EditText phoneEdit;

    protected final Handler handler = new Handler();
    /**
     * 验证码获取间隔
     */
    Runnable countdownTask = new CodeCountdownRunnable(this);
    private Operator operator;

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.send_code_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.binding_send_code: {
                sendValidationCode();
                break;
            }

        }
    }

    /**
     * 发送验证码
     */
    private void sendValidationCode() {
        String phone = phoneEdit.getText().toString();
        if (!StrUtils.isMobileNum(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码！");
            return;
        }
        // Only a number that passed the mobile check gets here, and it is appended as the last
        // path segment.
        String path = "/users/send_validation/" + phone;

        operator.operator(path, null, null, null, 0, new SendCodeCallback(this));
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_binding_phone);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending post of the countdown task, so it cannot run after the page is
        // destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
