/*
 * Handles the last step of password recovery, setting a new password for the phone number handed
 * over by the previous screen. onCreate reads phone and prefix from the intent. The done button
 * validates both password fields and posts new password, phone and prefix to the reset endpoint,
 * with ResetPasswordCallback handling the reply. Back returns RESULT_OK before closing.
 */
package com.bridalia.youfan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecoveryPwdRestActivity extends BaseActivity {
	@ViewInject(R.id.new_password)
	TextView newPasswordEdit;

	@ViewInject(R.id.confirm_password)
	private TextView confirmPasswordEdit;
	private String phone;
	
	private Operator operator;
	Context context;
	private String phonePrefix;
	


	/**
	 * Both values stay null if the intent lacks them, and are then put into the request map as
	 * null.
	 */
	private void loadIntentParams() {
		Intent intent = getIntent();
		if (intent != null) {
			phone = intent.getStringExtra("phone");
			phonePrefix = intent.getStringExtra("phonePrefix");
		}
	}

	/**
	 * Checks in this order: new password present, new password well-formed, confirmation present,
	 * confirmation equal. Each failure shows its own toast, and the map is filled only when all of
	 * them pass.
	 */
	private boolean collectResetParams(Map<String, String> hashMap) {
		boolean canSubmit = false;
		String newPassword = newPasswordEdit.getText().toString();
		if (StrUtils.isEmpty(newPassword)) {
			ToastUtil.show(this, "请输入新密码！");
			return false;
		}else if (!isValidPassword(newPassword)) {
			ToastUtil.show(this, "密码请设为6-16位字母和数字的组合");
			return false;
		}
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (StrUtils.isNotEmpty(confirmPassword)) {
			if (confirmPassword.equals(newPassword)) {
				hashMap.put("new_password", newPassword);
				hashMap.put("phone", phone);
				hashMap.put("phone_prefix", phonePrefix);
				canSubmit = true;
			} else {
				ToastUtil.show(this, "确认密码不正确");
			}
		} else {
			ToastUtil.show(this, "确认密码不能为空");
		}
		return canSubmit;
	}

	
	/**
	 * Needs all three: only letters and digits with a length of 6 to 16, at least one digit, and
	 * at least one letter. Examples: "abc123" passes, "abcdef" fails for lack of a digit, "abc12"
	 * is too short, and "abc_123" fails on the underscore. The patterns are compiled on every
	 * call.
	 */
	private boolean isValidPassword(String newPassword) {
		Pattern pattern = Pattern.compile("[\\da-zA-Z]{6,16}");
		Pattern patternNum = Pattern.compile(".*\\d.*");
		Pattern patternEng = Pattern.compile(".*[a-zA-Z].*");
		Matcher matcher=pattern.matcher(newPassword);
		Matcher matcherNum=patternNum.matcher(newPassword);
		Matcher matcherEng = patternEng.matcher(newPassword);
		boolean isNum = matcherNum.matches();
		boolean isEng = matcherEng.matches();
		boolean is6To16 = matcher.matches();
		return isNum && isEng && is6To16;
	}

	private void submitReset() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (collectResetParams(hashMap)) {
			operator.operator("16/auths/resetpassword", hashMap, null, null, 1, new ResetPasswordCallback(this));
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.recovery_password_reset_activity);
		setTitleContent(R.drawable.fan_back, "设置新密码", "完成");
		ViewUtils.inject(this);
		operator = new Operator();
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Book.ttf");
		newPasswordEdit.setTypeface(typeFace);
		confirmPasswordEdit.setTypeface(typeFace);
		// The watcher is given this activity and sees every edit to the new-password field.
		newPasswordEdit.addTextChangedListener(new RecoveryPasswordWatcher(this));
	}

	@Override
	protected void initView() {
	}

	@Override
	@OnClick({ R.id.backLayout, R.id.right_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			// Back reports RESULT_OK, so a caller that closes on an OK result closes as well.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.right_layout:
			submitReset();
			break;
		}
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		loadIntentParams();
	}

}
