/*
 * Shows another user's profile above three pull-to-refresh lists of moments, favourite events and
 * followed hosts. onResume calls loadFriendInfo and then loads each list once for the "userId"
 * extra; each list request uses its own new Operator and a callback given this activity. For tabs
 * 1 to 3, switchTab leaves one tab highlighted and its list visible, and currentTab records which.
 * The action button, friend removal, request acceptance and host following work from user, friend,
 * actionType and hostId, which this class never assigns, and send through the shared
 * requestOperator made in findViews.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.EventListAdapter;
import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.FavoriteEvent;
import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.PayAttentionPopWindow;
import com.bridalia.youfan.R;
import app.adapter.FriendAttentionHostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友信息界面
 * 
 */
public class UserFriendInfoNewActivity extends BaseActivity {

	@ViewInject(R.id.friend_moments_tab)
	private RelativeLayout momentsTab;
	@ViewInject(R.id.friend_favorites_tab)
	private RelativeLayout favoritesTab;
	@ViewInject(R.id.friend_hosts_tab)
	private RelativeLayout hostsTab;

	@ViewInject(R.id.friend_background_image)
	private ImageView backgroundImage;
	@ViewInject(R.id.friend_avatar_image)
	private ImageView avatarImage;
	@ViewInject(R.id.friend_name_text)
	private TextView nameText;
	@ViewInject(R.id.friend_action_button)
	TextView actionButton;
	@ViewInject(R.id.friend_job_text)
	private TextView jobText;
	@ViewInject(R.id.friend_constellation_text)
	private TextView constellationText;
	@ViewInject(R.id.friend_description_text)
	private TextView descriptionText;

	@ViewInject(R.id.friend_info_layout)
	private RelativeLayout infoLayout;
	@ViewInject(R.id.friend_info_root_layout)
	private RelativeLayout rootLayout;

	@ViewInject(R.id.friend_moments_count_text)
	private TextView momentsCountText;
	@ViewInject(R.id.friend_ranking_text)
	private TextView rankingText;
	@ViewInject(R.id.friend_host_count_text)
	private TextView hostCountText;
	@ViewInject(R.id.friend_favorites_count_text)
	private TextView favoritesCountText;

	@ViewInject(R.id.friend_moments_list)
	PullToRefreshListView momentsList;
	@ViewInject(R.id.friend_hosts_list)
	PullToRefreshListView hostsList;
	@ViewInject(R.id.friend_favorites_list)
	PullToRefreshListView favoritesList;

	Activity activity;
	/**
	 * 1 is moments, 2 favourites and 3 hosts, matching the values switchTab accepts; the field
	 * starts at moments.
	 */
	int currentTab = 1;
	int mode;

	User user;
	Friend friend;
	PayAttentionPopWindow attentionPopWindow;
	int actionType;
	String hostId;

	private Operator requestOperator;

	List momentsItems = new ArrayList();
	/**
	 * Page counters start at 1 and go into the URLs of loadMoments, loadFavorites and
	 * loadFollowedHosts; this class does not change them.
	 */
	int momentsPage = 1, momentsOffset = 0;

	FriendRequestAdapter friendRequestAdapter;

	ArrayList favoritesItems = new ArrayList(), hostsItems = new ArrayList();
	int hostsPage = 1, favoritesPage = 1;
	int hostsOffset = 0;
	FriendAttentionHostAdapter listAdapter;
	EventListAdapter favoriteHolder;
	Handler handler = new Handler();
	FavoriteEvent favoriteEvent;

	boolean fromGroup = false;

	
	/**
	 * Sends nothing when getIntent() returns null. Example: extra "42" and logged-in id "7" give
	 * "15/users/42?user_id=7".
	 */
	private void loadFriendInfo() {
		Intent intent = getIntent();
		if (intent != null) {
			mLdDialog.show();
			String friendId = intent.getStringExtra("userId");
			String url = "15/users/" + friendId
					+ "?user_id="
					+ HXPreferenceUtils.getInstance().getLoginUserId();
			requestOperator.operator(url, null, null, null,
					0,
					new FriendInfoLoadCallback(this));
		}
	}

	/**
	 * 用户基本信息 赋值
	 */
	final void bindUserInfo() {
		// Requires user to be set. An empty job or constellation shows a placeholder text, and an
		// empty description shows "". An empty avatar, or one whose path contains
		// "/assets/mobile/", uses the default head image. infoLayout is made visible only after
		// every field is filled.
		FontsUtils.getInstance().setFonts(nameText);
		FontsUtils.getInstance().setFonts(descriptionText);
		FontsUtils.getInstance().setFonts(momentsCountText,
				user.getMoments_count());
		FontsUtils.getInstance().setFonts(rankingText, user.getRankingList());
		FontsUtils.getInstance().setFonts(hostCountText, user.getHost_count());
		FontsUtils.getInstance().setFonts(favoritesCountText,
				user.getFavorites_count());

		nameText.setText(user.getName());
		ImageLoader.getInstance().displayImage(user.getBackground_image(),
				backgroundImage);
		jobText.setText(StrUtils.isEmpty(user.getJob()) ? "暂无" : user.getJob());
		constellationText
				.setText(StrUtils.isEmpty(user.getConstellation()) ? "暂无" : user
						.getConstellation());
		descriptionText.setText(StrUtils.isEmpty(user.getDescription()) ? ""
				: user.getDescription());
		if (StrUtils.isEmpty(user.getAvatar())
				|| user.getAvatar().contains("/assets/mobile/")) {
			avatarImage.setImageResource(R.drawable.default_head_img);
		} else {
			ImageLoader.getInstance().displayImage(user.getAvatar(),
					avatarImage);
		}
		infoLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Resets all three tab backgrounds and hides all three lists before selecting one, so the
	 * previous tab never stays highlighted. Example: switchTab(2) sets currentTab to 2 and shows
	 * only favoritesList. A value outside 1 to 3 leaves all lists hidden and currentTab unchanged.
	 */
	private void switchTab(int tab) {
		momentsTab
				.setBackgroundResource(R.drawable.friend_info_bottom_line);
		favoritesTab
				.setBackgroundResource(R.drawable.friend_info_bottom_line);
		hostsTab
				.setBackgroundResource(R.drawable.friend_info_bottom_line);
		momentsList.setVisibility(View.GONE);
		hostsList.setVisibility(View.GONE);
		favoritesList.setVisibility(View.GONE);
		switch (tab) {
		case 1:
			currentTab = 1;
			momentsTab
					.setBackgroundResource(R.drawable.friend_info_bottom_selected_line);
			momentsList.setVisibility(View.VISIBLE);
			break;
		case 2:
			currentTab = 2;
			favoritesTab
					.setBackgroundResource(R.drawable.friend_info_bottom_selected_line);
			favoritesList.setVisibility(View.VISIBLE);
			break;
		case 3:
			currentTab = 3;
			hostsTab.setBackgroundResource(R.drawable.friend_info_bottom_selected_line);
			hostsList.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 操作
	 */
	private void performAction(int statusCode) {
		// onClick passes actionType. 1 opens UserFriendAddActivity for user. 2 shows the popup at
		// the bottom centre of rootLayout and stores it so onKeyDown can close it. 3 accepts a
		// request, 4 and 5 both follow the host, and any other value does nothing.
		switch (statusCode) {
		case 1:
			Intent intent = new Intent(activity, UserFriendAddActivity.class);
			intent.putExtra("userId", user.getId());
			startActivity(intent);
			break;
		case 2:
			attentionPopWindow = new PayAttentionPopWindow(
					UserFriendInfoNewActivity.this, user.getName(),
					new DismissDialogClickListener(this));
			attentionPopWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 3:
			acceptFriendRequest();
			break;
		case 4:
			attentionHost();
			break;
		case 5:
			attentionHost();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除好友
	 */
	final void removeFriend() {
		// Sends nothing when getIntent() returns null. friend_id comes from user, so user must be
		// set.
		Intent intent = getIntent();
		if (intent != null) {
			mLdDialog.show();
			Map params = new HashMap();
			params.put("friend_id", user.getId());
			params.put("user_id",
					HXPreferenceUtils.getInstance().getLoginUserId());
			requestOperator.operator("/friends/remove_friend", params, null, null,
					1, new UnfriendCallback(this));
		}
	}

	/**
	 * 同意加好友
	 */
	private void acceptFriendRequest() {
		// Unlike the other requests here, this shows no loading dialog. It needs friend to be set
		// because the id comes from friend.getUser_id().
		Map params = new HashMap();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("friend_id", friend.getUser_id());
		requestOperator.operator("/friends/accept_request", params, null, null,
				1, new FriendRequestAcceptCallback(this));
	}

	/**
	 * 关注主持人
	 */
	private void attentionHost() {
		// Example: logged-in id "7" and hostId "3" give "16/hosts/attention?user_id=7&host_id=3".
		mLdDialog.show();
		String url = "16/hosts/attention?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId()
				+ "&host_id=" + hostId;
		requestOperator.operator(url, null, null, null,
				1, new FollowFriendCallback(this));
	}

	/**
	 * 获取好友动态
	 */
	final void loadMoments() {
		// Uses the "userId" extra as the profile owner together with the current momentsPage, e.g.
		// "15/messages/moments?user_id=42&page=1". Each call makes a new Operator instead of using
		// requestOperator.
		String userId = getIntent().getStringExtra("userId");
		String url = "15/messages/moments?user_id=" + userId + "&page="
				+ momentsPage;
		Operator operator = new Operator();
		operator.operator(url, null, null, null,
				0,
				new FriendRequestMessagesCallback(this));
	}

	/**
	 * 获取 好友喜欢的活动
	 */
	final void loadFavorites() {
		// Follows the same pattern as loadMoments but with favoritesPage, e.g.
		// "/users/favorites?user_id=42&page=1".
		String userId = getIntent().getStringExtra("userId");
		String url = "/users/favorites?user_id=" + userId + "&page="
				+ favoritesPage;
		Operator operator = new Operator();
		operator.operator(url, null, null, null,
				0,
				new FavoriteEventsCallback(this));
	}

	/**
	 * 获取好友关注的主持人
	 */
	final void loadFollowedHosts() {
		// Follows the same pattern but with hostsPage, e.g.
		// "15/users/follow_hosts?user_id=42&page=1".
		String userId = getIntent().getStringExtra("userId");
		String url = "15/users/follow_hosts?user_id=" + userId + "&page="
				+ hostsPage;
		Operator operator = new Operator();
		operator.operator(url, null, null, null,
				0,
				new AttentionHostsCallback(this));
	}

	/**
	 * Every list gets a refresh listener built with this activity; momentsList is the only list
	 * without an item click listener.
	 */
	@Override
	protected void setListeners() {

		momentsList
				.setOnRefreshListener(new FriendMomentsRefreshListener(this));

		hostsList.setOnItemClickListener(new FriendInfoEventItemClickListener(this));
		hostsList.setOnRefreshListener(new EventListRefreshListener(this));

		favoritesList.setOnItemClickListener(new HostItemClickListener(this));
		favoritesList.setOnRefreshListener(new FriendHostListRefreshListener(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.friend_info);
		ViewUtils.inject(this);
		requestOperator = new Operator();
	}

	@Override
	protected void initView() {
		// Mode.BOTH lets each list be pulled from both the top and the bottom.
		momentsList.setMode(Mode.BOTH);
		hostsList.setMode(Mode.BOTH);
		favoritesList.setMode(Mode.BOTH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 triggers a profile reload. Other
		// results and codes are ignored.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 100:
				loadFriendInfo();
				break;
			}
		}
	}

	@Override
	@OnClick({ R.id.info_top_back, R.id.friend_action_button, R.id.friend_moments_tab,
			R.id.friend_ranking_layout, R.id.friend_favorites_tab, R.id.friend_hosts_tab })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_top_back:
			this.finish();
			break;
		case R.id.friend_action_button:
			performAction(actionType);
			break;
		case R.id.friend_moments_tab:
			switchTab(1);
			break;
		case R.id.friend_favorites_tab:
			switchTab(2);
			break;
		case R.id.friend_hosts_tab:
			switchTab(3);
			break;
		case R.id.friend_ranking_layout:
			if (user != null) {
				Intent kk = new Intent(UserFriendInfoNewActivity.this,
						UserRankingActivity.class);
				kk.putExtra("user", user);
				startActivity(kk);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the flag is already set for anything the base onCreate
		// runs.
		if (getIntent() != null) {
			fromGroup = getIntent().getBooleanExtra("fromGroup", false);
		}
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	// 弹窗显示时，按键先将弹窗关闭
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super.onKeyDown keeps the activity's own handling of
		// this key press from running, so the press only closes the popup.
		if (attentionPopWindow != null && attentionPopWindow.isShowing()) {
			attentionPopWindow.dismiss();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// Requests go out in the order profile, moments, followed hosts, favourites. All four are
		// sent on every resume, and only loadFriendInfo shows mLdDialog.
		loadFriendInfo();
		loadMoments();
		loadFollowedHosts();
		loadFavorites();
		super.onResume();
	}
}
