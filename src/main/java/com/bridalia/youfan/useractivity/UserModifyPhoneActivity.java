/*
 * Changes the user's phone number in two steps. bt_send_code asks the server to send a validation
 * code to the typed number. bt_save then sends the code, the number and the logged-in user id to
 * update_phone. ModifyPhoneSendCodeCallback and PhoneModifyCallback handle the replies, and
 * countdownRunnable runs on handler until onDestroy removes it.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

public class UserModifyPhoneActivity extends BaseActivity {

	@ViewInject(R.id.bt_save)
	private TextView submitButton;
	
	@ViewInject(R.id.bt_send_code)
	TextView sendCodeButton;
	
	@ViewInject(R.id.et_input_new_phone)
	private TextView phoneInput;
	
	@ViewInject(R.id.et_input_code)
	private TextView codeInput;
	
	private Operator requestOperator;
	
	Context context;
	
	/**
	 * Created when the activity is constructed, so it posts to the main thread's looper.
	 */
	protected final Handler handler = new Handler();
	
	/**
	 * Built once with this activity; onDestroy cancels it on handler.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);
	
	private void sendValidationCode(){

		String phoneStr = phoneInput.getText().toString();
		// Only numbers that StrUtils.isMobileNum accepts are sent; the number goes into the URL
		// path, not into params.
		if(StrUtils.isMobileNum(phoneStr)){
			String url = "/users/send_validation_phone/" + phoneStr;
		    requestOperator.operator(url, null, null, null, 0, new ModifyPhoneSendCodeCallback(this));
		}else{
			ToastUtil.show(this, "请输入正确的手机号码！");
		}
	}
	
	/**
	 * Checks the code first, then the number. An empty code gives a toast and false. A number that
	 * fails isMobileNum also gives false even though "code" was already put, but the caller sends
	 * params only on true.
	 */
	private boolean fillParams(Map params){

		String codeStr = codeInput.getText().toString();
		if(StrUtils.isNotEmpty(codeStr)){
			params.put("code", codeStr);
		}else{
		    ToastUtil.show(this, "验证码不能为空");
		    return false;
		}
		String phoneStr = phoneInput.getText().toString();
		if(StrUtils.isMobileNum(phoneStr)){
			params.put("phone", phoneStr);
			// user_id comes from stored login state.
			params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
			return true;
		}else{
		    ToastUtil.show(this, "手机号码不能为空");
		}
		
		return false;
	}
	
	private void submitPhoneChange(){
		
		Map params = new HashMap();
		
		if(fillParams(params)){
			
			// Shown only after both inputs pass.
			mLdDialog.show();
			
			requestOperator.operator("/users/update_phone", params, null, null,
					1, new PhoneModifyCallback(this));
		}
	}
	

	@OnClick({R.id.bt_back, R.id.bt_save, R.id.bt_send_code})
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_send_code:
			sendValidationCode();
			break;
        case R.id.bt_save:
        	submitPhoneChange();
        	break;
		}
		
	}

	@Override
	protected void findViews() {
        setContentView(R.layout.activity_user_modify_phone);
		
		setTitleContent(R.drawable.back, "修改手机号码", View.VISIBLE);
		
		ViewUtils.inject(this);

		requestOperator = new Operator();
		
		submitButton.setText("完成");
		
		FontsUtils.getInstance().setFonts(phoneInput);
		FontsUtils.getInstance().setFonts(codeInput);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any queued run of countdownRunnable so it cannot run against this destroyed
		// activity.
		handler.removeCallbacks(countdownRunnable);
	}

	

}
