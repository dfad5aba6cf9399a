/*
 * Runs the older phone-and-password sign-in screen, with a WeChat sign-in as an alternative. A tap
 * on the login button checks the form, builds a parameter map and posts it to the sign-in
 * endpoint, and OldLoginCallback receives the reply. The WeChat button first checks that WeChat is
 * installed, then hands authorization to ShareSDK, and OldWeChatAuthListener gets the outcome.
 * Registration is opened for a result, and its reply decides whether this screen closes and what
 * it hands back to its caller.
 */
package com.bridalia.youfan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.wxapi.ShareManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginOldActivity extends BaseActivity {
    JSONObject jsonData = null;

	@ViewInject(R.id.phone)
	private EditText phoneEdit;

	@ViewInject(R.id.password)
	private EditText passwordEdit;


	@ViewInject(R.id.error_text)
	TextView errorText;


	Context context;
	Handler handler;
	Operator operator;
	Operator secondOperator;

	/**
	 * Caller's "from" extra, read in onCreate, passed on to registration and checked again when
	 * registration returns.
	 */
	String fromSource;
	Platform wechatPlatform;
		/**
		 * Hides the keyboard, then fills a fresh map. Only when every field passes does it show
		 * the loading dialog and send the request, so a failed check never leaves the dialog open.
		 */
		private void doLogin(){
			hideKeyboard();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			if(collectLoginParams(hashMap)){
				mLdDialog.show();
				operator.operator("13/users/signin", hashMap, null, null, 1, new OldLoginCallback(this));
			}
		}

	/**
	 * The listener is set before showUser so the authorization result has somewhere to go. Each
	 * tap installs a new OldWeChatAuthListener bound to this activity.
	 */
	private void authorizeWechat(Platform platform) {
		platform.setPlatformActionListener(new OldWeChatAuthListener(this));
		platform.SSOSetting(true);
		platform.showUser(null);
	}

		/**
		 * Checks phone first, then password, and stops at the first failure with a message in
		 * errorText. Example: a valid phone with an empty password returns false and shows the
		 * empty-password message. On success the map holds phone, password, device_token and
		 * device.
		 */
		private boolean collectLoginParams(Map<String, String> hashMap) {
			boolean canSubmit = false;
				String phone = phoneEdit.getText().toString();
			if (StrUtils.isMobileNum(phone)) {
				hashMap.put("phone", phone);
			} else {
				errorText.setVisibility(View.VISIBLE);
				errorText.setText("请输入正确的手机号");
				return false;
			}
			String password = passwordEdit.getText().toString();
			if (StrUtils.isNotEmpty(password)) {
				hashMap.put("password", password);
			} else {
				errorText.setVisibility(View.VISIBLE);
				errorText.setText("密码不能为空");
				return false;
			}
			// If push is disabled it is enabled first, so both branches read the registration ID
			// and send it as device_token.
			PushAgent mPushAgent = PushAgent.getInstance(this.getApplicationContext());
			if(mPushAgent.isEnabled()){
				hashMap.put("device_token", UmengRegistrar.getRegistrationId(this.getApplicationContext()));
			}else{
				mPushAgent.enable();
				hashMap.put("device_token", UmengRegistrar.getRegistrationId(this.getApplicationContext()));
			}
			hashMap.put("device", "android");
			canSubmit = true;
			return canSubmit;
		}

	@Override
	protected void findViews() {
		setContentView(R.layout.login_activity);
		ViewUtils.inject(this);
		operator = new Operator();
		 // The handler is built here, after injection, with a reference to this activity.
		 handler = new OldWeChatLoginHandler(this);
	}

	@Override
	protected void initView() {
		FontsUtils.getInstance().setFonts(phoneEdit);
		FontsUtils.getInstance().setFonts(passwordEdit);
	}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 100:
						if (data != null) {
							String finsh_reg = data.getStringExtra("result_key_finsh_reg");
							// A result carrying the finish marker closes this screen too and
							// reports success to its own caller.
							if (finsh_reg.equals("result_key_finsh_reg")) {
								 setResult(RESULT_OK);
								LoginOldActivity.this.finish();
								 return;
							}
							// Otherwise, callers marked "guide" get their source echoed back in
							// the result intent; any other caller leaves this screen open.
							if (fromSource != null && fromSource.equals("guide")) {

								Intent intent = new Intent();
								intent.putExtra("from", fromSource);
								LoginOldActivity.this.setResult(RESULT_OK, intent);
								LoginOldActivity.this.finish();
							}


						}

				}
			}
		}

		@Override
		@OnClick({R.id.login_reg, R.id.btn_login, R.id.login_forget, R.id.login_reg, R.id.close_login, R.id.wechat_login})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.login_forget:
				intent = new Intent(LoginOldActivity.this, RecoveryPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.close_login:
				finish();
				break;
				case R.id.login_reg:
				 intent = new Intent(LoginOldActivity.this, RegisterActivity.class);
				if (StrUtils.isNotEmpty(fromSource)){
					intent.putExtra("from", fromSource);
				}
				startActivityForResult(intent, 100);
				break;
				case R.id.btn_login:
					hideKeyboard();
					doLogin();
					break;
				case R.id.wechat_login:
					// The loader is shown before the install check and dismissed at once if WeChat
					// is missing, so the install dialog is never covered by it.
					mLdDialog.show();
					if (!ShareManager.getInstance(LoginOldActivity.this).isInstallWx()) {
						mLdDialog.dismiss();
						ShareManager.getInstance(LoginOldActivity.this).showDialogs();
					} else {
						ShareSDK.initSDK(LoginOldActivity.this);
						wechatPlatform = ShareSDK.getPlatform(LoginOldActivity.this, Wechat.NAME);
						authorizeWechat(wechatPlatform);

					}
					break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
	}

	@Override
	protected void setListeners() {
	}


		/**
		 * Dismissing here closes any loader left open when another screen or the WeChat app comes
		 * to the front.
		 */
		@Override
		protected void onPause() {
			super.onPause();
			mLdDialog.dismiss();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}
	}
