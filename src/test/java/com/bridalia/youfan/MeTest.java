/*
 * Robolectric tests of the guest "me" tab and the screens it opens: profile editing, phone and
 * password changes, settings, logout, the guest/host mode switch and push notifications, all
 * against the local backend. Every test begins with a started backend and a fresh install. openMe
 * keeps the main screen's controller in shell so the @After method can destroy it. Helpers launch
 * the screen a caller started, return results through receiveResult, type into fields, answer
 * camera requests with a bitmap, and deliver push messages to the push service. Assertions read
 * screen text, toasts and the rows in server.store.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.widgets.WheelView;
import com.bridalia.youfan.dinnerpartyactivity.OrderInfoActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.UserCenterAboutActivity;
import com.bridalia.youfan.useractivity.UserFeedBackActivity;
import com.bridalia.youfan.useractivity.UserInfoActivity;
import com.bridalia.youfan.useractivity.UserInfoModifyActivity;
import com.bridalia.youfan.useractivity.UserInfoModifyTaboos;
import com.bridalia.youfan.useractivity.UserModifyPassWordActivity;
import com.bridalia.youfan.useractivity.UserModifyPhoneActivity;
import com.bridalia.youfan.useractivity.UserSettingActivity;
import com.bridalia.youfan.useractivity.UserSwitchLoadingActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.gartavik.ProfileFragment;
import app.gartavik.UserCenterFragment;
import app.home.HomeFragment;
import backend.BackendServer;
import backend.Store;

/** Jobs 33-37: the guest "me" tab, the profile, settings and logout, push, guest/host mode. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * Reassigned before each test, so user() and the store lookups read the backend of the current
	 * test.
	 */
	static BackendServer server;
	/**
	 * Set only by openMe. Tests that build screens on their own leave it null, so closeShell has
	 * nothing to destroy.
	 */
	static ActivityController<MainFragmentActivity> shell;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		Backend.freshInstall();
	}

	@After
	public void closeShell() {
		if (shell != null)
			shell.destroy();
		shell = null;
	}

	/** The main screen with the user logged in, on the "me" tab once its home data arrived. */
	static MainFragmentActivity openMe(String userId) throws Exception {
		// Tokens follow the "token-user-<id>" pattern. The server refuses another user's token, as
		// a later test shows.
		Backend.logIn(userId, "token-user-" + userId);
		shell = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		MainFragmentActivity main = shell.get();
		main.findViewById(R.id.profile_tab).performClick();
		// The user name is filled from the backend, so its text marks the moment the tab's data
		// has arrived.
		Backend.until(() -> text(main, R.id.user_name).length() > 0);
		return main;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands an activity's result back to the screen (or its fragment) that started it. */
	static void answer(Activity caller, Activity done) {
		// Skips started-for-result intents until one targets the finished activity's class, so the
		// caller must have started that class for a result.
		Intent request;
		do
			request = shadowOf(caller).getNextStartedActivityForResult().intent;
		while (request.getComponent() == null || !request.getComponent().getClassName().equals(done.getClass().getName()));
		shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// Idling lets the caller's result handling run before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Map<String, Object> user(String id) {
		return server.store.find("users", id);
	}

	/** Types into a field (or sets a picker's text), which then holds the focus. */
	static void type(Activity a, int id, String value) {
		// The view gets focus before its text changes. Any TextView id works, including a picker's
		// label.
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((TextView) a.findViewById(id)).setText(value);
	}

	/** The content of the popup window shown last. */
	static View popup() {
		// Takes the application's most recent popup window, so it must be called after the click
		// that opens the wanted popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Answers the camera the screen (or its fragment) started last with a photo. */
	static void snap(Activity a) {
		Intent camera = shadowOf(a).getNextStartedActivity();
		// The camera request must use the image-capture action. It is answered with a 40×20 bitmap
		// under the "data" extra.
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	static boolean shown(MainFragmentActivity main, Class<?> fragment) {
		// The fragment is found by its class name as tag; a missing fragment makes isVisible throw
		// a NullPointerException.
		return main.getFragmentManager().findFragmentByTag(fragment.getName()).isVisible();
	}

	@Test
	public void nicknameAndTaboosEditedShowWhenTheProfileIsOpenedAgain() throws Exception {
		MainFragmentActivity main = openMe("1");
		main.findViewById(R.id.user_name).performClick();
		// Peeking leaves the intent queued for follow, and a copy is kept to open a fresh profile
		// screen later.
		Intent info = shadowOf(main).peekNextStartedActivity();
		UserInfoActivity profile = follow(main, UserInfoActivity.class);
		Backend.until(() -> text(profile, R.id.txv_user_info_name).equals("张小米"));

		profile.findViewById(R.id.layout_user_info_name).performClick();
		UserInfoModifyActivity name = follow(profile, UserInfoModifyActivity.class);
		type(name, R.id.et_input, "小米粥");
		name.findViewById(R.id.bt_save).performClick();
		Backend.until(name::isFinishing);

		profile.findViewById(R.id.layout_user_info_taboos).performClick();
		UserInfoModifyTaboos taboos = follow(profile, UserInfoModifyTaboos.class);
		type(taboos, R.id.tv_taboos_input, "不吃香菜，花生过敏");
		taboos.findViewById(R.id.bt_save).performClick();
		Backend.until(taboos::isFinishing);

		// A new profile screen built from the same intent reloads from the backend, so it shows
		// what was saved rather than what was typed.
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get();
		Backend.until(() -> text(again, R.id.txv_user_info_name).equals("小米粥"));
		assertEquals("不吃香菜，花生过敏", text(again, R.id.txv_user_info_taboos));
	}

	@Test
	public void avatarAndConstellationAreSavedFromTheirPopups() throws Exception {
		Backend.logIn("2", "token-user-2");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		Backend.until(() -> text(profile, R.id.txv_user_info_constellation).equals("白羊座"));
		profile.findViewById(R.id.layout_user_info_constellation).performClick();
		((WheelView) popup().findViewById(R.id.wheel_view)).setCurrentItem(6);
		popup().findViewById(R.id.btn_date_my_info).performClick();
		Backend.until(() -> text(profile, R.id.txv_user_info_constellation).equals("天秤座"));
		assertEquals("天秤座", user("2").get("constellation"));

		profile.findViewById(R.id.layout_user_info_avatar).performClick();
		popup().findViewById(R.id.item_popupwindows_camera).performClick();
		snap(profile);
		Backend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The avatar path saved in the users row must start with the upload prefix.
		assertTrue(Store.str(user("2").get("avatar")).startsWith("/img/upload-"));
		profile.finish();
		// Finishing the profile must return reloadHead=true so the caller refreshes the avatar.
		assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("reloadHead", false));
	}

	@Test
	public void profileEditsAreRefusedAsTheFormsAndTheServerRuleThem() throws Exception {
		Backend.logIn("2", "token-user-2");
		// The extras start the edit screen on the name field, with the user's current name as its
		// value.
		Intent edit = new Intent().putExtra("title", "name").putExtra("userId", "2").putExtra("value", "李想");
		UserInfoModifyActivity name = Robolectric.buildActivity(UserInfoModifyActivity.class,
				edit.setClass(RuntimeEnvironment.getApplication(), UserInfoModifyActivity.class)).setup().get();
		// Three local refusals: an unchanged value, 11 characters against the 10-character limit,
		// and an empty name. Each toast is read at once, without waiting for the server.
		String[][] refused = {{"李想", "您未修改信息"}, {"一二三四五六七八九十一", "昵称不能超过10个字符"}, {"", "昵称不能为空"}};
		for (String[] r : refused) {
			type(name, R.id.et_input, r[0]);
			name.findViewById(R.id.bt_save).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("李想", user("2").get("name"));

		// another user's token is refused by the server
		Backend.logIn("2", "token-user-1");
		type(name, R.id.et_input, "李四");
		name.findViewById(R.id.bt_save).performClick();
		Backend.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open and the stored name is unchanged after the server refuses.
		assertFalse(name.isFinishing());
		assertEquals("李想", user("2").get("name"));
	}

	@Test
	public void phoneChangesOnlyWithTheCodeSentToTheNewNumber() throws Exception {
		Backend.logIn("2", "token-user-2");
		UserModifyPhoneActivity phone = Robolectric.buildActivity(UserModifyPhoneActivity.class).setup().get();
		// A 7-digit number is refused before any request, so the toast is checked without waiting.
		type(phone, R.id.et_input_new_phone, "1380000");
		phone.findViewById(R.id.bt_send_code).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.et_input_new_phone, "13800000001");
		phone.findViewById(R.id.bt_send_code).performClick();
		// A number already held by a user is refused by the server.
		Backend.until(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));

		type(phone, R.id.et_input_new_phone, "13912345678");
		phone.findViewById(R.id.bt_send_code).performClick();
		// A send-code label ending in "s" marks the countdown, which shows the code was sent.
		Backend.until(() -> text(phone, R.id.bt_send_code).endsWith("s"));
		type(phone, R.id.et_input_code, "000000x");
		phone.findViewById(R.id.bt_save).performClick();
		Backend.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// The right code is read from the sms_codes row for that phone and purpose "phone".
		String code = (String) server.store.first("sms_codes", "phone", "13912345678", "purpose", "phone").get("code");
		type(phone, R.id.et_input_code, code);
		phone.findViewById(R.id.bt_save).performClick();
		Backend.until(phone::isFinishing);
		assertEquals("13912345678", user("2").get("phone"));
		// Both the users row and the stored login user must hold the new phone.
		assertEquals("13912345678", HXPreferenceUtils.getInstance().getLoginUser("2").getPhone());
	}

	@Test
	public void backgroundImageTakenWithTheCameraIsUploadedAndShown() throws Exception {
		MainFragmentActivity main = openMe("2");
		View header = main.findViewById(R.id.dinner_party_common_container_icon_1);
		int height = header.getLayoutParams().height;
		View scroll = main.findViewById(R.id.scroll_view);
		// pulled down at the top, the header stretches by 30% of the finger's travel, and springs back
		int[] path = {100, 150, 200, 300};
		for (int n = 0; n < path.length; n++)
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, n * 10, n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, path[n], 0));
		assertEquals(height + 30, header.getLayoutParams().height);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, 300, 0));
		// Advancing the looper by 300 ms lets the spring-back run to the end.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		assertEquals(height, header.getLayoutParams().height);

		header.performClick();
		popup().findViewById(R.id.choose_camera).performClick();
		snap(main);
		Backend.until(() -> !Store.str(user("2").get("background_image")).isEmpty());
		// The uploads row matching the saved background path must carry the part name
		// "backgroundImage".
		assertEquals("backgroundImage", server.store.where("uploads", "path", Store.str(user("2").get("background_image"))).get(0).get("part"));
	}

	@Test
	public void logoutFromSettingsBringsTheShellBackToAGuestHome() throws Exception {
		MainFragmentActivity main = openMe("1");
		main.findViewById(R.id.lay_user_setting).performClick();
		UserSettingActivity settings = follow(main, UserSettingActivity.class);
		settings.findViewById(R.id.logout_btn).performClick();
		// Logout asks for confirmation, so the dialog's yes button is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		assertTrue(settings.isFinishing());
		// The settings result is passed to main, which must then show the guest home tab.
		answer(main, settings);
		assertFalse(HXPreferenceUtils.getInstance().getUserIsLogin());
		assertTrue(shown(main, HomeFragment.class));
		assertEquals("首页", text(main, R.id.home_tab));
	}

	@Test
	public void changedPasswordLogsOutAndOnlyTheNewOneIsAcceptedAfterwards() throws Exception {
		MainFragmentActivity main = openMe("1");
		main.findViewById(R.id.settings_icon).performClick();
		UserSettingActivity settings = follow(main, UserSettingActivity.class);
		settings.findViewById(R.id.change_login_password_layout).performClick();
		UserModifyPassWordActivity change = follow(settings, UserModifyPassWordActivity.class);
		// password returns the toast shown at once. Letters without digits break the 6-16 rule,
		// and a mismatched repeat is refused. The third, valid call shows no toast and goes to the
		// server.
		assertEquals("密码请设为6-16位字母和数字的组合", password(change, "abc123", "abcdef", "abcdef"));
		assertEquals("重复密码不正确", password(change, "abc123", "new456", "new457"));
		password(change, "abc123", "new456", "new456");
		Backend.until(change::isFinishing);
		// Results pass back one step at a time: the change screen to settings, then settings to
		// main.
		answer(settings, change);
		assertTrue(settings.isFinishing());
		answer(main, settings);
		assertFalse(HXPreferenceUtils.getInstance().getUserIsLogin());
		assertTrue(shown(main, HomeFragment.class));

		// Logging in again shows that the old password is refused and the new one is accepted.
		Backend.logIn("1", "token-user-1");
		UserModifyPassWordActivity again = Robolectric.buildActivity(UserModifyPassWordActivity.class).setup().get();
		password(again, "abc123", "abc789", "abc789");
		Backend.until(() -> "当前密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		password(again, "new456", "abc789", "abc789");
		Backend.until(again::isFinishing);
		assertEquals("abc789", user("1").get("password"));
	}

	/** Fills the password form, submits it and gives the toast it showed at once (null if none). */
	static String password(UserModifyPassWordActivity screen, String current, String next, String confirm) {
		// Toasts are reset first, so the return value is null when submitting showed none.
		ShadowToast.reset();
		type(screen, R.id.et_input_current_password, current);
		type(screen, R.id.et_input_new_password, next);
		type(screen, R.id.et_input_confirm_password, confirm);
		screen.findViewById(R.id.bt_save).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void settingsTurnPushOffAndSendFeedback() throws Exception {
		Backend.logIn("2", "token-user-2");
		// The preference and the push agent are both enabled first, so one click of the switch
		// must turn both off.
		HXPreferenceUtils.getInstance().setYoumengEnalbe(true);
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable();
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		settings.findViewById(R.id.youmeng_switch_btn).performClick();
		assertFalse(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
		assertFalse(HXPreferenceUtils.getInstance().getYoumengEnable());

		settings.findViewById(R.id.about_layout).performClick();
		follow(settings, UserCenterAboutActivity.class);
		settings.findViewById(R.id.contact_us_layout).performClick();
		UserFeedBackActivity feedback = follow(settings, UserFeedBackActivity.class);
		// Empty feedback is refused locally with a toast.
		feedback.findViewById(R.id.title_bar_submit).performClick();
		assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_content_edit, "希望多些川菜");
		type(feedback, R.id.feedback_contact_edit, "13800000002");
		feedback.findViewById(R.id.title_bar_submit).performClick();
		Backend.until(feedback::isFinishing);
		assertEquals("希望多些川菜", server.store.where("feedbacks", "user_id", "2").get(0).get("content"));
	}

	@Test
	public void switchingToHostModeAndBackChangesTheTabs() throws Exception {
		MainFragmentActivity main = openMe("3");
		main.findViewById(R.id.lay_user_dinner_party).performClick();
		UserSwitchLoadingActivity loading = follow(main, UserSwitchLoadingActivity.class);
		assertEquals("切换到主人模式", text(loading, R.id.switch_mode_text));
		assertTrue(HXPreferenceUtils.getInstance().getIsHostUI());
		// In host mode the home and orders tabs take new labels, and the profile fragment is
		// shown.
		assertEquals("订单", text(main, R.id.home_tab));
		assertEquals("档期", text(main, R.id.orders_tab));
		assertTrue(shown(main, ProfileFragment.class));

		// The switch back sits on the host profile tab, not on the guest row used above.
		main.findViewById(R.id.profile_host_switch).performClick();
		assertEquals("切换到食客模式", text(follow(main, UserSwitchLoadingActivity.class), R.id.switch_mode_text));
		assertFalse(HXPreferenceUtils.getInstance().getIsHostUI());
		assertEquals("首页", text(main, R.id.home_tab));
		assertTrue(shown(main, UserCenterFragment.class));
	}

	@Test
	public void anOrderPushOpensThatOrderAndALoggedOutUserIsAskedToLogIn() throws Exception {
		Backend.logIn("1", "token-user-1");
		// getSavedIntent gives the intent wrapped in the notification's pending intent.
		Intent intent = shadowOf(push("order_detail", "5")).getSavedIntent();
		assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("orderId"));

		// When logged out, a coupon push leads to login, while an orderList push still targets the
		// main screen with orders_tab as its index extra.
		HXPreferenceUtils.getInstance().setUserIsLogin(false);
		assertEquals(LoginActivity.class.getName(), shadowOf(push("coupon", null)).getSavedIntent().getComponent().getClassName());
		Intent list = shadowOf(push("orderList", null)).getSavedIntent();
		assertEquals(R.id.orders_tab, list.getIntExtra("index", 0));
	}

	/** Delivers a push message the way the UMeng stand-in does; gives the notification's pending intent. */
	static android.app.PendingIntent push(String type, String id) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The message holds a body with title and text, and an extra with type and id. putOpt
		// leaves out the id when it is null.
		String body = new org.json.JSONObject().put("body", new org.json.JSONObject().put("title", "我有饭").put("text", type))
				.put("extra", new org.json.JSONObject().put("type", type).putOpt("id", id)).toString();
		Intent message = new Intent(app, MyPushIntentService.class).putExtra("body", body);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling every notification first makes the wait for id 103 see only the one this
		// message produced.
		notifications.cancelAll();
		// The service is started with flags 0 and start id 1.
		Robolectric.buildService(MyPushIntentService.class, message).create().startCommand(0, 1);
		Backend.until(() -> shadowOf(notifications).getNotification(103) != null);
		return shadowOf(notifications).getNotification(103).contentIntent;
	}
}
