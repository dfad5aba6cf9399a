/*
 * Login and registration screen with two tabs. Each tab has a phone field and a region code that
 * starts as "+86" and is replaced by TelephoneRegionActivity results. Clicks route through
 * onClick. Login and register check their inputs into a parameter map and post it only when every
 * check passes. The code button sends an SMS code or first checks whether the phone exists. The
 * WeChat button authorises through ShareSDK. Server replies and WeChat results go to separate
 * callback and handler classes that are given this activity. Fields such as userId, needPhoneCheck
 * and loginRegionCode are package-private, so those same-package classes can reach them.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.GetAndroidInfoUtil;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.useractivity.TelephoneRegionActivity;
import com.bridalia.youfan.wxapi.ShareManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	/**
	 * Register tab label; initView clicks it to open on the register form.
	 */
	@ViewInject(R.id.register_label)
	TextView registerTab;
	/**
	 * Button that sends the SMS code, or checks the phone first when needPhoneCheck is set.
	 */
	@ViewInject(R.id.getPhoneCode)
	TextView submitButton;
    /**
     * 密码输入控件
     */
	@ViewInject(R.id.register_password)
	TextView passwordInput;
	/**
	 * Added as user_id to login and registration only when non-empty, and to the SMS request when
	 * non-null.
	 */
	String userId;

	/**
	 * 是否注册
	 */
	private boolean isRegister;
    /**
     * 登录表单
     */
	@ViewInject(R.id.login_form)
	private LinearLayout loginForm;
    /**
     * 注册表单
     */
	@ViewInject(R.id.register_form)
	private LinearLayout registerForm;
    /**
     * 登陆Tab
     */
	@ViewInject(R.id.login_tab_label)
	private TextView loginTabLabel;
    /**
     * 注册Tab
     */
	@ViewInject(R.id.register_tab_label)
	private TextView registerTabLabel;
    /**
     * 登陆手机号码输入控件
     */
	@ViewInject(R.id.login_phone_input)
	private EditText loginPhoneInput;
    /**
     * 登陆密码输入控件
     */
	@ViewInject(R.id.login_password_input)
	private EditText loginPasswordInput;
    /**
     * 注册手机号码输入控件
     */
	@ViewInject(R.id.register_phone_input)
	private TextView registerPhoneInput;
    /**
     * 验证码输入控件
     */
	@ViewInject(R.id.register_code)
	private TextView codeInput;

	/**
	 * Shared by the login, registration, SMS and phone-check requests.
	 */
	Operator operator;
	Operator smsOperator;
	/**
	 * Set in onCreate; used for toasts and for the region-picker intents.
	 */
	Context context;
	@ViewInject(R.id.login_regionCode)
	private TextView loginRegionText;
	@ViewInject(R.id.register_regionCode)
	private TextView registerRegionText;
	/**
	 * Created in findViews as a WeChatLoginHandler bound to this activity.
	 */
	Handler messageHandler;
	/**
	 * Value of the "from" extra; when it is "guide", onActivityResult passes it back to the
	 * caller.
	 */
	String fromPage;

	/**
	 * 登陆
	 */
	private void login() {
		// The request goes out, with the loading dialog, only when fillLoginParams accepts the
		// input; otherwise that method has already shown a toast.
		hideKeyboard();
		Map<String, String> params = new HashMap<String, String>();
		if (fillLoginParams(params)) {
			mLdDialog.show();
			operator.operator("16/auths/login", params, null, null, 1,
					new LoginCallback(this));
		}
	}

	// 微信登陆
	Platform platform;

	/**
	 * 微信
	 * 
	 * @param platform
	 */
	private void authorizeWithPlatform(Platform platform) {
		// 回调信息
		platform.setPlatformActionListener(new WeChatAuthListener(this));
		// 使用SSO授权
		platform.SSOSetting(true);
		// 获取用户信息
		platform.showUser(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any loading dialog shown by login, register or the WeChat button is closed whenever the
		// screen pauses.
		mLdDialog.dismiss();
	}

	/**
	 * 判断密码是否为6-16位字母和数字的组合.
	 * 
	 * @param str
	 * @return boolean
	 */

	private boolean isValidPassword(String str) {
		// All three patterns must match the whole string: only letters and digits, 6 to 16 long,
		// with at least one digit and one letter; "abc123" passes, "abcdef" has no digit, "ab12"
		// is too short and "abc-123" holds a symbol.
		Pattern pattern = Pattern
				.compile("[\\da-zA-Z]{6,16}");
		Pattern pattern1 = Pattern.compile(".*\\d.*");
		Pattern pattern2 = Pattern.compile(".*[a-zA-Z].*");
		Matcher matcher = pattern.matcher(str);
		Matcher matcher1 = pattern1.matcher(str);
		Matcher matcher2 = pattern2.matcher(str);
		if (matcher1.matches() && matcher2.matches() && matcher.matches()) {
			return true;
		}
		return false;
	}

	private boolean fillLoginParams(Map<String, String> params) {
		// With region "+86" the phone must pass StrUtils.isMobileNum; with any other region any
		// non-empty text is accepted, so "+1" with "555" passes; the phone is checked before the
		// password, and each failure shows its own toast and returns false.
		String phone = loginPhoneInput.getText().toString();
		if ((loginRegionCode.equals("+86") && StrUtils.isMobileNum(phone))
				|| (!phone.equals("") && !loginRegionCode.equals("+86"))) {
			// Entries go in before the later checks, so a rejected map may be partly filled; login
			// then drops it.
			params.put("phone", phone);
			params.put("phone_prefix", loginRegionCode);
			String password = loginPasswordInput.getText().toString();
			if (StrUtils.isNotEmpty(password)) {
				params.put("password", password);
				// Login sends the SDK version only under "obversion", while registration sends it
				// under both "osversion" and "obversion".
				params.put("appversion", GetAndroidInfoUtil.getAppVersion(this, 0) + "");  //软件版本号
				params.put("obversion", GetAndroidInfoUtil.getAndroidSDKVersion());  //SDK版本号
				params.put("appidentifier", "");
				if (StrUtils.isNotEmpty(userId)) {
					params.put("user_id", userId);
				}
                String token = GetAndroidInfoUtil.getToken(getApplicationContext());
				params.put("device_token", token);
				params.put("device", "android");
				return true;
			} else {
				ToastUtil.show(context, "密码不能为空");
			}
		} else {
			ToastUtil.show(context, "请输入正确的手机号");
		}
		return false;
	}

	/**
	 * 发送短信验证码
	 */
	final void sendSmsCode() {
		String phone = registerPhoneInput.getText().toString();
		if ((registerRegionCode.equals("+86") && StrUtils.isMobileNum(phone))
				|| (!phone.equals("") && !registerRegionCode.equals("+86"))) {
			// The region code is URL-encoded because a raw "+" in a query string is read as a
			// space; the phone is added unencoded.
			String url = "16/sms/register?phone=" + phone + "&phone_prefix="
					+ URLEncoder.encode(registerRegionCode);
			// This checks only for null, unlike the form builders, so an empty userId still adds
			// "user_id=".
			if (userId != null) {
				url += ("&user_id=" + userId);
			}
			operator.operator(url, null, null, null, 0,
					new LoginSendCodeCallback(LoginActivity.this));
		} else {
			ToastUtil.show(this, "请输入正确的手机号码！");
		}
	}

	private boolean fillRegisterParams(Map<String, String> params) {
		// Checks run in order: phone, code present, password present, password format; the first
		// failure shows its toast and returns false, and true means the map holds every field.
		String phone = registerPhoneInput.getText().toString();
		if ((registerRegionCode.equals("+86") && StrUtils.isMobileNum(phone))
				|| (!phone.equals("") && !registerRegionCode.equals("+86"))) {
			params.put("phone", phone);
			params.put("phone_prefix", registerRegionCode);
			String code = codeInput.getText().toString();
			if (StrUtils.isNotEmpty(code)) {
				params.put("code", code);
				String password = passwordInput.getText().toString();
				if (StrUtils.isNotEmpty(password)) {
					if (!isValidPassword(password)) {
						ToastUtil.show(LoginActivity.this,
								"密码请设为6-16位字母和数字的组合");
						return false;
					} else {
						params.put("password", password);
						params.put("appversion", GetAndroidInfoUtil.getAppVersion(this, 0) + "") ;  //软件版本号
						params.put("osversion", GetAndroidInfoUtil.getAndroidSDKVersion());  //系统版本号
						if (StrUtils.isNotEmpty(userId)) {
							params.put("user_id", userId);
						}
						String token = GetAndroidInfoUtil
								.getToken(getApplicationContext());
						params.put("device_token", token);
						params.put("device", "android");
						params.put("obversion", GetAndroidInfoUtil.getAndroidSDKVersion());  //SDK版本号
						return true;
					}
				} else {
					ToastUtil.show(LoginActivity.this, "请输入密码！");
					return false;
				}
			} else {
				ToastUtil.show(LoginActivity.this, "请输入验证码！");
				return false;
			}
		} else {
			ToastUtil.show(LoginActivity.this, "请输入正确的手机号码！");
			return false;
		}
	}

	private void register() {
		Map<String, String> params = new HashMap<String, String>();
		if (fillRegisterParams(params)) {
			mLdDialog.show();
			operator.operator("16/auths/register", params, null, null, 1,
					new LoginRegisterCallback(this));
		}
	}

	private void checkPhoneExists() {
		// Used instead of sendSmsCode when needPhoneCheck is true; CheckPhoneCallback is given the
		// reply.
		String phone = registerPhoneInput.getText().toString();
		if ((registerRegionCode.equals("+86") && StrUtils.isMobileNum(phone))
				|| (!phone.equals("") && !registerRegionCode.equals("+86"))) {
			String url = "16/auths/phone_exist" + "?phone=" + phone
					+ "&phone_prefix="
					+ URLEncoder.encode(registerRegionCode);
			operator.operator(url, null, null, null, 0, new CheckPhoneCallback(
					LoginActivity.this));
		} else {
			ToastUtil.show(LoginActivity.this, "请输入正确的手机号码！");
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_login);
		// Injection follows setContentView so the annotated views resolve against this layout.
		ViewUtils.inject(this);
		operator = new Operator();
		messageHandler = new WeChatLoginHandler(this);
	}

	@Override
	protected void initView() {
		FontsUtils.getInstance().setFonts(loginPhoneInput);
		FontsUtils.getInstance().setFonts(loginPasswordInput);
		FontsUtils.getInstance().setFonts(registerPhoneInput);
		FontsUtils.getInstance().setFonts(codeInput);
		FontsUtils.getInstance().setFonts(passwordInput);
		// PasswordTextWatcher is given this activity and watches the register password field.
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		// Opening on the register tab reuses the tab's own branch in onClick.
		if (isRegister) {
			registerTab.performClick();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					// For request 100 the screen finishes with RESULT_OK when the
					// "result_key_finsh_reg" extra holds that same string; otherwise it returns
					// only when opened from "guide", and then passes "from" back.
					if ("result_key_finsh_reg".equals(data
							.getStringExtra("result_key_finsh_reg"))) {
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					} else {
						if (fromPage != null && fromPage.equals("guide")) {
							Intent intent = new Intent();
							intent.putExtra("from", fromPage);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
				break;
			case 1000:
				// The picked code arrives in the "value" extra and replaces both the stored code
				// and its label.
				loginRegionCode = data.getStringExtra("value");
				loginRegionText.setText(loginRegionCode);
				break;
			case 1001:
				registerRegionCode = data.getStringExtra("value");
				registerRegionText.setText(registerRegionCode);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Defaults; the phone checks and requests always use the current values, which the picker
	 * results replace.
	 */
	String loginRegionCode = "+86";
	private String registerRegionCode = "+86";
	@Override
	@OnClick({ R.id.close_login, R.id.login_regionCode,
			R.id.register_regionCode, R.id.getPhoneCode,
			R.id.btn_login, R.id.login_label, R.id.register_label,
			R.id.forget_password, R.id.register_login, R.id.register_btn,
			R.id.register_wx, })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getPhoneCode:
			// needPhoneCheck starts as false, so the code is sent directly unless something sets
			// it.
			if (needPhoneCheck) {
				checkPhoneExists();
			} else {
				sendSmsCode();
			}
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.register_wx:
			// The dialog is shown before the install check and dismissed at once if WeChat is
			// missing; onPause also dismisses it.
			mLdDialog.show();
			if (ShareManager.getInstance(this).isInstallWx()) {
				// ShareSDK is initialised before the platform is looked up.
				ShareSDK.initSDK(LoginActivity.this);
				platform = ShareSDK.getPlatform(LoginActivity.this, Wechat.NAME);
				authorizeWithPlatform(platform);
			} else {
				mLdDialog.dismiss();
				ShareManager.getInstance(this).showDialogs();
			}
			break;
		case R.id.btn_login:
			hideKeyboard();
			login();
			break;
		case R.id.forget_password:
			Intent recoveryPasswordIntent = new Intent(LoginActivity.this,
					RecoveryPasswordActivity.class);
			// Password recovery is given the login tab's region code.
			recoveryPasswordIntent.putExtra("phonePrefix", loginRegionCode);
			startActivity(recoveryPasswordIntent);
			break;
		case R.id.login_label:
			// Tabs are switched by swapping the underline colour and which form is visible.
			loginTabLabel.setBackgroundColor(getResources().getColor(
					R.color.login_register_bottom_line_color));
			registerTabLabel.setBackgroundColor(getResources().getColor(
					R.color.white));
			loginForm.setVisibility(View.VISIBLE);
			registerForm.setVisibility(View.GONE);
			break;
		case R.id.register_label:
			loginTabLabel.setBackgroundColor(getResources().getColor(
					R.color.white));
			registerTabLabel.setBackgroundColor(getResources().getColor(
					R.color.login_register_bottom_line_color));
			loginForm.setVisibility(View.GONE);
			registerForm.setVisibility(View.VISIBLE);
			break;
		case R.id.close_login:
			finish();
			break;
		case R.id.login_regionCode:
			// Request codes 1000 and 1001 tell onActivityResult which region code to update.
			Intent intent = new Intent(context, TelephoneRegionActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.register_regionCode:
			startActivityForResult(new Intent(context,
					TelephoneRegionActivity.class), 1001);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so isRegister and fromPage are already set if the
		// base class runs initView during creation.
		fromPage = getIntent().getStringExtra("from");
		isRegister = getIntent().getBooleanExtra("isReg", false);
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing delayedTask stops a queued run from reaching a destroyed activity.
		mainHandler.removeCallbacks(delayedTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListeners() {

	}

	/**
	 * Created with the activity on the main thread, so tasks posted to it run there.
	 */
	protected final Handler mainHandler = new Handler();
	// 用于控制是否需要检查注册手机号码
	boolean needPhoneCheck = false;
	/**
	 * LoginCountdown bound to this activity; onDestroy removes it from mainHandler.
	 */
	Runnable delayedTask = new LoginCountdown(this);
	JSONObject userInfo = null;
}
