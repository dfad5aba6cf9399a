/*
 * Robolectric tests for picking a city, keyword and hot-tag search with its history, themes, a
 * dinner code copied to the clipboard, and the H5 web pages. Before each test the backend starts
 * fresh and the preferences are set to 北京, country 1 and an empty search history. `openMain`
 * reaches the main screen through the guide and keeps its controller in the static `shell`.
 * `closeMain` pauses, stops and destroys that controller after each test, and one test pauses and
 * resumes it to make the main screen read the clipboard again. The helpers read adapter items such
 * as `Event`, `CityBean` or history strings rather than row views wherever they can.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.entity.CityBean;
import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.SearchDinnerActivity;
import com.bridalia.youfan.dinnerpartyactivity.SearchDinnerResultActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.FanBaoWebViewActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.home.HomeFragment;

/** Jobs 7-11: the city, the search, a theme, a shared dinner code ("饭口令") and the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	/**
	 * Holds the main screen's controller from `openMain` until `closeMain`; it stays null in tests
	 * that never open the main screen.
	 */
	static ActivityController<MainFragmentActivity> shell;
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The system clipboard that the main screen reads; tests put a dinner code in it before the
	 * main screen opens.
	 */
	final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
		HXPreferenceUtils.getInstance().setCity("北京");
		HXPreferenceUtils.getInstance().setCountry(1);
		// An empty set, so each history assertion starts from nothing carried over from another
		// test.
		HXPreferenceUtils.getInstance().setSearchHistory(new HashSet<String>());
	}

	/** The main screen ends as Android ends it (its fragments are kept in statics till then). */
	@After
	public void closeMain() {
		// Skipped when no main screen was opened.
		if (shell != null)
			shell.pause().stop().destroy();
		shell = null;
	}

	/** From the app's start: the guide's skip button leads to the main screen and its feed. */
	static MainFragmentActivity openMain(int rows) throws Exception {
		MainActivity guide = Backend.guide();
		guide.findViewById(R.id.login).performClick();
		// The controller is kept, not just the activity, so the screen can later be paused,
		// resumed and destroyed.
		shell = Robolectric.buildActivity(MainFragmentActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
		// The feed has loaded once `StartTest.events()` reaches the expected number, which is 10
		// for 北京 here.
		Backend.until(() -> StartTest.events() == rows);
		return shell.get();
	}

	/** The activity the given one started last, built the way Android builds it. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Reads the latest started intent, checks it targets the expected class, and builds that
		// screen from it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The rows of a list, its header and footer rows left out. */
	static List<Object> rows(ListView list) {
		List<Object> out = new ArrayList<Object>();
		// The adapter is checked on every pass, so an unfilled list gives an empty result. With 1
		// header, 5 items and 1 footer, positions 1 to 3 are collected.
		for (int n = list.getHeaderViewsCount(); list.getAdapter() != null && n < list.getAdapter().getCount() - list.getFooterViewsCount(); n++)
			out.add(list.getAdapter().getItem(n));
		return out;
	}

	static List<String> ids(ListView list) {
		List<String> out = new ArrayList<String>();
		for (Object e : rows(list))
			out.add(((Event) e).getId());
		return out;
	}

	static ListView results(Activity result) {
		return ((PullToRefreshListView) result.findViewById(R.id.result_list)).getRefreshableView();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a row of a list; the dinner's detail screen is what it opens. */
	static Intent opened(ListView list, int row) {
		// The click passes no view and id 0; the position is offset by the header rows. The list's
		// context is the activity that hosts it, which is where the start is recorded.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(DinnerTableInfoActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	static ListView openCities(MainFragmentActivity main) throws Exception {
		main.findViewById(R.id.city).performClick();
		// The city picker is a popup window, so its list is found inside the latest popup's
		// content.
		ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.city_list_view);
		Backend.until(() -> rows(cities).size() == 3); // the domestic tab
		return cities;
	}

	@Test
	public void pickingAnotherCityReloadsTheFeedForIt() throws Exception {
		MainFragmentActivity main = openMain(10);
		ListView cities = openCities(main);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("上海", ((CityBean) rows(cities).get(1)).getCn_name());
		cities.performItemClick(null, 1, 0);
		// Picking a city closes the popup, shows the name on the main screen and reloads the feed
		// with 上海's 3 dinners.
		assertFalse(popup.isShowing());
		assertEquals("上海", text(main, R.id.city));
		Backend.until(() -> StartTest.events() == 3);
	}

	@Test
	public void theOverseasTabListsItsCitiesAndIsKeptWithTheChoice() throws Exception {
		MainFragmentActivity main = openMain(10);
		ListView cities = openCities(main);
		// The right tab switches the list to overseas cities; 东京 is the only one.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.city_tab_right).performClick();
		assertEquals("东京", ((CityBean) rows(cities).get(0)).getCn_name());
		assertEquals(1, rows(cities).size());
		cities.performItemClick(null, 0, 0);
		// Choosing it stores country 2 and the city name, and the feed reloads with no dinners.
		assertEquals(2, HXPreferenceUtils.getInstance().getCountry());
		Backend.until(() -> StartTest.events() == 0);
		assertEquals("东京", HXPreferenceUtils.getInstance().getCity());
	}

	@Test
	public void aKeywordAndAHotTagFindTheirDinnersAndTheHistoryKeepsTheKeyword() throws Exception {
		MainFragmentActivity main = openMain(10);
		main.findViewById(R.id.search_icon).performClick();
		SearchDinnerActivity search = follow(main, SearchDinnerActivity.class);
		((TextView) search.findViewById(R.id.search_input)).setText("家宴");
		search.findViewById(R.id.search_btn).performClick();
		// The search screen closes itself once it has started the result screen.
		assertTrue(search.isFinishing());
		ListView found = results(follow(search, SearchDinnerResultActivity.class));
		Backend.until(() -> rows(found).size() == 2);
		// The keyword matches dinners 101 and 109, and tapping the first opens the detail with its
		// id.
		assertEquals(Arrays.asList("101", "109"), ids(found));
		assertEquals("101", opened(found, 0).getStringExtra("yt.intent.params1"));

		main.findViewById(R.id.search_icon).performClick();
		search = follow(main, SearchDinnerActivity.class);
		ListView tags = search.findViewById(R.id.hot_tag_list);
		Backend.until(() -> tags.getAdapter() != null);
		// The list's rows are a title marker followed by each stored keyword; the keyword searched
		// above is now there.
		assertEquals(Arrays.asList("titlebar,搜索历史", "家宴"), rows(tags));
		// The hot tags are laid out in the view at adapter position 0, and its first tag is 川菜.
		ViewGroup hot = tags.getAdapter().getView(0, null, tags).findViewById(R.id.hotTagFlow);
		assertEquals("川菜", ((TextView) hot.getChildAt(0)).getText().toString());
		hot.getChildAt(0).performClick();
		ListView tagged = results(follow(search, SearchDinnerResultActivity.class));
		// The tag search finds 5 dinners, and each one's menu style is that tag.
		Backend.until(() -> rows(tagged).size() == 5);
		for (Object e : rows(tagged))
			assertEquals("川菜", ((Event) e).getMenu_style());
	}

	@Test
	public void anEmptySearchIsRefusedAndOneThatFindsNothingShowsTheHint() throws Exception {
		// Built straight from an intent carrying the city, as the main screen would open it.
		Intent fromMain = new Intent(app, SearchDinnerActivity.class).putExtra("city", "北京");
		SearchDinnerActivity search = Robolectric.buildActivity(SearchDinnerActivity.class, fromMain).setup().get();
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// An empty search only shows the toast and starts no result screen.
		assertNull(shadowOf(search).getNextStartedActivity());

		((TextView) search.findViewById(R.id.search_input)).setText("佛跳墙");
		search.findViewById(R.id.search_btn).performClick();
		SearchDinnerResultActivity result = follow(search, SearchDinnerResultActivity.class);
		// The adapter is waited for rather than a row count, because this search is expected to
		// find zero rows.
		Backend.until(() -> results(result).getAdapter() != null); // the first answer
		View hint = result.findViewById(R.id.result_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(0, rows(results(result)).size());

		TextView keyword = result.findViewById(R.id.keyword_input);
		keyword.setText("");
		// The same toast text was shown earlier, so the toast record is cleared to make sure the
		// assertion sees a new one.
		ShadowToast.reset();
		result.findViewById(R.id.search_result_btn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		keyword.setText("火锅");
		result.findViewById(R.id.search_result_btn).performClick();
		Backend.until(() -> rows(results(result)).size() == 1);
		assertEquals(View.GONE, hint.getVisibility());
		// Both searched keywords are stored, and the empty attempt adds nothing.
		assertEquals(new HashSet<String>(Arrays.asList("佛跳墙", "火锅")), HXPreferenceUtils.getInstance().getSearchHistory());
	}

	@Test
	public void historyRowsAreDeletedOneByOneOrAllAtOnce() throws Exception {
		HXPreferenceUtils.getInstance().setSearchHistory(new HashSet<String>(Arrays.asList("火锅")));
		Intent fromMain = new Intent(app, SearchDinnerActivity.class).putExtra("city", "北京");
		ActivityController<SearchDinnerActivity> screen = Robolectric.buildActivity(SearchDinnerActivity.class, fromMain).setup();
		ListView list = screen.get().findViewById(R.id.hot_tag_list);
		Backend.until(() -> list.getAdapter() != null);
		// The long-click listener is called directly, with no view, at the position of the "火锅"
		// row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0); // "火锅"
		// Deleting the row asks in a dialog, and its yes button removes the keyword from the list
		// and from the preferences.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		assertEquals(Arrays.asList("titlebar,搜索历史"), rows(list));
		assertTrue(HXPreferenceUtils.getInstance().getSearchHistory().isEmpty());

		HXPreferenceUtils.getInstance().setSearchHistory(new HashSet<String>(Arrays.asList("家宴")));
		screen.pause().resume(); // the list is filled again whenever the screen comes back
		Backend.until(() -> rows(list).size() == 2);
		// The last adapter position lies outside the rows that `rows` returns, so it is a footer:
		// the clear-all row.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // 清除搜索历史
		assertEquals(Arrays.asList("titlebar,搜索历史"), rows(list));
		assertTrue(HXPreferenceUtils.getInstance().getSearchHistory().isEmpty());
	}

	@Test
	public void followingTheHostOfOneFoundDinnerMarksEveryRowOfThatHost() throws Exception {
		Backend.logIn("2", "token-user-2");
		// The result screen can also be opened with a tag instead of a keyword, together with the
		// city.
		Intent fromTag = new Intent(app, SearchDinnerResultActivity.class).putExtra("tag", "私房").putExtra("city", "北京");
		ListView found = results(Robolectric.buildActivity(SearchDinnerResultActivity.class, fromTag).setup().get());
		Backend.until(() -> rows(found).size() == 4); // 105, 106, 109 and 110, of hosts 12, 11, 13, 12
		List<Boolean> expected = new ArrayList<Boolean>();
		for (Object e : rows(found))
			expected.add(((Event) e).getIs_attention() || "12".equals(((Event) e).getHost_id()));
		assertFalse(((Event) rows(found).get(0)).getIs_attention());
		// Position equal to the header count is row 0, whose host is 12.
		found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.attentionButton).performClick();
		// Waiting on row 0 alone, then comparing every row, shows whether the follow reached the
		// other row of the same host.
		Backend.until(() -> ((Event) rows(found).get(0)).getIs_attention());
		List<Boolean> following = new ArrayList<Boolean>();
		for (Object e : rows(found))
			following.add(((Event) e).getIs_attention());
		assertEquals(expected, following);
	}

	@Test
	public void aThemeFromTheFeedShowsItsDinners() throws Exception {
		openCities(openMain(10)).performItemClick(null, 1, 0); // 上海, as a user picks it
		Backend.until(() -> StartTest.events() == 3);
		ListView feed = HomeFragment.listView.getRefreshableView();
		// The theme entry is the third feed row after the headers, and its item has theme type 1.
		int theme = feed.getHeaderViewsCount() + 2;
		assertEquals(1, ((Event) feed.getAdapter().getItem(theme)).getTheme_type());
		feed.getAdapter().getView(theme, null, feed).findViewById(R.id.themeContainer).performClick();
		// The feed's context is the main activity, which records the theme page's start.
		HomeThemeActivity page = follow((Activity) feed.getContext(), HomeThemeActivity.class);
		ListView events = page.findViewById(R.id.event_list);
		Backend.until(() -> rows(events).size() == 2);
		assertEquals(Arrays.asList("113", "114"), ids(events));
		assertEquals("114", opened(events, 1).getStringExtra("yt.intent.params1"));
		assertEquals("上海周末精选", text(page, R.id.theme_title));
		// The city line shows the number of dinners in the theme, 2 here.
		assertEquals("2个饭局", text(page, R.id.theme_city));
		page.findViewById(R.id.btn_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.wechat_share).performClick();
		assertFalse(share.isShowing());
		// Choosing the WeChat share closes the popup and shows an alert saying WeChat is not
		// installed.
		assertEquals("抱歉，您还没有安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aThemeRowsFavouriteAsksForALoginFirstThenTogglesOnTheServerAndItsHostCanBeFollowedAfter() throws Exception {
		// A theme page is opened by the "themeId" extra, here with an empty "imgUrl".
		Intent fromFeed = new Intent(app, HomeThemeActivity.class).putExtra("themeId", "115").putExtra("imgUrl", "");
		HomeThemeActivity page = Robolectric.buildActivity(HomeThemeActivity.class, fromFeed).setup().get();
		ListView events = page.findViewById(R.id.event_list);
		Backend.until(() -> rows(events).size() == 2);
		int first = events.getHeaderViewsCount();
		events.getAdapter().getView(first, null, events).findViewById(R.id.favoriteButton).performClick();
		// A guest's favourite tap starts the login screen for a result, and no favourite is made.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

		Backend.logIn("2", "token-user-2");
		// The favourites count is kept as a string, so it is parsed to check that it rises by
		// exactly 1.
		String before = ((Event) rows(events).get(0)).getFavorites_count();
		events.getAdapter().getView(first, null, events).findViewById(R.id.favoriteButton).performClick();
		// The item's `favorite_is_exist` flag turns "1" once the server has taken the favourite.
		Backend.until(() -> "1".equals(((Event) rows(events).get(0)).getFavorite_is_exist()));
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(((Event) rows(events).get(0)).getFavorites_count()));
		assertEquals(View.VISIBLE, events.getAdapter().getView(first, null, events).findViewById(R.id.unfavoriteButton).getVisibility());

		events.getAdapter().getView(first, null, events).findViewById(R.id.attentionButton).performClick(); // host 13, of both rows
		// Both rows share host 13, so the test waits on the second row and then checks the first
		// as well.
		Backend.until(() -> ((Event) rows(events).get(1)).getIs_attention());
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((Event) rows(events).get(0)).getIs_attention());
	}

	@Test
	public void aCopiedDinnerCodeOpensTheEventCard() throws Exception {
		// The code sits inside angle brackets after "饭口令". When the main screen opens it starts
		// the code card and empties the clipboard.
		clipboard.setText("复制这段话打开饭局：饭口令<103>");
		YouFanKLActivity card = follow(openMain(10), YouFanKLActivity.class);
		assertEquals("", clipboard.getText().toString());
		// The action button reads 立即查看 once the dinner has loaded into the card.
		Backend.until(() -> "立即查看".equals(text(card, R.id.btn_action)));
		assertEquals("串串香小聚", text(card, R.id.tv_event_title));
		assertEquals("98元", text(card, R.id.tv_event_price));
		card.findViewById(R.id.btn_action).performClick();
		Intent open = shadowOf(card).getNextStartedActivity();
		assertEquals(DinnerTableInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("103", open.getStringExtra("yt.intent.params1"));
		// Opening the detail with the id from the code also closes the card.
		assertTrue(card.isFinishing());
	}

	@Test
	public void anUnknownOrBrokenCodeOpensNoEvent() throws Exception {
		clipboard.setText("饭口令(999)");
		MainFragmentActivity main = openMain(10);
		YouFanKLActivity card = follow(main, YouFanKLActivity.class);
		// The card is still started for an id the server does not know; its button then offers to
		// reload, and a toast says the code has expired.
		Backend.until(() -> "重新加载".equals(text(card, R.id.btn_action)));
		assertEquals("饭口令已失效", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		card.findViewById(R.id.btn_action).performClick(); // tries again; the server still knows no such dinner
		Backend.until(() -> "饭口令已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(card).getNextStartedActivity());

		// Pausing and resuming the main screen makes it read the clipboard again.
		shell.pause();
		clipboard.setText("饭口令<101");
		shell.resume();
		// This code has no closing bracket, so no card is started, yet the clipboard is still
		// emptied.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("", clipboard.getText().toString());
	}

	@Test
	public void anH5BannerAndTheInsuranceLinkOpenTheirPagesInAWebView() throws Exception {
		openMain(10);
		ListView feed = HomeFragment.listView.getRefreshableView();
		View banner = null;
		// Scans the feed's rows from the top until one holds the banner view; the loop relies on
		// the feed having a banner row.
		for (int n = 0; banner == null; n++)
			banner = feed.getAdapter().getView(n, null, feed).findViewById(R.id.banner);
		// The banner's first child is its pager, which fills with 3 pages.
		ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
		Backend.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
		((View) pages.getAdapter().instantiateItem(pages, 2)).performClick(); // the third banner, an H5 page
		HomeTopWebViewActivity h5 = follow((Activity) feed.getContext(), HomeTopWebViewActivity.class);
		// The web view's last loaded URL is the third banner's link.
		assertEquals("http://www.meal-share.example/h5/summer", shadowOf(h5.getWebView()).getLastLoadedUrl());

		// The insurance page takes its address from the "url" extra, and its back button closes
		// the screen.
		Intent fromDetail = new Intent(app, FanBaoWebViewActivity.class).putExtra("url", "http://www.meal-share.example/h5/insurance");
		FanBaoWebViewActivity insurance = Robolectric.buildActivity(FanBaoWebViewActivity.class, fromDetail).setup().get();
		assertEquals("http://www.meal-share.example/h5/insurance", shadowOf(insurance.getWebView()).getLastLoadedUrl());
		insurance.findViewById(R.id.back_btn).performClick();
		assertTrue(insurance.isFinishing());
	}
}
