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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.home.HomeFragment;

/** Jobs 7-11: the city, the search, a theme, a shared dinner code and the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
		HXPreferenceUtils prefs = HXPreferenceUtils.getInstance();
		prefs.setCity("北京");
		prefs.setCountry(1);
		prefs.setSearchHistory(new HashSet<String>());
	}

	static org.robolectric.android.controller.ActivityController<MainFragmentActivity> shell;

	/** The app from its start: the guide's skip button leads to the main screen and its home feed. */
	static MainFragmentActivity openMain(int rows) throws Exception {
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		guide.findViewById(R.id.login).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		shell = Robolectric.buildActivity(MainFragmentActivity.class, next).setup();
		Backend.until(() -> StartTest.events() == rows);
		return shell.get();
	}

	/** The main screen goes as Android ends it, so the next test's one starts afresh. */
	@After
	public void closeMain() {
		if (shell != null)
			shell.pause().stop().destroy();
		shell = null;
	}

	/** The activity the given one started last, built the way Android builds it. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The rows of a list, its header and footer rows left out. */
	static List<Object> rows(ListView list) {
		List<Object> out = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		for (int n = list.getHeaderViewsCount(); adapter != null && n < adapter.getCount() - list.getFooterViewsCount(); n++)
			out.add(adapter.getItem(n));
		return out;
	}

	static List<String> ids(ListView list) {
		List<String> out = new ArrayList<String>();
		for (Object e : rows(list))
			out.add(((Event) e).getId());
		return out;
	}

	@Test
	public void pickingAnotherCityReloadsTheFeedForIt() throws Exception {
		MainFragmentActivity main = openMain(10);
		main.findViewById(R.id.city).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cities = popup.getContentView().findViewById(R.id.city_list_view);
		Backend.until(() -> rows(cities).size() == 3);
		int shanghai = 1;
		assertEquals("上海", ((CityBean) cities.getAdapter().getItem(shanghai)).getCn_name());
		cities.performItemClick(null, shanghai, 0);
		assertFalse(popup.isShowing());
		assertEquals("上海", ((TextView) main.findViewById(R.id.city)).getText().toString());
		Backend.until(() -> StartTest.events() == 3);
		assertEquals("上海", HXPreferenceUtils.getInstance().getCity());
	}

	@Test
	public void aKeywordAndAHotTagFindTheirDinnersAndTheHistoryKeepsTheKeyword() throws Exception {
		MainFragmentActivity main = openMain(10);
		main.findViewById(R.id.search_icon).performClick();
		SearchDinnerActivity search = follow(main, SearchDinnerActivity.class);
		((TextView) search.findViewById(R.id.search_input)).setText("家宴");
		search.findViewById(R.id.search_btn).performClick();
		assertTrue(search.isFinishing());
		SearchDinnerResultActivity result = follow(search, SearchDinnerResultActivity.class);
		ListView found = ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.result_list)).getRefreshableView();
		Backend.until(() -> rows(found).size() == 2);
		assertEquals(java.util.Arrays.asList("101", "109"), ids(found));

		main.findViewById(R.id.search_icon).performClick();
		search = follow(main, SearchDinnerActivity.class);
		ListView tags = search.findViewById(R.id.hot_tag_list);
		Backend.until(() -> tags.getAdapter() != null);
		assertEquals(2, rows(tags).size()); // the history's title and the keyword
		assertEquals("家宴", rows(tags).get(1));
		ViewGroup flow = tags.getAdapter().getView(0, null, tags).findViewById(R.id.hotTagFlow);
		assertEquals("川菜", ((TextView) flow.getChildAt(0)).getText().toString());
		flow.getChildAt(0).performClick();
		result = follow(search, SearchDinnerResultActivity.class);
		ListView tagged = ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.result_list)).getRefreshableView();
		Backend.until(() -> rows(tagged).size() == 5);
		for (Object e : rows(tagged))
			assertEquals("川菜", ((Event) e).getMenu_style());
	}

	@Test
	public void aThemeFromTheFeedShowsItsDinners() throws Exception {
		HXPreferenceUtils.getInstance().setCity("上海");
		openMain(3);
		ListView feed = HomeFragment.listView.getRefreshableView();
		int theme = feed.getHeaderViewsCount() + 2;
		assertEquals(1, ((Event) feed.getAdapter().getItem(theme)).getTheme_type());
		Activity main = (Activity) feed.getContext();
		feed.getAdapter().getView(theme, null, feed).findViewById(R.id.themeContainer).performClick();
		HomeThemeActivity page = follow(main, HomeThemeActivity.class);
		ListView events = page.findViewById(R.id.event_list);
		Backend.until(() -> rows(events).size() == 2);
		assertEquals(java.util.Arrays.asList("113", "114"), ids(events));
		assertEquals("上海周末精选", ((TextView) page.findViewById(R.id.theme_title)).getText().toString());
		assertEquals("2个饭局", ((TextView) page.findViewById(R.id.theme_city)).getText().toString());
	}

	@Test
	public void aCopiedDinnerCodeOpensTheEventCard() throws Exception {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("复制这段话打开饭局：饭口令<103>");
		MainFragmentActivity main = openMain(10);
		assertEquals("", clipboard.getText().toString());
		YouFanKLActivity card = follow(main, YouFanKLActivity.class);
		TextView open = card.findViewById(R.id.btn_action);
		Backend.until(() -> "立即查看".equals(open.getText().toString()));
		assertEquals("串串香小聚", ((TextView) card.findViewById(R.id.tv_event_title)).getText().toString());
		assertEquals("98元", ((TextView) card.findViewById(R.id.tv_event_price)).getText().toString());
		open.performClick();
		assertEquals("103", shadowOf(card).getNextStartedActivity().getStringExtra("yt.intent.params1"));
		assertTrue(card.isFinishing());
	}

	@Test
	public void anH5BannerAndTheInsuranceLinkOpenTheirPagesInAWebView() throws Exception {
		openMain(10);
		ListView feed = HomeFragment.listView.getRefreshableView();
		Activity main = (Activity) feed.getContext();
		View banner = null;
		for (int n = 0; banner == null; n++)
			banner = feed.getAdapter().getView(n, null, feed).findViewById(R.id.banner);
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) ((ViewGroup) banner).getChildAt(0);
		Backend.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
		((View) pages.getAdapter().instantiateItem(pages, 2)).performClick();
		HomeTopWebViewActivity h5 = follow(main, HomeTopWebViewActivity.class);
		assertEquals("http://www.meal-share.example/h5/summer", shadowOf(h5.getWebView()).getLastLoadedUrl());

		Intent insurance = new Intent(main, FanBaoWebViewActivity.class).putExtra("url", "http://www.meal-share.example/h5/insurance");
		FanBaoWebViewActivity fanbao = Robolectric.buildActivity(FanBaoWebViewActivity.class, insurance).setup().get();
		assertEquals("http://www.meal-share.example/h5/insurance", shadowOf(fanbao.getWebView()).getLastLoadedUrl());
		fanbao.findViewById(R.id.back_btn).performClick();
		assertTrue(fanbao.isFinishing());
	}
}
