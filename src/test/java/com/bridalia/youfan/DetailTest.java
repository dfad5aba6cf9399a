package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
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

import app.home.HomeFragment;

/** Jobs 12-15: a dinner's detail, favourites, follows and a host's public page. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void startServer() throws Exception {
		Backend.start();
		Backend.freshInstall();
	}

	/** The main screen with its home feed, reached through the guide's skip button. */
	static MainFragmentActivity home() throws Exception {
		// the shell keeps its fragments in statics; a fresh process starts without an earlier test's
		MainFragmentActivity.fragmentCache.clear();
		HomeFragment.listView = null;
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		guide.findViewById(R.id.login).performClick();
		return StartTest.openMain(shadowOf(guide).getNextStartedActivity());
	}

	/** Taps the home row of the given position and opens the detail the way the feed starts it. */
	static DinnerTableInfoActivity openDetail(MainFragmentActivity main, int row) throws Exception {
		ListView list = HomeFragment.listView.getRefreshableView();
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		DinnerTableInfoActivity detail = Robolectric.buildActivity(DinnerTableInfoActivity.class, intent).setup().get();
		Backend.until(() -> text(detail, R.id.dinner_tabel_title_tv).length() > 0);
		return detail;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Launches the screen the intent names and lets its first answers arrive. */
	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The rows of a pull-to-refresh list (header rows left out). */
	static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int n) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
	}

	@Test
	public void aDinnerOpenedFromTheHomeListShowsTitlePriceHostAndComments() throws Exception {
		DinnerTableInfoActivity detail = openDetail(home(), 0);
		assertEquals("麻辣江湖家宴", text(detail, R.id.dinner_tabel_title_tv));
		assertEquals("168元", text(detail, R.id.dinner_tabel_type_price));
		assertEquals("王师傅的川味小馆", text(detail, R.id.tv_host_name));
		assertEquals("饭局评论  (6)", text(detail, R.id.comment_count_tv));
		assertEquals(5, ((ViewGroup) detail.findViewById(R.id.dinner_comment_count_gv)).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.more_comments_rl).getVisibility());
	}

	@Test
	public void aFavouriteMadeOnTheDetailShowsInMyFavouritesWhereItCanBeRemoved() throws Exception {
		Backend.logIn("1", "token-user-1");
		DinnerTableInfoActivity detail = openDetail(home(), 2);
		assertEquals("串串香小聚", text(detail, R.id.dinner_tabel_title_tv));
		detail.findViewById(R.id.unfavorite_iv).performClick();
		Backend.until(() -> detail.findViewById(R.id.favorite_iv).getVisibility() == View.VISIBLE);

		UserFavoriteActivity mine = Robolectric.buildActivity(UserFavoriteActivity.class).setup().get();
		ListView list = rows(mine, R.id.dinner_list);
		Backend.until(() -> count(list) > 0);
		int before = count(list);
		View first = row(list, 0);
		assertEquals("串串香小聚", ((TextView) first.findViewById(R.id.titleText)).getText().toString());
		first.findViewById(R.id.unfavoriteButton).performClick();
		Backend.until(() -> count(list) == before - 1);
	}

	@Test
	public void aHostFollowedFromTheDetailShowsInMyFollowedHostsWhereItCanBeUnfollowed() throws Exception {
		Backend.logIn("1", "token-user-1");
		DinnerTableInfoActivity detail = openDetail(home(), 0);
		assertEquals("关注", text(detail, R.id.attention_tv));
		detail.findViewById(R.id.attention_tv).performClick();
		Backend.until(() -> text(detail, R.id.attention_tv).equals("已关注"));

		UserAttentionHostActivity mine = Robolectric.buildActivity(UserAttentionHostActivity.class).setup().get();
		ListView list = rows(mine, R.id.user_attention_list);
		Backend.until(() -> count(list) == 2);
		View first = row(list, 0);
		assertEquals("王师傅的川味小馆", ((TextView) first.findViewById(R.id.tv_hostname)).getText().toString());
		first.findViewById(R.id.tv_add).performClick();
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_ok).performClick();
		Backend.until(() -> count(list) == 1);
	}

	@Test
	public void recommendedHostsShowWhichAreFollowedAndFollowTheOthers() throws Exception {
		Backend.logIn("3", "token-user-3");
		UserRecommendHostActivity page = Robolectric.buildActivity(UserRecommendHostActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.users_host_list);
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		TextView button = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_host_action);
		assertEquals("+ 关注", button.getText().toString());
		button.performClick();
		Backend.until(() -> "已关注".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_host_action)).getText().toString()));
		// the server keeps it: the list read again marks the host followed
		UserRecommendHostActivity again = Robolectric.buildActivity(UserRecommendHostActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.users_host_list);
		Backend.until(() -> list2.getAdapter() != null && "已关注".equals(((TextView) list2.getAdapter().getView(1, null, list2).findViewById(R.id.toggle_host_action)).getText().toString()));
	}

	@Test
	public void theHostPageOpenedFromTheDetailShowsItsWordsCommentsAndEvents() throws Exception {
		Backend.logIn("2", "token-user-2");
		DinnerTableInfoActivity detail = openDetail(home(), 0);
		detail.findViewById(R.id.iv_host_icon).performClick();
		HostInfoActivity host = open(HostInfoActivity.class, shadowOf(detail).getNextStartedActivity());
		Backend.until(() -> text(host, R.id.tv_host_name).length() > 0);
		assertEquals("王师傅的川味小馆", text(host, R.id.tv_host_name));
		assertEquals("已关注", text(host, R.id.btn_attention));
		assertEquals("7", text(host, R.id.tv_comment_count));

		host.findViewById(R.id.rl_hoster_words).performClick();
		HostWordActivity words = open(HostWordActivity.class, shadowOf(host).getNextStartedActivity());
		assertEquals("做了二十年川菜，想把家里的味道分享给你。", text(words, R.id.word_text));

		host.findViewById(R.id.rl_comment_count).performClick();
		CommentInfoActivity comments = open(CommentInfoActivity.class, shadowOf(host).getNextStartedActivity());
		ListView commentList = rows(comments, R.id.dining_party_comment_list);
		Backend.until(() -> count(commentList) == 7);

		host.findViewById(R.id.host_table_events_layout).performClick();
		HostOnlineEventActivity events = open(HostOnlineEventActivity.class, shadowOf(host).getNextStartedActivity());
		ListView eventList = rows(events, R.id.event_list);
		Backend.until(() -> count(eventList) == 3);
	}

	@Test
	public void followingOnTheHostPageAsksBeforeUnfollowingAndNeedsALogin() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostInfoActivity.class).putExtra("hostid", "12");
		HostInfoActivity guest = Robolectric.buildActivity(HostInfoActivity.class, intent).setup().get();
		Backend.until(() -> text(guest, R.id.tv_host_name).length() > 0);
		guest.findViewById(R.id.btn_attention).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		Backend.logIn("2", "token-user-2");
		HostInfoActivity host = Robolectric.buildActivity(HostInfoActivity.class, intent).setup().get();
		Backend.until(() -> text(host, R.id.tv_host_name).length() > 0);
		assertEquals("关注", text(host, R.id.btn_attention));
		host.findViewById(R.id.btn_attention).performClick();
		Backend.until(() -> text(host, R.id.btn_attention).equals("已关注"));
		String followers = text(host, R.id.tv_areaName);
		host.findViewById(R.id.btn_attention).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Backend.until(() -> text(host, R.id.btn_attention).equals("关注"));
		assertEquals(Integer.parseInt(followers) - 1, Integer.parseInt(text(host, R.id.tv_areaName)));
	}
}
