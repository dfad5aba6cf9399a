package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.dinnerpartyactivity.DinnerAddCpActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditAdressActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCdActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCoverActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCsActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditEnvironActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditPointActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditTitleActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.ReleaseDinnerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.gartavik.PublishEventsFragment;
import app.home.HomeFragment;

/** Jobs 40 and 41: a host fills in a dinner section by section and publishes it; places and addresses. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/** The intent each screen was started with, by the screen. */
	final java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<Activity, Intent>();

	@Before
	public void hostLoggedIn() throws Exception {
		Backend.start();
		Backend.freshInstall();
		Backend.logIn("3", "token-user-3");
		HXPreferenceUtils.getInstance().setLoginHostId("11");
	}

	/** The main screen as the launcher opens it (the guide skipped), with the home feed loaded. */
	MainFragmentActivity openMain() throws Exception {
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		guide.findViewById(R.id.login).performClick();
		return StartTest.openMain(shadowOf(guide).getNextStartedActivity());
	}

	/** The centre tab of the main screen, then its publish view: the host's unfinished or new dinner. */
	ReleaseDinnerActivity openRelease() throws Exception {
		MainFragmentActivity main = openMain();
		main.findViewById(R.id.dinner_tab).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment publish = main.getFragmentManager().findFragmentByTag(PublishEventsFragment.class.getName());
		publish.getView().findViewById(R.id.publish_event).performClick();
		Backend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		return follow(main, ReleaseDinnerActivity.class);
	}

	/** The screen that from started last, launched with that intent. */
	<T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		startedWith.put(next, intent);
		return next;
	}

	/** Waits until the child screen closes and hands its result to the screen that started it. */
	void back(Activity parent, Activity child) throws Exception {
		Backend.until(child::isFinishing);
		shadowOf(parent).receiveResult(startedWith.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The dinner as the server keeps it. */
	Map<String, Object> dinner(Activity release) throws Exception {
		String id = ((ReleaseDinnerInfo) startedWith.get(release).getSerializableExtra("dinnerInfo")).getId();
		return Backend.start().store.find("publish_events", id);
	}

	static void type(ListView list, int row, String text) {
		((EditText) list.getAdapter().getView(row, null, list)).setText(text);
	}

	static void clickRow(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void hostFillsEverySectionOfANewDinnerAndPublishesItToTheHomeFeed() throws Exception {
		ReleaseDinnerActivity release = openRelease();
		TextView submit = (TextView) release.findViewById(R.id.re_dinner_submit_text);
		assertFalse(submit.isClickable());

		release.findViewById(R.id.re_dinner_title_add).performClick();
		DinnerEditTitleActivity title = follow(release, DinnerEditTitleActivity.class);
		((EditText) title.findViewById(R.id.title_edit)).setText("腊味围炉宴");
		title.findViewById(R.id.right_text).performClick();
		back(release, title);
		Backend.until(() -> "腊味围炉宴".equals(((TextView) release.findViewById(R.id.re_dinner_title_text)).getText().toString()));

		release.findViewById(R.id.re_dinner_point_add).performClick();
		DinnerEditPointActivity point = follow(release, DinnerEditPointActivity.class);
		ListView points = (ListView) point.findViewById(R.id.point_list);
		type(points, 0, "自家熏制腊肉");
		point.findViewById(R.id.right_text).performClick();
		back(release, point);
		Backend.until(() -> shown(release, R.id.re_dinner_point_edit));

		release.findViewById(R.id.re_dinner_cs_layout).performClick();
		DinnerEditCsActivity style = follow(release, DinnerEditCsActivity.class);
		ListView styles = (ListView) style.findViewById(R.id.edit_cs);
		Backend.until(() -> styles.getAdapter() != null);
		clickRow(styles, 0);
		back(release, style);
		Backend.until(() -> "川菜".equals(((TextView) release.findViewById(R.id.re_dinner_cs_text)).getText().toString()));

		release.findViewById(R.id.re_dinner_cd_layout).performClick();
		DinnerEditCdActivity menu = follow(release, DinnerEditCdActivity.class);
		menu.findViewById(R.id.add_btn).performClick();
		DinnerAddCpActivity dishes = follow(menu, DinnerAddCpActivity.class);
		Backend.until(() -> ((ListView) dishes.findViewById(R.id.lv_cp_food_type_list)).getAdapter() != null);
		dishes.findViewById(R.id.tv_add_new_cp).performClick();
		dishes.findViewById(R.id.tv_add_new_cp).performClick();
		ListView names = (ListView) dishes.findViewById(R.id.cp_food_type);
		type(names, 0, "凉拌木耳");
		type(names, 1, "夫妻肺片");
		dishes.findViewById(R.id.set_middle).performClick();
		back(menu, dishes);
		menu.findViewById(R.id.title_back).performClick();
		back(release, menu);
		Backend.until(() -> shown(release, R.id.re_dinner_foods_icon));

		release.findViewById(R.id.re_dinner_cover_layout).performClick();
		DinnerEditCoverActivity cover = follow(release, DinnerEditCoverActivity.class);
		cover.findViewById(R.id.edit_cover_add).performClick();
		PopupWindow picker = latestPopup();
		picker.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(cover).getNextStartedActivity();
		File photo = File.createTempFile("dish", ".png");
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ListView photos = (ListView) cover.findViewById(R.id.edit_list_cover);
		Backend.until(() -> photos.getAdapter().getCount() == 1);
		cover.findViewById(R.id.title_right).performClick();
		back(release, cover);
		Backend.until(() -> shown(release, R.id.re_dinner_cs_cd_icon));

		release.findViewById(R.id.re_dinner_place_layout).performClick();
		DinnerEditEnvironActivity place = follow(release, DinnerEditEnvironActivity.class);
		ListView places = (ListView) place.findViewById(R.id.code_list);
		Backend.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		clickRow(places, 0);
		back(release, place);
		Backend.until(() -> shown(release, R.id.re_dinner_place_icon));

		release.findViewById(R.id.re_dinner_address_layout).performClick();
		DinnerEditAdressActivity address = follow(release, DinnerEditAdressActivity.class);
		ListView addresses = (ListView) address.findViewById(R.id.edit_adress);
		Backend.until(() -> addresses.getAdapter() != null);
		clickRow(addresses, 0);
		back(release, address);
		Backend.until(() -> shown(release, R.id.re_dinner_address_icon));

		EditText price = (EditText) release.findViewById(R.id.re_dinner_price);
		price.setText("188");
		price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// a price the server keeps as typed is not bound again (the screen keeps a reminder instead)
		Backend.until(() -> "188".equals(dinner(release).get("price")));

		release.findViewById(R.id.re_dinner_people_layout).performClick();
		View counts = latestPopup().getContentView();
		for (int n = 0; n < 5; n++)
			counts.findViewById(R.id.iv_wait_more_add).performClick();
		counts.findViewById(R.id.iv_wait_less_add).performClick();
		counts.findViewById(R.id.tv_common_yes).performClick();
		Backend.until(() -> "2 - 6".equals(((TextView) release.findViewById(R.id.re_dinner_people_count)).getText().toString()));
		assertEquals("188", price.getText().toString());
		assertTrue(submit.isClickable());

		submit.performClick();
		Backend.until(release::isFinishing);
		assertEquals("com.bridalia.youfan.dinnerpartyactivity.DinnerDetailActivity",
				shadowOf(release).getNextStartedActivity().getComponent().getClassName());

		// the home feed pulled down again begins with the dinner (newest first)
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) listener.get(HomeFragment.listView)).onPullDownToRefresh(HomeFragment.listView);
		Backend.until(() -> {
			ListView feed = HomeFragment.listView.getRefreshableView();
			return feed.getAdapter().getCount() > feed.getHeaderViewsCount()
					&& "腊味围炉宴".equals(((Event) feed.getAdapter().getItem(feed.getHeaderViewsCount())).getTitle());
		});
	}
}
