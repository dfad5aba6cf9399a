/*
 * Drives the host's dinner publishing screens under Robolectric against the in-process test
 * server, checking both what the screens show and the rows the server's store keeps. A test clicks
 * a view and calls follow, which launches the started screen and records its controller in screens
 * and its starting screen in parents. Later, back returns the child's result to that parent, so
 * back works only for screens that follow opened. The @Before hook removes unfinished dinners so
 * openRelease begins a new dinner, and the @After hook takes published dinners out of the feed
 * again.
 */
package com.bridalia.youfan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.common.entity.*;
import com.bridalia.youfan.dinnerpartyactivity.*;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.*;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.gartavik.PublishEventsFragment;
import app.home.HomeFragment;
import backend.Store;

/** Jobs 40 and 41: a host fills in a dinner section by section and publishes it; places and addresses. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	/**
	 * Each launched screen's controller: back reads from it the intent the screen was started
	 * with, and a test pauses and resumes a screen through it to bring changes made elsewhere into
	 * that screen's list.
	 */
	final Map<Activity, ActivityController<?>> screens = new HashMap<Activity, ActivityController<?>>();
	/**
	 * Each child screen mapped to the screen that started it; back delivers results to that
	 * parent, and the address test walks this map upward to close its nested city pickers one by
	 * one.
	 */
	final Map<Activity, Activity> parents = new HashMap<Activity, Activity>();
	Store store;

	@Before
	public void hostLoggedIn() throws Exception {
		store = Backend.start().store;
		Backend.freshInstall();
		// each test begins with a host who has no unfinished dinner (the tests of a run share one server)
		store.table("publish_events").removeIf(d -> "0".equals(d.get("is_complete")));
	}

	/**
	 * Compares each events row with every publish_events row, passing both ids through Store.str,
	 * and removes any event whose id matches.
	 */
	@After
	public void leaveTheFeedAsSeeded() {
		// the home feed tests count the seeded dinners: the ones published here leave it again
		for (Map<String, Object> d : store.table("publish_events"))
			store.table("events").removeIf(e -> Store.str(e.get("id")).equals(Store.str(d.get("id"))));
	}

	/** From the launcher to host mode, then the centre tab and its publish view: the host's unfinished or new dinner. */
	ReleaseDinnerActivity openRelease() throws Exception {
		MainFragmentActivity main = HostManageTest.openHostMode();
		main.findViewById(R.id.dinner_tab).performClick();
		// Lets work posted on the main looper run, so the tab switch has finished before the
		// fragment cache is read and the publish view is clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((PublishEventsFragment) MainFragmentActivity.fragmentCache.get(PublishEventsFragment.class.getName())).getView()
				.findViewById(R.id.publish_event).performClick();
		return follow(main, ReleaseDinnerActivity.class);
	}

	/** Clicks the view, then follows the screen it starts. */
	<T extends Activity> T open(Activity from, int click, Class<T> type) throws Exception {
		from.findViewById(click).performClick();
		return follow(from, type);
	}

	/** Launches the screen the other one starts (when the server has answered) with the intent it was given. */
	<T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		// The screen may start only after a server answer, so the test polls with peek, which
		// leaves the intent in place; getNextStartedActivity then consumes it, so each started
		// intent is followed once.
		Backend.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the click started a different screen than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the screen's creation, start and resume, so its first server requests are
		// already under way when it is returned.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.put(screen.get(), screen);
		parents.put(screen.get(), from);
		return screen.get();
	}

	/** Waits until the screen closes and hands its result to the screen that started it. */
	void back(Activity child) throws Exception {
		// A child usually finishes only after its own save has reached the server, so results are
		// read only after that.
		Backend.until(child::isFinishing);
		// Passes the child's start intent as the request along with its result code and data, so
		// the parent's result handling runs as if the user had returned from the child.
		shadowOf(parents.get(child)).receiveResult(screens.get(child).getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** The dinner as the server keeps it. */
	Map<String, Object> dinner(Activity release) {
		// The dinner's id comes from the dinnerInfo extra that the publish screen was started
		// with.
		return store.find("publish_events", ((ReleaseDinnerInfo) release.getIntent().getSerializableExtra("dinnerInfo")).getId());
	}

	/** A photo picked from the album, uploaded through the signed form, then listed on the photo screen. */
	void addPhoto(DinnerEditCoverActivity cover) throws Exception {
		ListView photos = (ListView) cover.findViewById(R.id.edit_list_cover);
		// Taken before the upload, so the wait below can tell when exactly one new photo has
		// appeared.
		int before = photos.getAdapter().getCount();
		cover.findViewById(R.id.edit_cover_add).performClick();
		// The add button opens a popup, and its album item starts a picker; the test answers that
		// picker itself below.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		File photo = File.createTempFile("photo", ".png");
		// Writes a few bytes to a temporary .png file, which is enough for the pick and upload
		// path to run.
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		// Answers the album intent with RESULT_OK and the file's URI, just as a picker would.
		shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		Backend.until(() -> photos.getAdapter().getCount() == before + 1);
		// Confirms the photo screen, which then finishes so back can return to the caller.
		cover.findViewById(R.id.title_right).performClick();
		back(cover);
	}

	/** Adds dishes under one food type (its row) from the menu screen; with none the add screen stays. */
	void addDishes(DinnerEditCdActivity menu, int type, String... dishes) throws Exception {
		DinnerAddCpActivity add = open(menu, R.id.add_btn, DinnerAddCpActivity.class);
		// Selects the food type row first, so every dish typed below goes under that type.
		clickRow(list(add, R.id.lv_cp_food_type_list), type);
		for (int n = 0; n < dishes.length; n++) {
			// Each click adds one empty row, so dish n is typed into row n.
			add.findViewById(R.id.tv_add_new_cp).performClick();
			type(list(add, R.id.cp_food_type), n, dishes[n]);
		}
		add.findViewById(R.id.set_middle).performClick();
		// The wait in back would never end for a screen that stays open, so back is skipped when
		// there are no dishes.
		if (dishes.length > 0)
			back(add);
	}

	static ListView list(Activity a, int id) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		// Lists are filled from server answers, so callers get the list only once an adapter is
		// set.
		Backend.until(() -> list.getAdapter() != null);
		return list;
	}

	/** The row of a place list showing that place, or -1. */
	static int rowNamed(ListView places, String name) {
		// The adapter is checked on every pass, so the method returns -1 while the list is still
		// empty and can be polled inside Backend.until. For example, rowNamed(list, "") finds the
		// place left behind by an unfinished add.
		for (int n = 0; places.getAdapter() != null && n < places.getAdapter().getCount(); n++)
			if (name.equals(((EnvironInfo.Place) places.getAdapter().getItem(n)).getName()))
				return n;
		return -1;
	}

	/** The row (headers counted) of the menu group of that food type, or -1. */
	static int group(ListView menu, String type) {
		// Skips header and footer rows, yet returns the adapter index, which can go straight to
		// clickRow or longClickRow. With one header and groups at rows 1 and 2, a match on the
		// second group returns 2.
		for (int n = menu.getHeaderViewsCount(); n < menu.getAdapter().getCount() - menu.getFooterViewsCount(); n++)
			if (type.equals(((DinnerCpInfo) menu.getAdapter().getItem(n)).getName()))
				return n;
		return -1;
	}

	/**
	 * Builds the row's view afresh, with no view to reuse, and types into it as an EditText.
	 */
	static void type(ListView list, int row, String text) {
		((EditText) list.getAdapter().getView(row, null, list)).setText(text);
	}

	static void clickRow(ListView list, int row) {
		// Passes the row as both position and id, with the freshly built row view.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Long-click on a row, then one of the actions it offers (-1: none), and yes if it asks. */
	static void longClickRow(ListView list, int row, int action) {
		// Calls the long-click listener directly instead of simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		if (action >= 0)
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
		// Checked even with no action, since a long click may go straight to a confirmation.
		if (ShadowDialog.getLatestDialog() instanceof com.bridalia.common.view.MyDialog)
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
	}

	static void edit(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		// INVISIBLE and GONE both count as not shown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The price typed and sent with the enter key. */
	static void price(ReleaseDinnerActivity release, String price) {
		edit(release, R.id.re_dinner_price, price);
		// The enter key's ACTION_UP is what makes the screen send the typed price to the server.
		release.findViewById(R.id.re_dinner_price).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void hostFillsEverySectionOfANewDinnerAndPublishesItToTheHomeFeed() throws Exception {
		ReleaseDinnerActivity release = openRelease();
		View submit = release.findViewById(R.id.re_dinner_submit_text);
		// Submitting stays off until every section, the price and the guest count have been set.
		assertFalse(submit.isClickable());

		DinnerEditTitleActivity title = open(release, R.id.re_dinner_title_add, DinnerEditTitleActivity.class);
		edit(title, R.id.title_edit, "腊味围炉宴");
		title.findViewById(R.id.right_text).performClick();
		back(title);
		Backend.until(() -> "腊味围炉宴".equals(text(release, R.id.re_dinner_title_text)));

		DinnerEditPointActivity point = open(release, R.id.re_dinner_point_add, DinnerEditPointActivity.class);
		type(list(point, R.id.point_list), 0, "自家熏制腊肉");
		point.findViewById(R.id.right_text).performClick();
		back(point);
		Backend.until(() -> shown(release, R.id.re_dinner_point_edit));

		DinnerEditCsActivity style = open(release, R.id.re_dinner_cs_layout, DinnerEditCsActivity.class);
		clickRow(list(style, R.id.edit_cs), 0);
		back(style);
		Backend.until(() -> "川菜".equals(text(release, R.id.re_dinner_cs_text)));

		DinnerEditCdActivity menu = open(release, R.id.re_dinner_cd_layout, DinnerEditCdActivity.class);
		addDishes(menu, 0, "凉拌木耳", "夫妻肺片");
		menu.findViewById(R.id.title_back).performClick();
		back(menu);
		// Each section's icon appears only after the screen has reloaded the saved dinner, so the
		// test waits for it.
		Backend.until(() -> shown(release, R.id.re_dinner_foods_icon));

		addPhoto(open(release, R.id.re_dinner_cover_layout, DinnerEditCoverActivity.class));
		Backend.until(() -> shown(release, R.id.re_dinner_cs_cd_icon));

		DinnerEditEnvironActivity place = open(release, R.id.re_dinner_place_layout, DinnerEditEnvironActivity.class);
		clickRow(list(place, R.id.code_list), 0);
		back(place);
		Backend.until(() -> shown(release, R.id.re_dinner_place_icon));

		DinnerEditAdressActivity address = open(release, R.id.re_dinner_address_layout, DinnerEditAdressActivity.class);
		clickRow(list(address, R.id.edit_adress), 0);
		back(address);
		Backend.until(() -> shown(release, R.id.re_dinner_address_icon));

		price(release, "188");
		// a price the server keeps as typed is not bound again (the screen keeps a reminder instead)
		Backend.until(() -> "188".equals(dinner(release).get("price")));
		// Still off here: the guest count has not been set yet.
		assertFalse(submit.isClickable());

		release.findViewById(R.id.re_dinner_people_layout).performClick();
		View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Five presses of plus and one of minus, which the test expects to show as the range "2 -
		// 6".
		for (int n = 0; n < 5; n++)
			counts.findViewById(R.id.iv_wait_more_add).performClick();
		counts.findViewById(R.id.iv_wait_less_add).performClick();
		counts.findViewById(R.id.tv_common_yes).performClick();
		Backend.until(() -> "2 - 6".equals(text(release, R.id.re_dinner_people_count)));
		assertEquals("188", text(release, R.id.re_dinner_price));
		// On only now that the guest count has been confirmed.
		assertTrue(submit.isClickable());

		submit.performClick();
		Backend.until(release::isFinishing);
		// Publishing opens the new dinner's detail screen.
		assertEquals(DinnerDetailActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

		// the home feed pulled down again begins with the dinner (newest first)
		Backend.pullDown(HomeFragment.listView);
		ListView feed = HomeFragment.listView.getRefreshableView();
		Backend.until(() -> feed.getAdapter().getCount() > feed.getHeaderViewsCount()
				&& "腊味围炉宴".equals(((Event) feed.getAdapter().getItem(feed.getHeaderViewsCount())).getTitle()));
	}

	@Test
	public void hostAddsAPlaceAndAnAddressAndChoosesThemForTheDinner() throws Exception {
		ReleaseDinnerActivity release = openRelease();
		DinnerEditEnvironActivity environ = open(release, R.id.re_dinner_place_layout, DinnerEditEnvironActivity.class);
		// Waits for the place list before opening the add screen from it.
		list(environ, R.id.code_list);
		DinnerAddEnvironActivity place = open(environ, R.id.new_place, DinnerAddEnvironActivity.class);

		EditEnvironNameActivity name = open(place, R.id.ll_environ_name_edit, EditEnvironNameActivity.class);
		edit(name, R.id.name_edit, "竹林小筑");
		name.findViewById(R.id.right_text).performClick();
		back(name);
		Backend.until(() -> shown(place, R.id.iv_edit_name_check));
		EditEnvironTypeActivity kind = open(place, R.id.ll_environ_type_edit, EditEnvironTypeActivity.class);
		clickRow(list(kind, R.id.space_list), 0);
		back(kind);
		Backend.until(() -> shown(place, R.id.iv_edit_env_check));
		EditEnvironSpaceActivity space = open(place, R.id.ll_environ_space_edit, EditEnvironSpaceActivity.class);
		// Chooses the second space row, which the check below expects to read as a private room.
		clickRow(list(space, R.id.space_list), 1);
		back(space);
		Backend.until(() -> shown(place, R.id.iv_edit_space_check));
		addPhoto(open(place, R.id.ll_edit_cover, DinnerEditCoverActivity.class));
		Backend.until(() -> shown(place, R.id.iv_edit_head_icon));
		// Saving the new place closes its screen at once, without waiting on the server.
		place.findViewById(R.id.set_middle).performClick();
		assertTrue(place.isFinishing());

		// Pausing and resuming the place screen brings the new place into its list.
		screens.get(environ).pause().resume();
		ListView others = (ListView) environ.findViewById(R.id.code_list);
		Backend.until(() -> rowNamed(others, "竹林小筑") >= 0);
		EnvironInfo.Place added = (EnvironInfo.Place) others.getAdapter().getItem(rowNamed(others, "竹林小筑"));
		assertEquals("中式 包间", added.getEnvironment() + " " + added.getSpace());
		clickRow(others, rowNamed(others, "竹林小筑"));
		back(environ);
		Backend.until(() -> added.getId().equals(dinner(release).get("place_id")));

		DinnerEditAdressActivity addresses = open(release, R.id.re_dinner_address_layout, DinnerEditAdressActivity.class);
		ListView list = list(addresses, R.id.edit_adress);
		int count = list.getAdapter().getCount();
		AddressMangerAddActivity address = open(addresses, R.id.new_adress, AddressMangerAddActivity.class);
		address.findViewById(R.id.address_select_city_layout).performClick();
		Activity level = address;
		// Each chosen row opens one more level of city picker, so four rows mean four picker
		// screens stacked on the address form.
		for (int row : new int[] { 0, 0, 0, 1 }) {
			level = follow(level, AddressManagerSelectCityActivity.class);
			clickRow(list(level, R.id.city_list), row);
		}
		// Goes back from the innermost picker through each parent, so each level's result reaches
		// the level above it, up to the address form.
		for (; level != address; level = parents.get(level))
			back(level);
		// The chosen levels are joined with two spaces in the region text.
		assertEquals("中国  北京市  北京市  海淀区", text(address, R.id.region_text));
		edit(address, R.id.public_address_edit, "五道口");
		edit(address, R.id.private_address_edit, "成府路1号");
		address.findViewById(R.id.title_right_button).performClick();
		back(address);
		Backend.until(() -> list.getAdapter().getCount() == count + 1);
		// The new address is expected at the old count, so it is appended after the existing rows.
		AddressBean chosen = (AddressBean) list.getAdapter().getItem(count);
		assertEquals("成府路1号", chosen.getPrivate_address());
		clickRow(list, count);
		back(addresses);
		Backend.until(() -> chosen.getId().equals(dinner(release).get("address_id")));
	}

	@Test
	public void menuGroupsAreChangedAndDeletedAnEmptyMenuIsRefusedAndAZeroPriceIsNotKept() throws Exception {
		ReleaseDinnerActivity release = openRelease();
		DinnerEditCdActivity menu = open(release, R.id.re_dinner_cd_layout, DinnerEditCdActivity.class);
		// The menu is a pull-to-refresh list; its inner ListView holds the groups and any header
		// rows.
		ListView groups = ((PullToRefreshListView) menu.findViewById(R.id.edit_cd)).getRefreshableView();
		addDishes(menu, 0);
		// A save with no dishes is refused with a toast, and the add screen stays open.
		assertEquals("菜单不能为空", ShadowToast.getTextOfLatestToast());
		addDishes(menu, 4, "双皮奶");
		addDishes(menu, 3, "腊味煲仔饭", "扬州炒饭");
		Backend.until(() -> group(groups, "主食") >= 0 && group(groups, "甜点") >= 0);

		// No action index: the long click goes straight to the delete confirmation, which
		// longClickRow accepts.
		longClickRow(groups, group(groups, "甜点"), -1);
		Backend.until(() -> group(groups, "甜点") < 0);
		clickRow(groups, group(groups, "主食"));
		DinnerModifyCpActivity change = follow(menu, DinnerModifyCpActivity.class);
		// Clearing the second dish's text removes it when the group is saved, leaving one dish.
		type(list(change, R.id.food_list), 1, "");
		change.findViewById(R.id.right_text).performClick();
		back(change);
		Backend.until(() -> ((DinnerCpInfo) groups.getAdapter().getItem(group(groups, "主食"))).getFoods().size() == 1);

		price(release, "99");
		Backend.until(() -> "99".equals(dinner(release).get("price")));
		price(release, "0");
		// A zero price is not stored, and the field reverts to the last price the server kept.
		Backend.until(() -> "99".equals(text(release, R.id.re_dinner_price)));
	}

	@Test
	public void aPlaceInUseStaysAndAnUnfinishedOneIsDeleted() throws Exception {
		ReleaseDinnerActivity release = openRelease();
		DinnerEditEnvironActivity environ = open(release, R.id.re_dinner_place_layout, DinnerEditEnvironActivity.class);
		ListView others = list(environ, R.id.code_list);
		// Picks the place the seeded data already holds, so the dinner uses it.
		clickRow(others, rowNamed(others, "川味小院"));
		back(environ);
		Backend.until(() -> shown(release, R.id.re_dinner_place_icon));

		DinnerEditEnvironActivity places = open(release, R.id.re_dinner_place_layout, DinnerEditEnvironActivity.class);
		// the dinner's place is listed on its own above the others
		ListView chosen = (ListView) places.findViewById(R.id.reset_adress);
		Backend.until(() -> rowNamed(chosen, "川味小院") == 0);
		// Action 2 asks to delete; the server refuses because the dinner uses this place.
		longClickRow(chosen, 0, 2);
		Backend.until(() -> "该环境已用于饭局，不能删除".equals(ShadowToast.getTextOfLatestToast()));

		DinnerAddEnvironActivity empty = open(places, R.id.new_place, DinnerAddEnvironActivity.class);
		// Saving without a photo is refused, and the add screen stays open.
		empty.findViewById(R.id.set_middle).performClick();
		assertEquals("请选择环境照片", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// Leaving the add screen still leaves a place with no name in the list once the list
		// reloads; that is the place deleted below.
		empty.findViewById(R.id.set_left).performClick();
		screens.get(places).pause().resume();
		ListView list = (ListView) places.findViewById(R.id.code_list);
		Backend.until(() -> rowNamed(list, "") >= 0);
		longClickRow(list, rowNamed(list, ""), 2);
		Backend.until(() -> rowNamed(list, "") < 0);
		// The dinner's own place is still first after the unfinished place was deleted.
		assertEquals(0, rowNamed(chosen, "川味小院"));

	}

	/** The host's address list (no screen opens it: the manifest joins it): add (region and both addresses needed), edit, make default, delete. */
	@Test
	public void addressListAddsEditsMakesDefaultAndDeletesAnAddress() throws Exception {
		HostManageTest.openHostMode();
		// Built directly, with no intent.
		ActivityController<HostAddressManagerActivity> screen = Robolectric.buildActivity(HostAddressManagerActivity.class).setup();
		HostAddressManagerActivity manager = screen.get();
		screens.put(manager, screen);
		ListView list = ((PullToRefreshListView) manager.findViewById(R.id.host_address_list)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null);
		// The number of data rows, which is also the index the new address will take once it is
		// added.
		int row = list.getAdapter().getCount() - list.getFooterViewsCount();
		AddressMangerAddActivity add = open(manager, R.id.new_btn, AddressMangerAddActivity.class);
		add.findViewById(R.id.title_right_button).performClick();
		// Saving with no region is refused first.
		assertEquals("城市地区不能为空", ShadowToast.getTextOfLatestToast());
		// a country with no provinces is a whole region
		AddressManagerSelectCityActivity countries = open(add, R.id.address_select_city_layout, AddressManagerSelectCityActivity.class);
		// Picks the second country; it has no provinces, so the next level shows nothing to
		// choose.
		clickRow(list(countries, R.id.city_list), 1);
		// Closes that empty next level at once, then the country list, so the region is just the
		// country.
		back(follow(countries, AddressManagerSelectCityActivity.class));
		back(countries);
		assertEquals("日本", text(add, R.id.region_text).trim());
		edit(add, R.id.public_address_edit, "新宿站东口");
		add.findViewById(R.id.title_right_button).performClick();
		// With a region and a public address, the private address is still required.
		assertEquals("隐私地址不能为空", ShadowToast.getTextOfLatestToast());
		edit(add, R.id.private_address_edit, "新宿3丁目");
		add.findViewById(R.id.title_right_button).performClick();
		back(add);
		Backend.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == row + 1);

		clickRow(list, row);
		AddressMangerAddActivity change = follow(manager, AddressMangerAddActivity.class);
		edit(change, R.id.private_address_edit, "新宿3丁目5番");
		change.findViewById(R.id.title_right_button).performClick();
		back(change);
		Backend.until(() -> "新宿3丁目5番".equals(((AddressBean) list.getAdapter().getItem(row)).getPrivate_address()));
		// Action 0 makes the address the default, and the row above loses that mark.
		longClickRow(list, row, 0);
		Backend.until(() -> "1".equals(((AddressBean) list.getAdapter().getItem(row)).getIs_default()));
		assertEquals("0", ((AddressBean) list.getAdapter().getItem(row - 1)).getIs_default());
		// Action 1 deletes the address, bringing the data rows back to the original count.
		longClickRow(list, row, 1);
		Backend.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == row);
	}
}
