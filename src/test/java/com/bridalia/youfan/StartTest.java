/*
 * Starts the app under Robolectric against the test server from a fresh install and checks how
 * each launch reaches the main shell and its home feed. The @Before hook keeps the server's base
 * URL, which favourites uses to read the home list straight from the server. openMain builds the
 * main shell from the intent the launcher started and waits until the feed shows at least ten
 * rows. events counts those rows through HomeFragment's static list view, which all three tests
 * read.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridalia.common.entity.Event;

import com.bridalia.youfan.fragment.MainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import app.home.HomeFragment;

/** Job 1 and job 6: the launcher, the guide or the splash, the main shell and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	String base;

	@Before
	public void startServer() throws Exception {
		base = Backend.start().baseUrl();
		Backend.freshInstall();
	}

	static MainFragmentActivity openMain(Intent intent) throws Exception {
		// Fails at once if the launcher started some other screen.
		assertEquals(MainFragmentActivity.class.getName(), intent.getComponent().getClassName());
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
		Backend.until(() -> events() >= 10);
		return main;
	}

	/** The rows of the home list (its header rows left out). */
	static int events() {
		// Returns 0 while the feed is not built yet, so it can be polled.
		if (HomeFragment.listView == null || HomeFragment.listView.getRefreshableView().getAdapter() == null) {
			return 0;
		}
		ListView list = HomeFragment.listView.getRefreshableView();
		// With an adapter count of 13, 2 header rows and 1 footer row, this gives 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void firstLaunchShowsTheGuideThenSkipLeadsToTheHomeFeedWhichPagesOnPullUp() throws Exception {
		MainActivity guide = Backend.guide();
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.vp)).getAdapter().getCount());
		guide.findViewById(R.id.login).performClick();
		assertTrue(guide.isFinishing());
		MainFragmentActivity main = openMain(shadowOf(guide).getNextStartedActivity());
		assertEquals(10, events());

		// Calls the pull-up listener directly; it loads the next page, bringing the feed from 10
		// to 12 rows.
		Backend.refreshListener(HomeFragment.listView).onPullUpToRefresh(HomeFragment.listView);
		Backend.until(() -> events() == 12);

		main.findViewById(R.id.filter_icon).performClick(); // the drawer of the tab's filters: 价格, 日期
		((ViewGroup) main.findViewById(R.id.screen_filters)).getChildAt(1).findViewById(R.id.sort).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // 完成, on the day it opens on (today)
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The date filter shows fewer rows than the unfiltered feed, and every row starts on
		// today's date.
		Backend.until(() -> events() < 12);
		for (Object e : DiscoveryTest.rows(HomeFragment.listView.getRefreshableView()))
			assertTrue(((Event) e).getStart_date().startsWith(day));
	}

	@Test
	public void laterLaunchGoesThroughTheSplashToTheMainScreen() throws Exception {
		// The first launch shows the guide, and skipping it marks the app as launched, so the next
		// launch shows the splash.
		Robolectric.setupActivity(MainActivity.class).findViewById(R.id.login).performClick();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(splash.findViewById(R.id.splash_image));
		// Waits in real time first, since the splash starts the next screen by itself.
		Thread.sleep(1700);
		Backend.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		openMain(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void favouriteOnAHomeRowChangesTheCountTheServerKeeps() throws Exception {
		Backend.logIn("1", "token-user-1");
		MainActivity guide = Backend.guide();
		guide.findViewById(R.id.login).performClick();
		openMain(shadowOf(guide).getNextStartedActivity());
		String before = favourites("101");
		ListView list = HomeFragment.listView.getRefreshableView();
		// the first event's row, as the list makes it when it scrolls into view
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.favoriteButton).performClick();
		Backend.until(() -> !favourites("101").equals(before));
		// A single click adds exactly one to the count the server keeps.
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(favourites("101")));
	}

	/** The favourite count of an event, as the server's home list gives it. */
	String favourites(String eventId) throws Exception {
		try (InputStream in = new URL(base + "/api16/tabs/1/events?&page=1&city=%E5%8C%97%E4%BA%AC").openStream()) {
			// The delimiter \A matches only at the start of input, so next() returns the whole
			// body as one token.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			int at = body.indexOf("\"id\":\"" + eventId + "\"");
			// Finds the first favorites_count after that event's id; adding 19, the length of
			// "favorites_count":" with its quotes and colon, skips to the value, which ends at the
			// next quote.
			int count = body.indexOf("\"favorites_count\":\"", at) + 19;
			return body.substring(count, body.indexOf('"', count));
		}
	}
}
