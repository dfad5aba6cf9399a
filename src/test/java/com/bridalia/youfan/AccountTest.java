/*
 * Robolectric tests that drive the account screens through their views against the server that
 * Backend runs in process. Each test builds a screen, types and clicks, then waits with
 * Backend.until for server answers on the main looper. It then checks views, toasts, started
 * intents, the stored preferences and the server's store. A screen started for a result is built
 * from the intent the caller recorded, and its result is handed back with returnResult, so a flow
 * across several screens runs one step at a time. SMS codes are read from the server's sms_codes
 * rows.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.useractivity.TelephoneRegionActivity;
import com.bridalia.youfan.useractivity.UserRecommendHostActivity;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Jobs 2-5: register, log in, WeChat sign-in, recover a password (LoginActivity and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * start() runs first so the backend.root property already names this test's server when
	 * screens are built. freshInstall then resets the preferences to a first start with nobody
	 * logged in.
	 */
	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
	}

	/** Clicks a view and gives the intent of the screen that the click starts. */
	static Intent clickTo(Activity screen, int id) {
		// performClick runs the listener synchronously. getNextStartedActivity then takes the
		// intent off the shadow's queue, so it is null if the click started nothing, and a later
		// call sees the next start.
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The code the SMS gateway stand-in sent to this phone, or null. */
	static String smsCode(String phone, String purpose) throws Exception {
		// When several rows match, the one latest in the store's order wins. No match leaves null,
		// which tests assert to prove that no code was sent.
		String code = null;
		// start() returns the running server without restarting it, because the application is
		// still this test's.
		for (Map<String, Object> row : Backend.start().store.where("sms_codes", "phone", phone))
			if (purpose.equals(row.get("purpose")))
				code = (String) row.get("code");
		return code;
	}

	/** Types into an input the way a user does: it takes the focus, then the text. */
	static void type(Activity screen, int id, String text) {
		// Focus comes first, as with a real user, so screen code that reads the current focus on
		// submit finds this field. The password-manager test below covers a login with no focus at
		// all.
		screen.findViewById(id).requestFocus();
		shadowOf(screen).setCurrentFocus(screen.findViewById(id)); // Robolectric's getCurrentFocus reads this
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		// Also reads button labels, such as getPhoneCode, which shows the countdown.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	static void returnResult(Activity caller, Intent started, Activity done) {
		// started must be the very intent the caller's shadow recorded, since the shadow finds the
		// request code by that intent before calling the caller's onActivityResult.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void registerWithTheCodeTheServerSentThenCompleteTheProfile() throws Exception {
		// setup() runs create, start and resume, so views and listeners exist before any click.
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent toLogin = clickTo(guide, R.id.login_btn); // the guide's login_btn opens the register tab
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// The register form is showing, which proves the guide's intent picked the register tab.
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
		type(login, R.id.register_phone_input, "13900000021");
		login.findViewById(R.id.getPhoneCode).performClick();
		// The label reads "60s" only once the server accepted the request and the countdown began.
		// until also waits until no request is left unanswered.
		Backend.until(() -> text(login, R.id.getPhoneCode).equals("60s"));
		// While it counts down the button can't be clicked, so no second code is requested.
		assertFalse(login.findViewById(R.id.getPhoneCode).isClickable());
		// The code comes from the server's own row for this phone and the purpose "register", so
		// it is the one the server checks.
		type(login, R.id.register_code, smsCode("13900000021", "register"));
		type(login, R.id.register_password, "pass99");
		login.findViewById(R.id.register_btn).performClick();
		// Waits for both the started profile screen and the stored login flag, because the next
		// lines read the intent and the user id.
		Backend.until(() -> shadowOf(login).peekNextStartedActivity() != null && HXPreferenceUtils.getInstance().getUserIsLogin());
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterCompleteActivity.class.getName(), started.getComponent().getClassName());
		String userId = HXPreferenceUtils.getInstance().getLoginUserId();
		// The chat login follows the app login, and the chat account is named youfanapp_ plus the
		// user id. For example, user 7 becomes youfanapp_7.
		Backend.until(() -> ("youfanapp_" + userId).equals(EMChatManager.getInstance().getCurrentUser()));

		RegisterCompleteActivity profile = Robolectric.buildActivity(RegisterCompleteActivity.class, started).setup().get();
		type(profile, R.id.edt_nick_name, "小周");
		type(profile, R.id.edt_job, "画家");
		profile.findViewById(R.id.tv_birthday).performClick();
		// DatePicker counts months from zero, so month 2 is March. The server stores the date
		// unpadded as 1990-3-5, as asserted below.
		profile.birthdayDialog.getDatePicker().updateDate(1990, 2, 5);
		profile.birthdayDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog's button left on the main looper, so the birthday is set before the
		// next click.
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.tv_constellation).performClick();
		// Wheel index 3 is the sign the assertion below expects, so this test fixes the wheel's
		// order.
		profile.constellationPopup.getMwheelView().setCurrentItem(3);
		profile.constellationPopup.getmMenuView().findViewById(R.id.wheel_guide_ok).performClick();
		profile.findViewById(R.id.btn_complete).performClick();
		// The profile screen finishes after the server took the profile, so the store is read only
		// then.
		Backend.until(profile::isFinishing);
		Map<String, Object> user = Backend.start().store.find("users", userId);
		// One joined string compares the four stored fields together, so a mismatch shows all of
		// them.
		assertEquals("小周 画家 1990-3-5 巨蟹座", user.get("name") + " " + user.get("job") + " " + user.get("birthday") + " " + user.get("constellation"));
		// The results are handed back in back-stack order. The profile's result makes login
		// finish, and login's result makes the guide start the recommend-host screen.
		returnResult(login, started, profile);
		assertTrue(login.isFinishing());
		returnResult(guide, toLogin, login);
		assertEquals(UserRecommendHostActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logInWithPhoneAndPasswordAndTheGuideGoesOn() throws Exception {
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent toLogin = clickTo(guide, R.id.register_btn); // and register_btn the login tab
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// register_btn on the guide led to the login form.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
		type(login, R.id.login_phone_input, "13800000001");
		type(login, R.id.login_password_input, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		// Login finishes itself once the server accepts the password, with RESULT_OK asserted
		// next.
		Backend.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The stored login user for id 1 carries the token the server issued for that seeded user.
		assertEquals("token-user-1", HXPreferenceUtils.getInstance().getLoginUser("1").getToken());
		Backend.until(() -> "youfanapp_1".equals(EMChatManager.getInstance().getCurrentUser()));
		// As after registration, the guide answers login's result by starting
		// UserRecommendHostActivity.
		returnResult(guide, toLogin, login);
		assertEquals(UserRecommendHostActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	/** Text put in without a field ever taking the focus (a password manager, say): no focus to hide the keyboard from. */
	@Test
	public void logInWithFieldsFilledWithoutFocusGoesThroughWithoutACrash() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
		((TextView) login.findViewById(R.id.login_phone_input)).setText("13800000001");
		((TextView) login.findViewById(R.id.login_password_input)).setText("abc123");
		// Checks that the case under test really holds: setText alone gave no view the focus.
		assertNull(login.getCurrentFocus());
		login.findViewById(R.id.btn_login).performClick();
		Backend.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Login is shown by the stored user id of the seeded phone, 1.
		assertEquals("1", HXPreferenceUtils.getInstance().getLoginUserId());
	}

	@Test
	public void wrongPasswordUnknownPhoneAndABadNumberAreRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_input, "1380000000"); // ten digits: refused before any request
		type(login, R.id.login_password_input, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		// No until is needed here, because the toast comes straight from the click.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phone_input, "13800000001");
		type(login, R.id.login_password_input, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password for a registered phone and a phone with no account get different server
		// messages. Each is awaited as the latest toast.
		Backend.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.login_phone_input, "13800000099");
		login.findViewById(R.id.btn_login).performClick();
		Backend.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// After all three refusals the screen is still open and no login is stored.
		assertFalse(login.isFinishing());
		assertFalse(HXPreferenceUtils.getInstance().getUserIsLogin());
	}

	@Test
	public void registerRefusesAWeakPasswordAWrongCodeAndARegisteredPhone() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A plain launch shows the login form, so register_label switches to the register tab
		// first.
		login.findViewById(R.id.register_label).performClick();
		type(login, R.id.register_phone_input, "13800000001");
		login.findViewById(R.id.getPhoneCode).performClick();
		// The server refuses a code for a phone that already has an account and stores no code
		// row, which smsCode's null confirms.
		Backend.until(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(smsCode("13800000001", "register"));

		type(login, R.id.register_phone_input, "13900000022");
		login.findViewById(R.id.getPhoneCode).performClick();
		// Any label ending in s means the countdown started, whatever second it shows.
		Backend.until(() -> text(login, R.id.getPhoneCode).endsWith("s"));
		type(login, R.id.register_code, "12345"); // codes have six digits
		type(login, R.id.register_password, "abc12#");
		// The field is emptied and the toast shown as soon as the text holds #, so this rule runs
		// on text change, not on submit.
		assertEquals("", text(login, R.id.register_password));
		assertEquals("密码请不要包含特殊字符，请重新输入", ShadowToast.getTextOfLatestToast());
		type(login, R.id.register_password, "abcdef");
		login.findViewById(R.id.register_btn).performClick();
		// Letters alone pass the character check but are refused on submit, on the screen, for not
		// mixing letters and digits.
		assertEquals("密码请设为6-16位字母和数字的组合", ShadowToast.getTextOfLatestToast());
		type(login, R.id.register_password, "abc123");
		login.findViewById(R.id.register_btn).performClick();
		// With a valid password the five-digit code reaches the server, which refuses it, so no
		// profile screen starts.
		Backend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// the countdown gives the button back after 60 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// 61 s of looper time runs one second past the countdown, so its last tick has run.
		assertEquals("发送验证码", text(login, R.id.getPhoneCode));
		assertTrue(login.findViewById(R.id.getPhoneCode).isClickable());
	}

	@Test
	public void anotherRegionLetsAShortNumberThroughThatPlus86Refuses() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_label).performClick();
		// Eight digits fail the eleven-digit rule of the default +86, and the screen refuses them.
		type(login, R.id.register_phone_input, "91234567");
		login.findViewById(R.id.getPhoneCode).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

		// The region field starts the region picker for a result.
		Intent pick = clickTo(login, R.id.register_regionCode);
		TelephoneRegionActivity regions = Robolectric.buildActivity(TelephoneRegionActivity.class, pick).setup().get();
		ListView list = regions.findViewById(R.id.contactList);
		// The picker sets its adapter only once its data has come.
		Backend.until(() -> list.getAdapter() != null);
		int hongKong = 2; // the hot rows come first, under their header
		// Clicking position 2 picks that row, and the picker sets its result and finishes at once,
		// as asserted next.
		list.performItemClick(null, hongKong, 0);
		assertTrue(regions.isFinishing());
		returnResult(login, pick, regions);
		assertEquals("+852", text(login, R.id.register_regionCode));
		// With +852 shown in the region field, the same eight digits now pass and a code is sent.
		login.findViewById(R.id.getPhoneCode).performClick();
		Backend.until(() -> smsCode("91234567", "register") != null);
		// The server's code row records the prefix the screen sent along with the phone.
		assertEquals("+852", Backend.start().store.where("sms_codes", "phone", "91234567").get(0).get("phone_prefix"));
	}

	@Test
	public void weChatSignInNeedsTheAppThenBindsAPhoneThenLogsTheSameUserIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_wx).performClick();
		// Without the com.tencent.mm package, the screen shows only a dialog and goes no further.
		assertEquals("抱歉，您还没有安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A package of that name in the shadow package manager is enough for the screen's check.
		shadowOf(login.getPackageManager()).installPackage(weChat);
		login.findViewById(R.id.register_wx).performClick();
		Backend.until(() -> login.userId != null); // a new WeChat user: bind a phone on the register tab
		// The new account is sent to the register tab to bind a phone.
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_form).getVisibility());
		type(login, R.id.register_phone_input, "13900000023");
		login.findViewById(R.id.getPhoneCode).performClick();
		Backend.until(() -> text(login, R.id.getPhoneCode).equals("60s"));
		type(login, R.id.register_code, smsCode("13900000023", "register"));
		type(login, R.id.register_password, "pass99");
		login.findViewById(R.id.register_btn).performClick();
		Backend.until(() -> shadowOf(login).peekNextStartedActivity() != null && HXPreferenceUtils.getInstance().getUserIsLogin());
		assertEquals(RegisterCompleteActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The user the WeChat sign-in created now holds the bound phone.
		assertEquals("13900000023", Backend.start().store.find("users", login.userId).get("phone"));

		Backend.freshInstall(); // logged out; the second sign-in is the same WeChat user, phone and password set
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The same WeChat sign-in, now with a phone bound, logs straight in and finishes the
		// screen with no register step.
		again.findViewById(R.id.register_wx).performClick();
		Backend.until(again::isFinishing);
		assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(HXPreferenceUtils.getInstance().getUserIsLogin());
		// Both sign-ins resolve to the same user id.
		assertEquals(login.userId, HXPreferenceUtils.getInstance().getLoginUserId());
	}

	@Test
	public void recoverAPasswordWithTheCodeSentThenLogInWithTheNewOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// forget_password starts the recovery screen, and the intent it recorded builds that
		// screen.
		RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class,
				clickTo(login, R.id.forget_password)).setup().get();
		type(recovery, R.id.recovery_phone, "13800000041");
		recovery.findViewById(R.id.next_button).performClick();
		// next_button sends the code and then shows the countdown in its label.
		Backend.until(() -> text(recovery, R.id.next_button).equals("60s"));
		// The purpose "resetpwd" keeps recovery codes apart from registration codes for the same
		// phone.
		type(recovery, R.id.code_edit, smsCode("13800000041", "resetpwd"));
		// right_layout submits the code, and once the server accepts it the reset screen is
		// started.
		recovery.findViewById(R.id.right_layout).performClick();
		Backend.until(() -> shadowOf(recovery).peekNextStartedActivity() != null);
		Intent started = shadowOf(recovery).getNextStartedActivity();
		RecoveryPwdRestActivity reset = Robolectric.buildActivity(RecoveryPwdRestActivity.class, started).setup().get();
		type(reset, R.id.new_password, "new456");
		type(reset, R.id.confirm_password, "new456");
		// Matching passwords are sent, and the reset screen finishes once the server accepted
		// them.
		reset.findViewById(R.id.right_layout).performClick();
		Backend.until(reset::isFinishing);
		returnResult(recovery, started, reset);
		// The reset screen's result makes recovery finish too, leaving the login screen.
		assertTrue(recovery.isFinishing());

		// The login screen built at the start is still open and now logs in with the new password
		// as user 41.
		type(login, R.id.login_phone_input, "13800000041");
		type(login, R.id.login_password_input, "new456");
		login.findViewById(R.id.btn_login).performClick();
		Backend.until(login::isFinishing);
		assertEquals("41", HXPreferenceUtils.getInstance().getLoginUserId());
	}

	@Test
	public void recoveryRefusesAWrongCodeAndAConfirmationThatDiffers() throws Exception {
		// Built without the login screen, the intent carries only the phonePrefix extra that login
		// passes on.
		Intent fromLogin = new Intent().putExtra("phonePrefix", "+86");
		RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class, fromLogin).setup().get();
		type(recovery, R.id.recovery_phone, "13800000002");
		type(recovery, R.id.code_edit, "12345");
		recovery.findViewById(R.id.right_layout).performClick();
		// The five-digit code draws the server's wrong-code refusal, the same as at registration,
		// and no reset screen starts.
		Backend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(recovery).getNextStartedActivity());

		// The reset screen takes the phone and its prefix from these extras.
		Intent intent = new Intent().putExtra("phone", "13800000002").putExtra("phonePrefix", "+86");
		RecoveryPwdRestActivity reset = Robolectric.buildActivity(RecoveryPwdRestActivity.class, intent).setup().get();
		type(reset, R.id.new_password, "new456");
		type(reset, R.id.confirm_password, "new457");
		reset.findViewById(R.id.right_layout).performClick();
		// A differing confirmation is refused on the screen, and the screen stays open.
		assertEquals("确认密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());
	}
}
