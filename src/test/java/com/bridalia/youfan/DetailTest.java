/*
 * Robolectric tests that drive a dinner's detail screen, favourites, host follows and a host's
 * public page, with the backend started fresh before every test. Each screen is built either by
 * tapping through from the guide and the home feed, or straight from an intent that carries an
 * event or host id. The helpers then wait for the loaded text before asserting. `next` reads the
 * intent the previous activity recorded as started and builds that screen, so a test can chain
 * screens click by click. `Backend.logIn` is called before building the screens that are meant to
 * see a user.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableOtherServiceActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.HostInfoActivity;
import com.bridalia.youfan.useractivity.HostOnlineEventActivity;
import com.bridalia.youfan.useractivity.HostWordActivity;
import com.bridalia.youfan.useractivity.UserAttentionHostActivity;
import com.bridalia.youfan.useractivity.UserFavoriteActivity;
import com.bridalia.youfan.useractivity.UserRecommendHostActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;

/** Jobs 12-15: a dinner's detail, favourites, follows and a host's public page. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Runs before every test, so each one begins from `Backend.start` and `Backend.freshInstall`;
	 * the fixed titles, counts and follow states asserted below assume that starting point.
	 */
	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
	}

	/** Taps a row of the home feed (reached through the guide's skip) and opens the detail it starts. */
	static DinnerTableInfoActivity fromHome(int row) throws Exception {
		// the shell keeps its fragments in statics; a fresh process starts without an earlier test's
		MainFragmentActivity.fragmentCache.clear();
		// `listView` is a static; clearing it here means the feed read below can only come from
		// the main screen opened in this call.
		HomeFragment.listView = null;
		MainActivity guide = Backend.guide();
		// The guide's login button is the skip that starts the main screen; the intent it records
		// is handed to `StartTest.openMain`.
		guide.findViewById(R.id.login).performClick();
		MainFragmentActivity main = StartTest.openMain(shadowOf(guide).getNextStartedActivity());
		ListView list = HomeFragment.listView.getRefreshableView();
		// Header rows come first in the adapter: with one header, row 0 is position 1. `getView`
		// builds a fresh row view so the item listener receives a real view.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The tap records a start of the detail screen; `next` builds it from that intent and
		// `loaded` waits for its data.
		return loaded(next(DinnerTableInfoActivity.class, main));
	}

	/** The detail as the other lists and the push message open it: the event id under params1. */
	static DinnerTableInfoActivity detail(String eventId) throws Exception {
		// Every direct opening of the detail passes the event id as a string extra under
		// "yt.intent.params1"; an unknown id such as "999" is used to reach the error path.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DinnerTableInfoActivity.class);
		return loaded(Robolectric.buildActivity(DinnerTableInfoActivity.class, intent.putExtra("yt.intent.params1", eventId)).setup().get());
	}

	static DinnerTableInfoActivity loaded(DinnerTableInfoActivity detail) throws Exception {
		// The title starts empty and is filled once the detail arrives, so every assertion on a
		// detail waits here first.
		Backend.until(() -> text(detail, R.id.dinner_tabel_title_tv).length() > 0);
		return detail;
	}

	/** Launches the screen that the activity started last, with the intent it started it with. */
	static <T extends Activity> T next(Class<T> type, Activity from) {
		// Robolectric hands out started intents in order and removes each one it returns, so a
		// second call sees the next start, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// `setup` runs the activity through create, start and resume, as Android would on launch.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Rows of a list, its header rows left out. */
	static int count(ListView list) {
		// A null adapter counts as 0, so waiting conditions can call this before a list is filled.
		// For example, 7 adapter items with 1 header and 1 footer give 5 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int n) {
		// Row n sits after the header rows, and the view is built fresh from the adapter rather
		// than taken from the screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
	}

	@Test
	public void aDinnerOpenedFromTheHomeListShowsTitlePriceHostAndComments() throws Exception {
		DinnerTableInfoActivity detail = fromHome(0);
		assertEquals("麻辣江湖家宴", text(detail, R.id.dinner_tabel_title_tv));
		assertEquals("168元", text(detail, R.id.dinner_tabel_type_price));
		assertEquals("王师傅的川味小馆", text(detail, R.id.tv_host_name));
		assertEquals("成局人数 ：4-10人   已报名6人,已成局", text(detail, R.id.tv_dinner_tab_count)); // seats as booking counts them: 3 and orders 501, 505
		assertEquals("饭局评论  (6)", text(detail, R.id.comment_count_tv));
		// five comments shown, the rest behind "all comments"
		assertEquals(5, ((ViewGroup) detail.findViewById(R.id.dinner_comment_count_gv)).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.more_comments_rl).getVisibility());
	}

	@Test
	public void theBookingRowFollowsTheKindOfDinnerAndItsSlot() throws Exception {
		// Event 105 is a private kitchen: its booking row shows a reception range instead of a
		// seat count, and the other-services row is visible.
		DinnerTableInfoActivity table = detail("105");
		assertEquals("私房菜", text(table, R.id.tv_dinner_tab_type_zhan_jian));
		assertEquals("接待人数 ：6-10人", text(table, R.id.tv_dinner_tab_count));
		assertEquals(View.VISIBLE, table.findViewById(R.id.other_service_rl).getVisibility());
		table.findViewById(R.id.other_service_rl).performClick();
		TableOtherServiceActivity services = next(TableOtherServiceActivity.class, table);
		// The services screen fills after loading, so the test waits for the first value before
		// checking the fourth.
		Backend.until(() -> text(services, R.id.firstServiceView).equals("提供"));
		assertEquals("最多3小时", text(services, R.id.fourthServiceView));

		DinnerTableInfoActivity formed = detail("103");
		assertEquals("成局人数 ：3-12人   已报名5人,已成局", text(formed, R.id.tv_dinner_tab_count));
		// A group dinner that has formed hides the other-services row; event 112 has finished, so
		// its submit button cannot be tapped.
		assertEquals(View.GONE, formed.findViewById(R.id.other_service_rl).getVisibility());
		DinnerTableInfoActivity finished = detail("112");
		assertFalse(finished.findViewById(R.id.submit_btn).isClickable());

		Intent gone = new Intent(RuntimeEnvironment.getApplication(), DinnerTableInfoActivity.class).putExtra("yt.intent.params1", "999");
		// Only the error toast is checked for the unknown id, so the activity itself is not kept.
		Robolectric.buildActivity(DinnerTableInfoActivity.class, gone).setup();
		Backend.until(() -> "获取数据失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aGuestWhoTapsTheHeartLogsInFirstAndTheFavouriteIsMadeAfter() throws Exception {
		DinnerTableInfoActivity detail = detail("104");
		detail.findViewById(R.id.unfavorite_iv).performClick();
		// The login screen is started for a result, so it is read from the for-result queue rather
		// than the plain one.
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Backend.logIn("2", "token-user-2");
		// The test logs in and then delivers RESULT_OK back to the detail; the favourite is only
		// expected to appear after that result.
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
		Backend.until(() -> detail.findViewById(R.id.favorite_iv).getVisibility() == View.VISIBLE);
		DinnerTableInfoActivity again = detail("104"); // the server keeps it
		assertEquals(View.VISIBLE, again.findViewById(R.id.favorite_iv).getVisibility());
		again.findViewById(R.id.favorite_iv).performClick(); // and the heart takes it off again
		// Tapping the filled heart removes the favourite, and the empty heart is shown again.
		Backend.until(() -> again.findViewById(R.id.unfavorite_iv).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aFavouriteMadeOnTheDetailShowsInMyFavouritesWhereItCanBeRemoved() throws Exception {
		Backend.logIn("1", "token-user-1");
		DinnerTableInfoActivity detail = fromHome(2);
		assertEquals("串串香小聚", text(detail, R.id.dinner_tabel_title_tv));
		detail.findViewById(R.id.unfavorite_iv).performClick();
		Backend.until(() -> detail.findViewById(R.id.favorite_iv).getVisibility() == View.VISIBLE);

		// The favourites screen is built without extras and reads the logged-in user's favourites.
		ListView list = rows(Robolectric.buildActivity(UserFavoriteActivity.class).setup().get(), R.id.dinner_list);
		Backend.until(() -> count(list) > 0);
		// The count is taken once the list has filled, so removing the first row must leave
		// exactly one fewer.
		int before = count(list);
		assertEquals("串串香小聚", ((TextView) row(list, 0).findViewById(R.id.titleText)).getText().toString());
		row(list, 0).findViewById(R.id.unfavoriteButton).performClick();
		Backend.until(() -> count(list) == before - 1);
	}

	@Test
	public void aHostFollowedFromTheDetailShowsInMyFollowedHostsWhereItCanBeUnfollowed() throws Exception {
		Backend.logIn("1", "token-user-1");
		DinnerTableInfoActivity detail = fromHome(0);
		assertEquals("关注", text(detail, R.id.attention_tv));
		detail.findViewById(R.id.attention_tv).performClick();
		Backend.until(() -> text(detail, R.id.attention_tv).equals("已关注"));

		ListView list = rows(Robolectric.buildActivity(UserAttentionHostActivity.class).setup().get(), R.id.user_attention_list);
		// Two followed hosts are expected, the first being the one just followed on the detail.
		Backend.until(() -> count(list) == 2);
		assertEquals("王师傅的川味小馆", ((TextView) row(list, 0).findViewById(R.id.tv_hostname)).getText().toString());
		row(list, 0).findViewById(R.id.tv_add).performClick();
		// Unfollowing asks for confirmation in a popup window; its OK button carries out the
		// unfollow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_ok).performClick();
		Backend.until(() -> count(list) == 1);
	}

	@Test
	public void recommendedHostsShowWhichAreFollowedAndFollowTheOthers() throws Exception {
		Backend.logIn("3", "token-user-3");
		ListView list = (ListView) Robolectric.buildActivity(UserRecommendHostActivity.class).setup().get().findViewById(R.id.users_host_list);
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // a header and three hosts
		// Position 1 is the first host, because this plain ListView's position 0 is its header.
		TextView follow = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_host_action);
		assertEquals("+ 关注", follow.getText().toString());
		follow.performClick();
		// The row view is built again from the adapter after the tap, so the label reflects the
		// adapter's updated data.
		Backend.until(() -> "已关注".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_host_action)).getText().toString()));
		// the server keeps it: the list read again marks the host followed
		ListView again = (ListView) Robolectric.buildActivity(UserRecommendHostActivity.class).setup().get().findViewById(R.id.users_host_list);
		Backend.until(() -> again.getAdapter() != null && "已关注".equals(((TextView) again.getAdapter().getView(1, null, again).findViewById(R.id.toggle_host_action)).getText().toString()));
	}

	@Test
	public void theHostPageOpenedFromTheDetailShowsItsWordsCommentsAndEvents() throws Exception {
		Backend.logIn("2", "token-user-2");
		DinnerTableInfoActivity detail = fromHome(0);
		detail.findViewById(R.id.iv_host_icon).performClick();
		HostInfoActivity host = next(HostInfoActivity.class, detail);
		Backend.until(() -> text(host, R.id.tv_host_name).equals("王师傅的川味小馆"));
		// User 2 already follows this host, so the page opens with the followed label.
		assertEquals("已关注", text(host, R.id.btn_attention));
		// The host page counts 7 comments across the host's dinners, while this one dinner showed
		// 6.
		assertEquals("7", text(host, R.id.tv_comment_count));

		host.findViewById(R.id.rl_hoster_words).performClick();
		// Tapping each row of the host page records a start of its sub-screen, which `next` then
		// builds and reads.
		assertEquals("做了二十年川菜，想把家里的味道分享给你。", text(next(HostWordActivity.class, host), R.id.word_text));
		host.findViewById(R.id.rl_comment_count).performClick();
		ListView comments = rows(next(CommentInfoActivity.class, host), R.id.dining_party_comment_list);
		Backend.until(() -> count(comments) == 7);
		host.findViewById(R.id.host_table_events_layout).performClick();
		ListView events = rows(next(HostOnlineEventActivity.class, host), R.id.event_list);
		Backend.until(() -> count(events) == 3); // 101, 103, 108: the host's open group dinners
	}

	@Test
	public void followingOnTheHostPageNeedsALoginAndAsksBeforeUnfollowing() throws Exception {
		// The host page takes the host id as a string extra under "hostid".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostInfoActivity.class).putExtra("hostid", "12");
		HostInfoActivity guest = Robolectric.buildActivity(HostInfoActivity.class, intent).setup().get();
		Backend.until(() -> text(guest, R.id.tv_host_name).length() > 0);
		guest.findViewById(R.id.btn_attention).performClick();
		// A guest's tap on follow starts the login screen directly, not for a result, so the plain
		// queue is read here.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		Backend.logIn("2", "token-user-2");
		// After logging in, a new host page is built from the same intent so it loads with the
		// user's follow state.
		HostInfoActivity host = Robolectric.buildActivity(HostInfoActivity.class, intent).setup().get();
		Backend.until(() -> text(host, R.id.btn_attention).equals("关注"));
		host.findViewById(R.id.btn_attention).performClick();
		Backend.until(() -> text(host, R.id.btn_attention).equals("已关注"));
		// `tv_areaName` holds the follower count as digits. If it reads 5 after following, it must
		// read 4 once unfollowed.
		int followers = Integer.parseInt(text(host, R.id.tv_areaName));
		host.findViewById(R.id.btn_attention).performClick();
		// Unfollowing asks first in an AlertDialog, and the negative button is the one that
		// carries the unfollow out here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Backend.until(() -> text(host, R.id.btn_attention).equals("关注"));
		assertEquals(followers - 1, Integer.parseInt(text(host, R.id.tv_areaName)));
	}

	@Test
	public void aHostPageThatFailsToLoadSaysSoAndItsRowsDoNothingWhenTapped() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostInfoActivity.class).putExtra("hostid", "999");
		HostInfoActivity host = Robolectric.buildActivity(HostInfoActivity.class, intent).setup().get();
		// Host 999 fails to load, and the toast is the only sign of it.
		Backend.until(() -> "获取信息失败,请稍后重试.".equals(ShadowToast.getTextOfLatestToast())); // the server: 主人不存在
		host.findViewById(R.id.rl_comment_count).performClick();
		host.findViewById(R.id.rl_hoster_words).performClick();
		// With no host loaded, the comment and words rows start nothing and the page stays open.
		assertEquals(null, shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());
	}
}
