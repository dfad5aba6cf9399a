/*
 * Robolectric tests that drive the host-mode tabs of the main screen against the local backend.
 * Each test starts from a fresh install as user 3, switched to host mode through the guest profile
 * tab. Tab fragments are read from MainFragmentActivity's fragment cache after the main looper
 * idles. A screen's next started intent is launched by hand, and activity results are handed back
 * with receiveResult. The tests then click through the schedule, received orders, host page and
 * invite screens and check the text, colors and backend store that result.
 */
package com.bridalia.youfan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import java.util.Calendar;
import app.gartavik.*;

/** Jobs 42-45: the host-mode tabs of the main screen: schedule and price, received orders, my host page, invite. */
@RunWith(RobolectricTestRunner.class)
public class HostManageTest {
	MainFragmentActivity main;

	/**
	 * Order matters: the backend must be running and reset to a fresh install before any screen is
	 * built, or the login and host switch below would run against stale data.
	 */
	@Before
	public void hostMode() throws Exception {
		Backend.start();
		Backend.freshInstall();
		main = openHostMode();
	}

	/** From the launcher as user 3, then the mode switch of the guest profile tab: the host's profile tab. */
	static MainFragmentActivity openHostMode() throws Exception {
		// The stored host id is cleared right after login, so the later wait for "11" can only
		// pass once the host switch has written it, not on a value left from an earlier run.
		Backend.logIn("3", "token-user-3");
		HXPreferenceUtils.getInstance().setLoginHostId("");
		MainActivity guide = Backend.guide();
		// Clicking login only records the start of the next activity, so StartTest.openMain builds
		// the main screen from that recorded intent.
		guide.findViewById(R.id.login).performClick();
		MainFragmentActivity main = StartTest.openMain(shadowOf(guide).getNextStartedActivity());
		main.findViewById(R.id.profile_tab).performClick();
		// In guest mode the dinner-party row of the user-center tab starts the mode-switch screen;
		// the assertion below consumes that recorded intent.
		fragment(UserCenterFragment.class).getView().findViewById(R.id.lay_user_dinner_party).performClick();
		assertEquals(UserSwitchLoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the host-mode profile tab stores the host id the host screens use
		Backend.until(() -> "11".equals(HXPreferenceUtils.getInstance().getLoginHostId()));
		return main;
	}

	/** The fragment the main screen shows for a tab (the app keeps one per class). */
	static Fragment fragment(Class<?> type) throws Exception {
		// Idling the main looper first runs the work posted by the last tab click, so the cache is
		// read after the tab's fragment has been set up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The cache is keyed by the fragment's class name, and its value is cast to the framework
		// Fragment type.
		return (Fragment) MainFragmentActivity.fragmentCache.get(type.getName());
	}

	/**
	 * Fails with a ClassCastException if the view with that id is not a TextView.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void invitePageShowsTheHostsCodeAndItsCoupon() throws Exception {
		fragment(ProfileFragment.class).getView().findViewById(R.id.profile_invite).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class, intent).setup().get();
		// The invite code and coupon line are filled from the backend, so the test waits for the
		// secondary line to hold text before reading either field.
		Backend.until(() -> text(invite.getWindow().getDecorView(), R.id.tv_secondary).length() > 0);
		assertEquals("WANG11", text(invite.getWindow().getDecorView(), R.id.tv_invite_code));
		assertEquals("好友用邀请码报名王师傅的饭局立减30元", text(invite.getWindow().getDecorView(), R.id.tv_secondary));
	}

	/** Picks tomorrow on the schedule tab's calendar (the day's cell in its month). */
	static void pickTomorrow(ViewGroup calendars) {
		// Only the first child of the container is used; it is a ListView with one row per month.
		ListView calendar = (ListView) calendars.getChildAt(0);
		Calendar day = Calendar.getInstance();
		int month = day.get(Calendar.MONTH);
		day.add(Calendar.DATE, 1);
		// Adapter row 0 is taken when tomorrow falls in the current month, otherwise row 1. For
		// example, if today is 31 January, tomorrow is 1 February and row 1 is used. A null
		// convertView makes the adapter build a fresh row.
		ViewGroup weeks = (ViewGroup) calendar.getAdapter().getView(day.get(Calendar.MONTH) == month ? 0 : 1, null, calendar);
		// The first two children of the month row are skipped, and week rows are scanned with
		// seven day cells each.
		for (int w = 2; w < weeks.getChildCount(); w++)
			for (int d = 0; d < 7; d++) {
				TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(w)).getChildAt(d);
				// A cell is clicked only if it has a click listener and its text equals tomorrow's
				// day number. Cells without a listener are never clicked, even when their number
				// matches.
				if (cell.hasOnClickListeners() && cell.getText().toString().equals(String.valueOf(day.get(Calendar.DATE))))
					cell.performClick();
			}
	}

	/**
	 * A slot counts as ticked only when its text color equals the white color resource; any other
	 * color counts as not ticked.
	 */
	static boolean ticked(View root, int slot) {
		return ((TextView) root.findViewById(slot)).getCurrentTextColor() == root.getResources().getColor(R.color.white);
	}

	@Test
	public void hostSetsADaysSlotsAndPriceAndReadsThemBackInTheCalendar() throws Exception {
		// In host mode the orders tab hosts the schedule fragment.
		main.findViewById(R.id.orders_tab).performClick();
		View root = fragment(DinnerScheduleFragment.class).getView();
		ViewGroup calendars = (ViewGroup) root.findViewById(R.id.calendarContainer);
		// The calendar months arrive from the backend, so pickTomorrow must wait until the
		// container has a child.
		Backend.until(() -> calendars.getChildCount() > 0);
		pickTomorrow(calendars);
		// a day with no schedule is taken as it comes, at the dinner's own price
		assertEquals("￥168", text(root, R.id.price));
		assertFalse(root.findViewById(R.id.lunch).isClickable());

		// Switching to the manual tab makes the slots selectable. Lunch and dinner are ticked and
		// the afternoon slot is left off, which the final assertion checks.
		root.findViewById(R.id.manualTab).performClick();
		root.findViewById(R.id.lunch).performClick();
		root.findViewById(R.id.dinner).performClick();
		root.findViewById(R.id.price).performClick();
		// The price screen is built from the intent main recorded. Its result is then passed back
		// to main by hand with receiveResult, because Robolectric does not deliver it on its own.
		Intent asked = shadowOf(main).getNextStartedActivity();
		TablePriceActivity price = Robolectric.buildActivity(TablePriceActivity.class, asked).setup().get();
		((EditText) price.findViewById(R.id.priceInput)).setText("258");
		price.findViewById(R.id.backBtn).performClick();
		shadowOf(main).receiveResult(asked, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
		assertEquals("￥258", text(root, R.id.price));
		// The old month view is kept so the test can tell when submitting has rebuilt the calendar
		// with the saved schedule.
		View before = calendars.getChildAt(0);
		root.findViewById(R.id.submit).performClick();
		Backend.until(() -> calendars.getChildAt(0) != before);

		// Tomorrow is picked again because the rebuilt calendar has new cell views.
		pickTomorrow(calendars);
		assertEquals("￥258", text(root, R.id.price));
		assertTrue(ticked(root, R.id.lunch) && !ticked(root, R.id.afternoon) && ticked(root, R.id.dinner));
	}

	@Test
	public void ordersGuestsPaidShowUnderReceivedOrdersAndOpenTheirEventPage() throws Exception {
		// the received orders are worked out from these guests' orders alone
		Backend.start().store.table("purchases").removeIf(o -> !Arrays.asList("901", "902", "903").contains(backend.Store.str(o.get("id"))));
		main.findViewById(R.id.home_tab).performClick();
		View root = fragment(HostOrdersFragment.class).getView();
		ListView orders = ((PullToRefreshListView) root.findViewById(R.id.host_order_list)).getRefreshableView();
		// The adapter holds two rows besides the orders. With two orders it reports 4, so the
		// orders sit at positions 1 and 2, which the loop below walks.
		Backend.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 2);
		// dinners to come: the paid orders of 火锅派对 and of a whole table (unpaid or cancelled ones are not received)
		assertEquals(2, orders.getAdapter().getCount() - 2);
		for (int row = 1; row <= 2; row++) {
			Event order = (Event) orders.getAdapter().getItem(row);
			View shown = orders.getAdapter().getView(row, null, orders);
			// A type 1 order is a whole-table booking: 8 guests, purchase 903, opened in the table
			// info screen. Any other type shows 2 guests, purchase 901, and opens the event info
			// screen.
			assertEquals(order.getType() == 1 ? "人数：8 2030-08-01 18:30" : "人数：2 2030-07-19 19:00", // the order's guests and booked day
					text(shown, R.id.tv_all_count) + " " + text(shown, R.id.tv_start_date));
			// Row is passed as both position and id, matching the plain adapter positions used
			// above.
			orders.performItemClick(shown, row, row);
			Class<? extends Activity> page = order.getType() == 1 ? HostOderTableInfoActivity.class : HostEventInfoActivity.class;
			Intent open = follow(main, page).getIntent();
			assertEquals(order.getType() == 1 ? "903" : "901", open.getStringExtra("purchase_id"));
			assertEquals(order.getId(), open.getStringExtra("eventId"));
		}
		root.findViewById(R.id.order_tab_2).performClick();
		// On the second tab a count of 3 means exactly one order between the two extra rows, and
		// the test waits for that order's title.
		Backend.until(() -> orders.getAdapter().getCount() == 3 && ((Event) orders.getAdapter().getItem(1)).getTitle().equals("春日川味宴"));
		// the tab tapped turns black, the other gray
		assertEquals(main.getResources().getColor(R.color.black), ((TextView) root.findViewById(R.id.order_tab_2)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.light_gray2), ((TextView) root.findViewById(R.id.order_tab_1)).getCurrentTextColor());
	}

	/** Launches the screen the other one started, with that intent. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the recorded queue, so a later call sees
		// the activity started after it. The assertion fails if a different screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void hostWritesTheStoryAndShowcasePhotosOfTheHostPageAndSeesThePastDinners() throws Exception {
		// Clearing the host_pages table gives the modify screen no saved story or photos to show
		// at first.
		Backend.start().store.table("host_pages").clear(); // the host's page starts empty
		View profile = fragment(ProfileFragment.class).getView();
		profile.findViewById(R.id.host_detail_container).performClick();
		// The controller is kept so the screen can be paused and resumed after the edits.
		ActivityController<HostModifyActivity> page = follow(main, HostModifyActivity.class);
		HostModifyActivity modify = page.get();
		Backend.until(() -> "王师傅的川味小馆".equals(text(modify.getWindow().getDecorView(), R.id.name_text)));

		modify.findViewById(R.id.words_layout).performClick();
		ModifyHostWordActivity story = follow(modify, ModifyHostWordActivity.class).get();
		((EditText) story.findViewById(R.id.contentInput)).setText("二十年川菜，想把家里的味道分享给你。");
		story.findViewById(R.id.UpBtn).performClick();
		// The story screen finishes only after its save succeeds, so waiting for isFinishing waits
		// for the save.
		Backend.until(story::isFinishing);

		modify.findViewById(R.id.edit_photos_button).performClick();
		HostInfoAddPhotoActivity photos = follow(modify, HostInfoAddPhotoActivity.class).get();
		photos.findViewById(R.id.btn_add_photo).performClick();
		// A temporary PNG is filled from a classpath resource next to BackendServer and stands for
		// the photo the picker returns.
		File photo = File.createTempFile("show", ".png");
		Files.copy(backend.BackendServer.class.getResourceAsStream("placeholder.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The photo picker's request is answered with RESULT_OK and a SELECTED_PHOTOS list holding
		// the one file path.
		shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		photos.findViewById(R.id.tv_complete_top_bar).performClick();
		Backend.until(photos::isFinishing);

		// Pausing and resuming the modify screen makes it show the saved story and a single header
		// photo page, which the next wait checks.
		page.pause().resume();
		ViewPager shown = (ViewPager) modify.findViewById(R.id.header_pager);
		Backend.until(() -> "二十年川菜，想把家里的味道分享给你。".equals(text(modify.getWindow().getDecorView(), R.id.words_text))
				&& shown.getAdapter() != null && shown.getAdapter().getCount() == 1);

		profile.findViewById(R.id.myEventsView).performClick();
		UserDinnerActivity dinners = follow(main, UserDinnerActivity.class).get();
		ListView list = ((PullToRefreshListView) dinners.findViewById(R.id.dinner_list)).getRefreshableView();
		// the seeded dinners are all held already: none to come, five past ones
		Backend.until(() -> list.getAdapter() != null);
		// A one-element array lets the lambda count its own calls. The condition first holds on
		// the 21st check.
		int[] ticks = { 0 };
		Backend.until(() -> ++ticks[0] > 20); // the screen asks twice as it opens (create and resume): both answers in
		// Visible dinners are the adapter count minus header and footer views.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		dinners.findViewById(R.id.tab2).performClick();
		Backend.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5);
	}

	@Test
	public void aDayWithoutSlotsOrWithAZeroPriceIsRefusedAndAnEmptyStoryIsNotSent() throws Exception {
		main.findViewById(R.id.orders_tab).performClick();
		View root = fragment(DinnerScheduleFragment.class).getView();
		ViewGroup calendars = (ViewGroup) root.findViewById(R.id.calendarContainer);
		Backend.until(() -> calendars.getChildCount() > 0);
		pickTomorrow(calendars);
		root.findViewById(R.id.manualTab).performClick();
		// Submitting with no slot ticked is refused with a toast, and the submit button must stay
		// clickable for a retry.
		root.findViewById(R.id.submit).performClick();
		Backend.until(() -> "请选择场次".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(root.findViewById(R.id.submit).isClickable());
		root.findViewById(R.id.lunch).performClick();
		root.findViewById(R.id.price).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		// A price of "0" is handed straight to main as the price screen's result, without building
		// that screen.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("price", "0"));
		root.findViewById(R.id.submit).performClick();
		Backend.until(() -> "价格需为正整数".equals(ShadowToast.getTextOfLatestToast()));

		fragment(ProfileFragment.class).getView().findViewById(R.id.host_detail_container).performClick();
		HostModifyActivity modify = follow(main, HostModifyActivity.class).get();
		Backend.until(() -> "王师傅的川味小馆".equals(text(modify.getWindow().getDecorView(), R.id.name_text)));
		modify.findViewById(R.id.words_layout).performClick();
		ModifyHostWordActivity story = follow(modify, ModifyHostWordActivity.class).get();
		((EditText) story.findViewById(R.id.contentInput)).setText("");
		story.findViewById(R.id.UpBtn).performClick();
		assertEquals("您需要一个故事让客人了解您", ShadowToast.getTextOfLatestToast());
		assertFalse(story.isFinishing());
	}
}
