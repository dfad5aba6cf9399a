/*
 * Drives the host application and the information forms under Robolectric, reusing MeTest's
 * backend, setup, teardown and screen helpers. The tests fill the application form and check its
 * stored row, see the form refuse fields on the device before the server refuses a user who is
 * already a host, walk the three information forms to one stored application, and refuse a minimum
 * head count that is not a number. Each screen is reached from the intent the previous one
 * started. Results are read from the host_applications rows through application(), and from toasts
 * and the Me tab's status text.
 */
package com.bridalia.youfan;

import static com.bridalia.youfan.MeTest.answer;
import static com.bridalia.youfan.MeTest.follow;
import static com.bridalia.youfan.MeTest.popup;
import static com.bridalia.youfan.MeTest.snap;
import static com.bridalia.youfan.MeTest.type;
import static com.bridalia.youfan.MeTest.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.User;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.widgets.WheelView;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.HomeAdAcitivity;
import com.bridalia.youfan.useractivity.HostApplyTable1Activity;
import com.bridalia.youfan.useractivity.HostApplyTable2Activity;
import com.bridalia.youfan.useractivity.HostApplyTable3Activity;
import com.bridalia.youfan.useractivity.UserApplyHostActivity;
import com.bridalia.youfan.useractivity.UserHowToHostActivity;
import com.bridalia.youfan.useractivity.UserToBeHostSuccessActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.home.HomeFragment;
import backend.Store;

/** Jobs 38 and 39: apply to become a host, then fill in the host information forms. */
@RunWith(RobolectricTestRunner.class)
public class HostApplyTest {

	/**
	 * Setup and teardown go through this MeTest instance, and the server itself is MeTest's static
	 * field.
	 */
	MeTest me = new MeTest();

	@Before
	public void startServer() throws Exception {
		me.startServer();
	}

	@After
	public void closeShell() {
		me.closeShell();
	}

	static Map<String, Object> application(String userId) {
		java.util.List<Map<String, Object>> rows = MeTest.server.store.where("host_applications", "user_id", userId);
		// Returns the user's first application row, or null when the user has none.
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Taps a picker row of the application form and confirms the wheel's item at index. */
	static void pick(UserHowToHostActivity form, int row, int index) throws Exception {
		form.findViewById(row).performClick();
		// Waits for the popup to show; before that, popup() has no wheel to set.
		Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		((WheelView) popup().findViewById(R.id.wheel_view)).setCurrentItem(index);
		// Setting the wheel only moves it; the confirm button writes the chosen item into the
		// form.
		popup().findViewById(R.id.btn_date_my_info).performClick();
	}

	/** The form once its choices (12/hosts/getConstant) arrived. */
	static UserHowToHostActivity form(Activity from) throws Exception {
		UserHowToHostActivity form = follow(from, UserHowToHostActivity.class);
		// sites is private, so it is read by reflection. It stays null until the choices arrive,
		// and picking earlier would find empty wheels.
		java.lang.reflect.Field sites = UserHowToHostActivity.class.getDeclaredField("sites");
		sites.setAccessible(true);
		Backend.until(() -> sites.get(form) != null);
		return form;
	}

	@Test
	public void applyingWithAPhotoShowsTheAppliedStateInTheMeTab() throws Exception {
		MainFragmentActivity main = MeTest.openMe("1");
		// A user who has not applied sees no status text.
		assertEquals("", text(main, R.id.numViolation));
		main.findViewById(R.id.my_dinner_party_container).performClick();
		UserApplyHostActivity intro = follow(main, UserApplyHostActivity.class);
		assertEquals(View.VISIBLE, intro.findViewById(R.id.applyLayout).getVisibility());
		intro.findViewById(R.id.applyBtn).performClick();
		UserHowToHostActivity form = form(intro);
		type(form, R.id.edit_user_how_to_host_name, "张小米");
		type(form, R.id.edit_user_how_to_host_wechat, "xiaomi");
		type(form, R.id.edit_user_how_to_host_phone, "13800000001");
		type(form, R.id.edit_user_how_to_host_age, "33");
		// Each index picks an entry from the loaded choices; the values stored from them are
		// checked after submitting.
		pick(form, R.id.layout_user_how_to_host_industry, 4);
		pick(form, R.id.layout_user_how_to_host_position, 2);
		pick(form, R.id.layout_user_how_to_host_city, 1);
		pick(form, R.id.layout_user_how_to_host_site, 0);
		pick(form, R.id.layout_user_how_to_host_habit, 0);
		type(form, R.id.txv_user_how_to_host_food, "糖醋排骨");
		form.findViewById(R.id.imgv_user_how_to_host_food).performClick();
		// Choosing the camera item and then snap() returns a photo to the form, which is uploaded
		// with the application.
		popup().findViewById(R.id.item_popupwindows_camera).performClick();
		snap(form);
		form.findViewById(R.id.title_bar_submit).performClick();
		// Submitting succeeded once the form starts its next screen.
		Backend.until(() -> shadowOf(form).peekNextStartedActivity() != null);

		Map<String, Object> applied = application("1");
		assertEquals("设计 设计师 上海 自己家 1 糖醋排骨", applied.get("occupation") + " " + applied.get("post") + " "
				+ applied.get("city") + " " + applied.get("site") + " " + applied.get("is_habit") + " " + applied.get("good_food"));
		// The uploaded photo is stored as a server path with an upload- prefix.
		assertTrue(Store.str(applied.get("food_img")).startsWith("/img/upload-"));

		// the success page's button goes home through the screens that started it
		UserToBeHostSuccessActivity success = follow(form, UserToBeHostSuccessActivity.class);
		success.findViewById(R.id.to_be_host_success_back_to_main_btn).performClick();
		// Passes each screen's result back to the one that started it, from the success page down
		// to the main screen.
		answer(form, success);
		answer(intro, form);
		answer(main, intro);
		assertTrue(MeTest.shown(main, HomeFragment.class));
		main.findViewById(R.id.profile_tab).performClick();
		// Once the application is on file, the Me tab shows the under-review status.
		Backend.until(() -> text(main, R.id.numViolation).equals("审核中"));
		main.findViewById(R.id.my_dinner_party_container).performClick();
		assertEquals(View.VISIBLE, follow(main, UserApplyHostActivity.class).findViewById(R.id.appliedLayout).getVisibility());

		// the orphan ad page's button checks the same state
		HXPreferenceUtils.getInstance().setLoginUser(new User(new JSONObject().put("id", "1").put("token", "token-user-1").put("is_host", "0")));
		HomeAdAcitivity ad = Robolectric.buildActivity(HomeAdAcitivity.class).setup().get();
		ad.findViewById(R.id.home_ad_apply_host).performClick();
		Backend.until(() -> "您的Host申请正在审核中,不需要再次申请".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aMissingOrWrongFieldIsRefusedAsTheFormAndTheServerRefuseIt() throws Exception {
		Backend.logIn("3", "token-user-3");
		UserHowToHostActivity form = Robolectric.buildActivity(UserHowToHostActivity.class).setup().get();
		// An empty name is checked first and stops the submit with a toast.
		type(form, R.id.edit_user_how_to_host_name, "");
		form.findViewById(R.id.title_bar_submit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_user_how_to_host_name, "王师傅");
		type(form, R.id.edit_user_how_to_host_wechat, "wang");
		// This phone number is refused on the device; the same number with a 3 in second place
		// passes.
		type(form, R.id.edit_user_how_to_host_phone, "12800000003");
		form.findViewById(R.id.title_bar_submit).performClick();
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_user_how_to_host_phone, "13800000003");
		form.findViewById(R.id.title_bar_submit).performClick();
		assertEquals("请选择所在行业", ShadowToast.getTextOfLatestToast());
		// Typing into the picker text views sets them directly, without opening the wheels.
		for (int picked : new int[] {R.id.txv_user_how_to_host_industry, R.id.txv_user_how_to_host_position,
				R.id.txv_user_how_to_host_city, R.id.txv_user_how_to_host_site, R.id.txv_user_how_to_host_habit})
			type(form, picked, "其他");
		form.findViewById(R.id.title_bar_submit).performClick();
		assertEquals("请介绍一道拿手菜", ShadowToast.getTextOfLatestToast());
		// a host may not apply again
		type(form, R.id.txv_user_how_to_host_food, "回锅肉");
		form.findViewById(R.id.title_bar_submit).performClick();
		// User 3 is already a host, so the server refuses and no application row is written.
		Backend.until(() -> "您已是主人，不需要再次申请".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(application("3"));
	}

	@Test
	public void inInformationCollectionTheThreeFormsAreStoredOnTheApplication() throws Exception {
		MainFragmentActivity main = MeTest.openMe("2");
		// User 2 is in information collection, so the entry opens the first form.
		assertEquals("信息收集", text(main, R.id.numViolation));
		main.findViewById(R.id.my_dinner_party_container).performClick();
		HostApplyTable1Activity one = follow(main, HostApplyTable1Activity.class);
		type(one, R.id.et_input_item1, "爱做饭的工程师");
		type(one, R.id.et_input_item2, "周末家宴");
		one.findViewById(R.id.but_left).performClick();
		assertEquals("请填写菜式", ShadowToast.getTextOfLatestToast());
		type(one, R.id.et_input_item3, "家常菜");
		one.findViewById(R.id.but_left).performClick();
		HostApplyTable2Activity two = follow(one, HostApplyTable2Activity.class);
		type(two, R.id.apply_menu_edit, "红烧肉 清炒时蔬");
		type(two, R.id.apply_highlights_edit, "自家种的菜");
		type(two, R.id.apply_topic_edit, "编程与美食");
		two.findViewById(R.id.but_left).performClick();
		HostApplyTable3Activity three = follow(two, HostApplyTable3Activity.class);
		type(three, R.id.apply_location_edit, "北京朝阳");
		type(three, R.id.apply_number_edit, "6");
		type(three, R.id.apply_people_edit, "8");
		type(three, R.id.apply_price_edit, "120");
		three.findViewById(R.id.but_left).performClick();
		// A minimum of 8 is above the 6 invited, so the form refuses it.
		assertEquals("最低成局人数不能大于邀请人数", ShadowToast.getTextOfLatestToast());
		type(three, R.id.apply_people_edit, "4");
		three.findViewById(R.id.but_left).performClick();
		// The last form finishes itself after a successful submit.
		Backend.until(three::isFinishing);
		// Handing each result back closes the earlier forms in turn.
		answer(two, three);
		assertTrue(two.isFinishing());
		answer(one, two);
		assertTrue(one.isFinishing());

		Map<String, Object> stored = application("2");
		// The three forms' values land on one row, and submitting sets its status to 1.
		assertEquals("周末家宴|红烧肉 清炒时蔬|北京朝阳|6|4|120|1", stored.get("event_name") + "|" + stored.get("menuitems") + "|"
				+ stored.get("location_desc") + "|" + stored.get("number") + "|" + stored.get("people") + "|"
				+ stored.get("price") + "|" + stored.get("status"));
		// sent once more, the information is refused: the application is under review again
		three.findViewById(R.id.but_left).performClick();
		// The second submit is refused with a toast instead of updating the row again.
		Backend.until(() -> "提交失败,请稍后重试.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aMinimumHeadCountThatIsNotANumberIsRefusedWithAToastAndTheLastFormStaysOpen() throws Exception {
		Backend.logIn("2", "token-user-2");
		HostApplyTable3Activity three = Robolectric.buildActivity(HostApplyTable3Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), HostApplyTable3Activity.class).putExtra("map", new HashMap<String, Object>())).setup().get();
		type(three, R.id.apply_location_edit, "北京朝阳");
		type(three, R.id.apply_number_edit, "6");
		type(three, R.id.apply_people_edit, "四");
		type(three, R.id.apply_price_edit, "120");
		three.findViewById(R.id.but_left).performClick();
		// Runs the work posted to the main looper, so the toast has been shown before it is
		// checked.
		shadowOf(getMainLooper()).idle();
		assertEquals("请填写最低成局人数", ShadowToast.getTextOfLatestToast());
		assertFalse(three.isFinishing());
		// The refused submit leaves the application's status unchanged at 2.
		assertEquals("2", Store.str(application("2").get("status")));
	}
}
