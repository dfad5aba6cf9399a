/*
 * Opens screens directly with the extras each one reads, and checks that each reaches the resumed
 * state with something in its content view. Further tests reserve a dinner party the server cannot
 * find, press a back icon, and show a conversation list fragment in the main screen. Before each
 * test the backend is started, reset, logged in as user 3 and given host id 11. Where a screen
 * loads asynchronously, the tests wait about 300 ms of wall-clock time through Backend.until
 * before asserting.
 */
package com.bridalia.youfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.youfan.dinnerpartyactivity.DinnerPartyInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerStartTimeActivity;
import com.bridalia.youfan.dinnerpartyactivity.OtherCityActivity;
import com.bridalia.youfan.dinnerpartyactivity.ScheduleSettingActivity;
import com.bridalia.youfan.dinnerpartyactivity.TablePartyNoticeActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableScheduleActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableStartTimeActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.timecalendar.TimessquareActivity;
import com.bridalia.youfan.useractivity.DinnerHostXuzhiActivity;
import com.bridalia.youfan.useractivity.FriendCommentDinnerActivity;
import com.bridalia.youfan.useractivity.FriendInDinnerActivity;
import com.bridalia.youfan.useractivity.FriendPersonDyanmicActivity;
import com.bridalia.youfan.useractivity.HostAttentionShiKeActivity;
import com.bridalia.youfan.useractivity.HostInfoAddPhotoH5Activity;
import com.bridalia.youfan.useractivity.HostInfoModifyAutographActivity;
import com.bridalia.youfan.useractivity.HostInfoModifyIntroduceActivity;
import com.bridalia.youfan.useractivity.HostUserInfoActivity;
import com.bridalia.youfan.useractivity.MyAttenttionActivity;
import com.bridalia.youfan.useractivity.UserBindingPhoneActivity;
import com.bridalia.youfan.useractivity.UserCenterActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoActivity;
import com.bridalia.youfan.useractivity.UserRecommendFriendActivity;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.gartavik.ConversationListFragment;
import fragment.FragmentSwitcher;

/** The screens of other versions that nothing starts: each opens with its layout, as its old callers start it. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

	@Before
	public void logInTheHost() throws Exception {
		Backend.start();
		Backend.freshInstall();
		Backend.logIn("3", "token-user-3");
		// The stored host id 11 goes with user 3's login, so host screens see a logged-in host.
		HXPreferenceUtils.getInstance().setLoginHostId("11");
	}

	/**
	 * Extras come as alternating name and value pairs. Names are cast to String and values to
	 * Serializable, so an odd count or a value of any other type throws.
	 */
	static Intent open(Class<?> screen, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
		}
		return intent;
	}

	@Test
	public void eachScreenOfAnotherVersionOpensWithItsLayout() throws Exception {
		// TimessquareActivity gets a dinner party with one schedule dated three days ahead (3 ×
		// 86400000 ms), formatted as yyyy-MM-dd.
		EventInfo dinnerParty = new EventInfo();
		dinnerParty.setSchedules(new ArrayList<>(Arrays.asList(new EventInfo.Schedule(new JSONObject()
				.put("dinner_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L)))))));
		List<Intent> intents = Arrays.asList(
				open(LoginOldActivity.class, "from", "home"),
				open(RegisterActivity.class, "from", "home"),
				open(DinnerPartyInfoActivity.class, "yt.intent.params1", "101"),
				open(UserFriendInfoActivity.class, "userId", "2"),
				open(FriendInDinnerActivity.class, "friendId", "2"),
				open(FriendCommentDinnerActivity.class, "friendId", "2"),
				open(FriendPersonDyanmicActivity.class, "userId", "2"),
				open(UserCenterActivity.class, "userId", "3"),
				open(MyAttenttionActivity.class),
				open(UserBindingPhoneActivity.class),
				open(OtherCityActivity.class),
				open(HostUserInfoActivity.class),
				open(HostInfoModifyAutographActivity.class, "value", "好吃不贵"),
				open(HostInfoModifyIntroduceActivity.class, "value", "家常菜"),
				open(HostInfoAddPhotoH5Activity.class, "images", new ArrayList<>(Arrays.asList("/img/user3.png")), "hostid", "11"),
				open(HostAttentionShiKeActivity.class, "type", 1),
				open(DinnerHostXuzhiActivity.class),
				open(UserRecommendFriendActivity.class),
				open(ScheduleSettingActivity.class, "dinnerId", "101", "day", "2026-08-10 00:00:00", "price", "88"),
				open(TableScheduleActivity.class, "id", "101", "imgUrl", "/img/user3.png", "title", "家宴"),
				open(TimessquareActivity.class, "dinnerParty", dinnerParty),
				open(DinnerStartTimeActivity.class),
				open(TableStartTimeActivity.class),
				open(TablePartyNoticeActivity.class));
		for (Intent intent : intents) {
			// The activity class is recovered from each Intent's component name, so every screen
			// in the list is built from its own Intent.
			Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			// Waits 300 ms of wall-clock time, so the screen's pending answers arrive before the
			// check.
			long answered = System.currentTimeMillis() + 300;
			Backend.until(() -> System.currentTimeMillis() > answered);
			// The class name is the assertion message, so a failure names the screen that did not
			// open.
			assertTrue(intent.getComponent().getClassName(), screen.isResumed()
					&& ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
		}
	}

	/** A dinner party the server does not know (404): reserving tells the user of the server's fault instead of crashing. */
	@Test
	public void reservingADinnerPartyThatDidNotLoadSaysTheServerFailed() throws Exception {
		DinnerPartyInfoActivity party = Robolectric.buildActivity(DinnerPartyInfoActivity.class,
				open(DinnerPartyInfoActivity.class, "yt.intent.params1", "999")).setup().get();
		// Gives the failed load time to arrive before the reserve button is pressed.
		long answered = System.currentTimeMillis() + 300;
		Backend.until(() -> System.currentTimeMillis() > answered);
		party.findViewById(R.id.hd_reserve_button).performClick();
		assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	/** The back icon in the title closes the list of dinners a friend attended. */
	@Test
	public void theBackIconClosesTheDinnersAFriendAttended() throws Exception {
		FriendInDinnerActivity dinners = Robolectric.buildActivity(FriendInDinnerActivity.class,
				open(FriendInDinnerActivity.class, "friendId", "2")).setup().get();
		Backend.until(() -> true);
		dinners.findViewById(R.id.title_image).performClick();
		assertTrue(dinners.isFinishing());
	}

	@Test
	public void theOlderConversationListShowsInTheMainScreenWithTheServiceChat() throws Exception {
		// Signs the chat client in as user 3 and waits until the chat manager reports that user as
		// current.
		HuanXinLogin.getInstance().login("youfanapp_3", "chat-3", RuntimeEnvironment.getApplication(), null);
		Backend.until(() -> "youfanapp_3".equals(EMChatManager.getInstance().getCurrentUser()));
		// The main screen is built first, so FragmentSwitcher has a running screen to show the
		// fragment in.
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		ConversationListFragment conversations = new ConversationListFragment();
		FragmentSwitcher.showFragment(conversations);
		long answered = System.currentTimeMillis() + 300;
		Backend.until(() -> System.currentTimeMillis() > answered);
		ListView chats = (ListView) conversations.getView().findViewById(R.id.chat_list);
		MessagesTest.row(chats, "youfanapp_kefu"); // among the host's conversations (a dinner group's, when an earlier test wrote there)
		// Logs the chat client out, leaving no chat user signed in when the test ends.
		EMChatManager.getInstance().logout();
	}
}
