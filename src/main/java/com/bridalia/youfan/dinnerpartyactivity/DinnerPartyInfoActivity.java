/*
 * Shows the detail page of one event and lets the user reserve or buy it, favorite it, follow its
 * host, share it, and open the map, host, comment and web pages linked from it. findViews reads
 * the event id from the launching intent and records the index pager's size. onCreate then calls
 * loadEvent, which hands a DetailLoadCallback to the shared Operator; bindParty later fills every
 * section from both its argument and the currentParty field. Favorite, follow and seat-check
 * requests go through Operator with callback objects that receive this activity. Actions that need
 * a login start LoginActivity with a request code, and onActivityResult resumes the action when
 * that code returns RESULT_OK.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.common.view.HackyViewPager;
import com.bridalia.common.view.MyNewScrollView;
import com.bridalia.common.view.MyNewScrollView.OnScrollListener;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.FanBaoWebViewActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;
import com.bridalia.youfan.useractivity.HostInfoActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

import adapters.RecommendAdapter;
import adapters.ViewListPagerAdapter;
import adapters.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the page listener for the index pager, so its page changes move the index dots. Also
 * serves as the scroll listener for the outer scroll view, which keeps the tab bar pinned.
 */
public class DinnerPartyInfoActivity extends BaseActivity implements
		OnPageChangeListener, OnScrollListener {

	@ViewInject(R.id.hd_hostname)
	private TextView hostNameView;

	@ViewInject(R.id.hd_description)
	private TextView descriptionView;

	@ViewInject(R.id.hd_payedusers)
	LinearLayout payedUsersLayout;

	@ViewInject(R.id.hd_personcount)
	private TextView personCountView;

	@ViewInject(R.id.hd_signupstatus)
	private TextView signupStatusView;

	@ViewInject(R.id.hd_status)
	private TextView statusView;

	@ViewInject(R.id.hd_starttimelabel)
	private TextView startTimeLabel;

	@ViewInject(R.id.hd_hostpictures)
	LinearLayout hostPicturesLayout;

	@ViewInject(R.id.hd_stylepictures)
	LinearLayout stylePicturesLayout;

	@ViewInject(R.id.hd_hostdescription)
	private TextView hostDescriptionView;

	@ViewInject(R.id.hd_commentstab)
	private TextView commentsTab;

	@ViewInject(R.id.hd_location)
	private TextView locationView;

	@ViewInject(R.id.hd_comments)
	LinearLayout commentsLayout;

	@ViewInject(R.id.hd_commentmore)
	private LinearLayout moreCommentsLayout;

	@ViewInject(R.id.hd_commentmoretab)
	private TextView moreCommentsText;

	@ViewInject(R.id.hd_price)
	private TextView priceView;

	@ViewInject(R.id.hd_relation)
	private FlowLayout relationEventsLayout;

	@ViewInject(R.id.hd_content)
	LinearLayout contentLayout;

	@ViewInject(R.id.hd_personunit)
	private TextView personUnitView;

	@ViewInject(R.id.hd_payedcount)
	private TextView payedCountView;

	@ViewInject(R.id.hd_fullpersonlab)
	private TextView fullLabelView;

	@ViewInject(R.id.tv_favorites)
	TextView favoritesView;
	/**
	 * User id opened as a profile when request 1002 returns RESULT_OK; it is read only in
	 * onActivityResult.
	 */
	String hostUserId;
	/**
	 * User id opened as a profile when request 1003 returns RESULT_OK.
	 */
	private String guestUserId;
 
	@ViewInject(R.id.rl_rush_layout)
	RelativeLayout rushLayout;

	@ViewInject(R.id.hd_recommend_list)
	private ListView recommendListView;

	@ViewInject(R.id.hd_recultlayout)
	private LinearLayout recommendLayout;

	/**
	 * Bottom edge of the root layout, recorded once the window first gains focus and its size is
	 * known.
	 */
	private int titleBarBottom;

	/**
	 * Name of the party's style, taken from party.getStyle() in bindParty.
	 */
	private String styleName;

	@ViewInject(R.id.tv_rush_countdown_hoursminutes)
	private TextView countdownHoursMinutesView;

	@ViewInject(R.id.tv_rush_countdown_seconds)
	private TextView countdownSecondsView;

	@ViewInject(R.id.hd_hostintro_stats)
	private TextView hostStatsView;

	@ViewInject(R.id.fan_attention)
	TextView attentionView;


	@ViewInject(R.id.hd_commentplace)
	private TextView commentsAnchorView;

	@ViewInject(R.id.hd_commentstitle)
	private TextView commentsTitleView;

	@ViewInject(R.id.hd_noteplace)
	private TextView noticeView;

	/**
	 * Adapter over indexPageViews for the header pager; bindParty rebuilds it each time it runs.
	 */
	private ViewListPagerAdapter indexPagerAdapter;
	/**
	 * Adapter over stylePageViews for the pager that addStyleSection inflates.
	 */
	private ViewListPagerAdapter styleAdapter;

	/**
	 * Pages shown by detailPager. initView creates the list and addStylePage appends one page per
	 * style picture, so initView must run before bindParty.
	 */
	private ArrayList detailPageViews;

	/**
	 * Header images, one ImageView per entry of currentParty.getIndex_pictures().
	 */
	private List indexPageViews;

	private List stylePageViews;
	/**
	 * One dot per header image. The disabled dot marks the current page.
	 */
	private ImageView[] indexDots;
	/**
	 * Index of the dot that is currently disabled, which marks the selected header page.
	 */
	private int currentIndexDot;

	/**
	 * Dots for the style pager, built in addStyleSection with the same rule: the disabled dot is
	 * the current one.
	 */
	private ImageView[] styleDots;
	private int currentStyleDot;

	DinnerInfoImagePagerAdapter primaryScrollHelper;
	DinnerInfoImagePagerAdapter secondaryScrollHelper;
	Context appContext;

	private Operator apiOperator;

	/**
	 * Last party passed to bindParty. The reserve button reads the apply URL from it, not from
	 * currentParty.
	 */
	EventInfo dinnerParty;

	/**
	 * Event the page is about. bindParty reads it for many fields besides its own argument, and
	 * several click handlers check it for null before use.
	 */
	EventInfo currentParty;

	MyPopWindow sharePopWindow;

	@ViewInject(R.id.hd_host_image)
	private CircleImageView hostAvatarView;

	@ViewInject(R.id.tv_tab_host)
	private TextView hostTabView;

	@ViewInject(R.id.tv_tab_menu)
	private TextView menuTabView;

	@ViewInject(R.id.hd_menuintro)
	private TextView menuIntroLabel;

	@ViewInject(R.id.hd_hostintro)
	private TextView hostIntroLabel;

	@ViewInject(R.id.tv_tab_comment)
	private TextView commentTabView;

	@ViewInject(R.id.hd_reserve_button)
	TextView reserveButton;

	@ViewInject(R.id.hd_finishview)
	private TextView finishedLabel;

	private String eventId;

	@ViewInject(R.id.iv_favorite)
	ImageView favoriteIcon;
	@ViewInject(R.id.iv_favorited)
	ImageView favoritedIcon;

	@ViewInject(R.id.hd_payedusericon)
	private ImageView payedUsersIcon;

	@ViewInject(R.id.sv_packaged)
	MyNewScrollView scrollView;

	@ViewInject(R.id.view_pager_index)
	ViewPager indexPager;

	@ViewInject(R.id.riv_header)
	private ImageView coverImageView;

	@ViewInject(R.id.img_image_preview_pager)
	ViewPager imagePreviewPager;

	@ViewInject(R.id.vp_details)
	HackyViewPager detailPager;

	@ViewInject(R.id.rl_share_line)
	LinearLayout shareMenuLayout;

	@ViewInject(R.id.page_detailview)
	LinearLayout imagePreviewLayout;

	@ViewInject(R.id.lv_index_linear_layout)
	LinearLayout indexDotsLayout;

	@ViewInject(R.id.lv_style_linear_layout)
	LinearLayout styleDotsLayout;

	@ViewInject(R.id.hd_tabbar)
	private LinearLayout tabBarLayout;

	@ViewInject(R.id.hd_tabline)
	private LinearLayout tabAnchorLayout;

	@ViewInject(R.id.hd_root)
	private RelativeLayout rootLayout;

	@ViewInject(R.id.hd_pointlayout)
	private LinearLayout pointsLayout;

	@ViewInject(R.id.hd_pointlabel)
	private TextView titleView;

	@ViewInject(R.id.fl_footer_container)
	private FrameLayout footerLayout;

	@ViewInject(R.id.rr_reabuts)
	private FrameLayout reserveLayout;

	/**
	 * Target size for animateImageHeight: the full screen width and the index pager's layout
	 * height as found in findViews.
	 */
	FrameLayout.LayoutParams pagerLayoutParams;

	/**
	 * Width divided by height of pagerLayoutParams; for example, 1080 by 540 gives 2.0.
	 */
	float pagerAspectRatio;

	float touchStartY = 0;

	Boolean scaling = false;

	/**
	 * Which section tab is active: 1 host, 2 menu, 3 comments. The click handlers compare against
	 * it so a tap on the active tab does not scroll again.
	 */
	private int currentTab = 1;

	/**
	 * Value of the "source" extra, or an empty string when it is absent. openActivity forwards it.
	 */
	private String sourceTag;

	/**
	 * Opens the login screen. The request code tells onActivityResult which action to resume after
	 * a successful login.
	 */
	private void startLoginForResult(int requestCode) {
		startActivityForResult(new Intent(this, LoginActivity.class),
				requestCode);
	}

	/**
	 * Pins a badge image to the bottom-right corner of a time tab's frame. The badge is
	 * wrap-sized, so the drawable's own size decides how large it is.
	 */
	void addCornerIcon(int resource, FrameLayout imageLayout) {
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(resource);
		imageLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		imageLayout.addView(imageView, imageLayoutParams);
	}

	/**
	 * Runs countdownTask on the main thread; onDestroy removes any pending run.
	 */
	Handler countdownHandler = new Handler();
	/**
	 * Id of the related event that matches the current party. fillTimeTabs overwrites this initial
	 * value when the current event appears among the related events.
	 */
	String selectedTimeId = "ktbn";

	/**
	 * Treats time as a number of seconds. For example, 3725 gives hours 1, minutes (3725-3600)/60
	 * = 2, seconds 5, which shows as "1:02" and "05". Minutes and seconds are zero-padded to two
	 * digits but hours are not. For time of 0 or less the views keep their last text.
	 */
	void updateCountdown(long time) {
		Integer ONE_MINUTE = 60;
		Integer ONE_HOUR = ONE_MINUTE * 60;
		Long hours = time / ONE_HOUR;
		Long minutes = (time - (hours * ONE_HOUR)) / ONE_MINUTE;
		Long seconds = time - (hours * ONE_HOUR) - (minutes * ONE_MINUTE);

		if (time > 0) {
			countdownHoursMinutesView.setText(hours + ":"
					+ (minutes < 10 ? "0" + minutes : minutes));
			countdownSecondsView.setText(seconds < 10 ? "0" + seconds : ""
					+ seconds);
		}

	}

	/**
	 * Seconds left before the rush sale opens; -1 until bindParty sees a rush event.
	 */
	long rushTime = -1;

	/**
	 * Posted one second after bindParty starts a countdown.
	 */
	Runnable countdownTask = new RushCountdownTask(this);

	/**
	 * Appends one inflated item per comment to commentLayout without removing earlier children.
	 * commentsCount is the server's total, not comments.size(), and parseInt throws on non-numeric
	 * text. With a total of 5 or less the "more" row is hidden. With a total of 8 it reads
	 * "还有3条评论", that is 8 minus the 5 shown.
	 */
	private void fillComments(LinearLayout commentLayout,
			List<Comment> comments, String commentsCount) {
		if (comments.isEmpty()) {
			noCommentsView.setVisibility(View.VISIBLE);
		} else {
			noCommentsView.setVisibility(View.GONE);
			if (Integer.parseInt(commentsCount) == 5
					|| Integer.parseInt(commentsCount) < 5) {
				moreCommentsLayout.setVisibility(View.GONE);
			} else if (Integer.parseInt(commentsCount) > 5) {
				moreCommentsLayout.setVisibility(View.VISIBLE);
				moreCommentsText.setText("还有"
						+ (Integer.parseInt(commentsCount) - 5) + "条评论");
			}
			for (int i = 0; i < comments.size(); i++) {
				View child = LayoutInflater.from(this).inflate(
						R.layout.item_comment, null);
				TextView commentUserName = (TextView) child
						.findViewById(R.id.ic_item_name);
				TextView commentContent = (TextView) child
						.findViewById(R.id.hd_description);
				TextView commentTime = (TextView) child
						.findViewById(R.id.ic_time);
				ImageView commentImage = (ImageView) child
						.findViewById(R.id.ic_user);
				FlowLayout commentPictures = (FlowLayout) child
						.findViewById(R.id.hd_payedusers);
				// A comment whose is_show is "1" appears anonymous: fixed name and icon, and its
				// avatar gets no click listener. Any other value shows the real avatar and name,
				// and a tap goes to DinnerInfoCommentUserClickListener.
				Comment comment = comments.get(i);
				if ("1".equals(comment.getIs_show())) {
					commentUserName.setText("匿名");
					commentImage.setImageResource(R.drawable.anonymity);
				} else {
					ImageLoader.getInstance().displayImage(
							comment.getUser_avatar().trim(), commentImage);
					commentUserName.setText(comment.getUsername());
					commentImage.setOnClickListener(new DinnerInfoCommentUserClickListener(this, comment));
				}
				FontsUtils.getInstance().setFonts(commentTime,
						DateUtil.getFavoriteDate3(comment.getCreated_at()));
				commentContent.setText(comment.getContent());
				// getPictures() must be non-null, because isEmpty is called on it directly.
				if (comment.getPictures().isEmpty()) {
					commentPictures.setVisibility(View.GONE);
				} else {
					commentPictures.setVisibility(View.VISIBLE);
					fillCommentPictures(commentPictures,
							(List<Pictures>) comment.getPictures());
				}
				commentLayout.addView(child);
			}
		}
	}

	@ViewInject(R.id.tv_comment_empty)
	private TextView noCommentsView;

	/**
	 * Resets all three tabs to the dark background, then highlights only the given one, so the
	 * last call decides which tab looks active.
	 */
	private void highlightTab(TextView currentTab) {
		hostTabView
				.setBackgroundColor(getResources().getColor(R.color.bg_dark));
		menuTabView
				.setBackgroundColor(getResources().getColor(R.color.bg_dark));
		commentTabView
				.setBackgroundColor(getResources().getColor(R.color.bg_dark));
		currentTab.setBackgroundColor(getResources().getColor(
				R.color.bg_main_color_1));
	}

	/**
	 * Fills the whole page from one event. It reads both the party argument and the currentParty
	 * field, so currentParty must already be set when this runs. Status FINISH hides the whole
	 * reserve area behind a sold-out label. TIMEOUT keeps the area but swaps the button for an
	 * expired label. Any other status shows the button. Points, host pictures, comments and dots
	 * are appended to their containers, so a second call adds to what is already shown. isStart
	 * only decides whether the related-event time tabs are built.
	 */
	void bindParty(EventInfo party, boolean isStart) {
		if (party == null) {
			return;
		} else {
			dinnerParty = party;
			if ("FINISH".equals(party.getStatus())) {
				reserveButton.setVisibility(View.GONE);
				finishedLabel.setVisibility(View.VISIBLE);
				finishedLabel.setText("已售罄");
				reserveLayout.setVisibility(View.GONE);
			} else if ("TIMEOUT".equals(party.getStatus())) {
				reserveButton.setVisibility(View.GONE);
				finishedLabel.setVisibility(View.VISIBLE);
				finishedLabel.setText("已过期");
				reserveLayout.setVisibility(View.VISIBLE);
			} else {
				reserveButton.setVisibility(View.VISIBLE);
				finishedLabel.setVisibility(View.GONE);
				reserveButton.setText("立即预订");
				reserveLayout.setVisibility(View.VISIBLE);
			}

			// is_apply 2 marks a rush sale. With time still left, the countdown row replaces both
			// the button and the finished label, and countdownTask is scheduled. Otherwise the
			// button is shown, and its final text is decided further down this method.
			if (currentParty.getIs_apply() == 2) {
				rushTime = currentParty.getRush_time();
				if (rushTime > 0) {
					updateCountdown(rushTime);
					countdownHandler.postDelayed(countdownTask, 1000);
					reserveButton.setVisibility(View.GONE);
					FontsUtils.getInstance().setFonts(countdownHoursMinutesView);
					FontsUtils.getInstance().setFonts(countdownSecondsView);
					finishedLabel.setVisibility(View.GONE);
					rushLayout.setVisibility(View.VISIBLE);
				} else {
					rushLayout.setVisibility(View.GONE);
                    reserveButton.setText("我要抢购");
                    reserveButton.setVisibility(View.VISIBLE);
				}
			} else {
				rushLayout.setVisibility(View.GONE);
			}
			FontsUtils.getInstance().setFonts(priceView, party.getPrice() + "元");
			titleView.setText(party.getTitle());
			hostNameView.setText(party.getHost().getName());
			descriptionView.setText(party.getDescription());
			// equals is called on the attention flag, so a null flag throws. "0" means the user
			// does not follow the host; any other value counts as following.
			if (currentParty.getHost().getIs_attention().equals("0")) {
				attentionView.setText("关注");
			} else {
				attentionView.setText("已关注");
			}
			// The style section is only built when there is at least one style picture, which also
			// guarantees addStyleSection gets a non-empty image list.
			if (currentParty.getStyle() != null
					&& currentParty.getStyle().getPictures() != null
					&& !currentParty.getStyle().getPictures().isEmpty()) {
				addStyleSection(currentParty.getStyle().getPictures(),
						stylePicturesLayout, currentParty.getFeeds());
			}
			// The selling points arrive as one string joined by "-". For example, "A-B" becomes
			// two rows, each with the same point icon on the left. The literal text "null" is
			// treated like a missing value.
			if (currentParty.getPoint() != null && !currentParty.getPoint().equals("null") && !currentParty.getPoint().equals("")) {
				String[] allPoints = currentParty.getPoint().split("-");
				// setBounds is needed because setCompoundDrawables, unlike
				// setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable without
				// bounds. The bounds use the drawable's minimum size.
				Drawable drawable= getResources().getDrawable(R.drawable.point_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				for (String point : allPoints) {
					TextView pointView = new TextView(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					 layoutParams.setMargins(12, 0, 0,
					 0);
					pointView.setLayoutParams(layoutParams);
					pointView.setText(point);
					pointView.setTextColor(getResources().getColor(R.color.font_color_1));
					pointView.setCompoundDrawables(drawable, null, null, null);
					pointView.setCompoundDrawablePadding(10);
					pointView.setGravity(Gravity.LEFT);
					pointsLayout.addView(pointView);
				}
			}
			FontsUtils.getInstance().setFonts(statusView,
					"报名截止:" + party.getFormat_end_date());
			FontsUtils.getInstance()
					.setFonts(
							favoritesView,
							currentParty.getHost_favorites_count() + "个喜欢·"
									+ currentParty.getComments_count() + "个评论");
			FontsUtils
					.getInstance()
					.setFonts(
							hostStatsView,
							currentParty.getHost().getRelease_event_count()
									+ "场饭局 "
									+ currentParty.getHost().getDiners_count()
									+ "位食客 "
									+ currentParty.getHost().getLike_count()
									+ "人关注");
			// Compares paid count to max_count. While seats remain, the view shows the "min~max"
			// range and the paid count. When paid is equal to or greater than max, only the paid
			// count shows, with a completed label. Both values must parse as integers.
			if (Integer
					.parseInt(party.getPayedCount().getCount()) < Integer
					.parseInt(party.getMax_count())) {
				FontsUtils.getInstance().setFonts(personCountView,
						party.getMin_count() + "~" + party.getMax_count());
				signupStatusView.setText("已报名");
				fullLabelView.setVisibility(View.VISIBLE);
				payedCountView.setVisibility(View.VISIBLE);
				FontsUtils.getInstance().setFonts(payedCountView,
						party.getPayedCount().getCount());
				personUnitView.setText(currentParty.getEvent_type() == 1 ? "人成局"
						: "人成行");
			}
			// 成行人数情况
			if (Integer
					.parseInt(party.getPayedCount().getCount()) == Integer
					.parseInt(party.getMax_count())
					|| Integer
							.parseInt(party.getPayedCount().getCount()) > Integer
							.parseInt(party.getMax_count())) {
				FontsUtils.getInstance().setFonts(personCountView,
						party.getPayedCount().getCount());
				fullLabelView.setVisibility(View.GONE);
				signupStatusView.setText(currentParty.getEvent_type() == 1 ? "已成局，"
						: "已成行");
				payedCountView.setVisibility(View.GONE);
				personUnitView.setText("人参加");
			}
			// 参与人
			if (party.getPayedCount().getUsers().isEmpty()) {
				payedUsersLayout.setVisibility(View.GONE);
				payedUsersIcon.setVisibility(View.GONE);
			} else {
				payedUsersLayout.setVisibility(View.VISIBLE);
				payedUsersIcon.setVisibility(View.GONE);
			}
			// 大图
			ImageLoader.getInstance().displayImage(
					currentParty.getHost().getPictures().get(0).getCdn()
							.trim(), coverImageView);

			ImageLoader.getInstance().displayImage(
					party.getHost().getAvatar(), hostAvatarView);

			// 主人图片
			addHostPictures();
			// 主人描述
			if (!"".equals(party.getHost().getDescription())) {
				hostDescriptionView.setText(party.getHost().getDescription());
			} else {
				hostDescriptionView.setVisibility(View.GONE);
			}
			// 地点
			locationView.setText(party.getPublicRoadmap().getLocation());
			// 相关饭局
			styleName = party.getStyle().getName();

			// Time tabs are built only when isStart is false, as it is for the call made from
			// onCreate.
			if (!isStart) {
				fillTimeTabs(relationEventsLayout, party.getRelation_events());
			}
			commentsTab.setText("评论(" + party.getComments_count() + ")");
			commentsTitleView.setText("评论(" + party.getComments_count() + ")");
			// 评论
			fillComments(commentsLayout, party.getComments(),
					party.getComments_count());
			// A favorite flag of "1" shows the filled icon and "0" the empty one. Any other value
			// leaves both icons as they were.
			if (party.getFavorite_is_exist().equals("1")) {
				favoritedIcon.setVisibility(View.VISIBLE);
				favoriteIcon.setVisibility(View.GONE);
			} else if (party.getFavorite_is_exist().equals("0")) {
				favoritedIcon.setVisibility(View.GONE);
				favoriteIcon.setVisibility(View.VISIBLE);

			}
			// Builds a fresh list of header images on every call. Each image gets its own index i
			// in its click listener, so a tap opens the preview at that picture.
			indexPageViews = new ArrayList();
			for (int i = 0; i < currentParty.getIndex_pictures().size(); i++) {
				ImageView image = new ImageView(this);
				image.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						(String) currentParty.getIndex_pictures().get(i), image);
				indexPageViews.add(image);
				image.setOnClickListener(new ImagePagerClickListener(this, i));
			}
			indexPagerAdapter = new ViewListPagerAdapter(indexPageViews);
			indexPager.setAdapter(indexPagerAdapter);
			// This activity receives the header pager's page changes, and onPageSelected keeps the
			// dots in step with swipes.
			indexPager.setOnPageChangeListener(this);
			addIndexDots();
			scrollView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			// Each style picture also becomes a captioned page in detailPageViews, and the adapter
			// below is created over that list.
			if (party.getStyle() != null &&
					 party.getStyle().getPictures() != null &&
					 !party.getStyle().getPictures().isEmpty()) {
				 for (int i = 0; i < party.getStyle().getPictures().size();
					 i++) {
					 addStylePage(party.getStyle().getPictures().get(i));
				 }
			}
			PagerAdapter pagerAdapter = new ViewPagerAdapter(detailPageViews);
			detailPager.setAdapter(pagerAdapter);
			// Event type 1 uses dinner wording for the tabs and labels. Type 4 uses organizer
			// wording for the host tab. Every other type uses the expert wording. The reserve text
			// checks is_apply 2 first, so a rush sale always shows the rush text regardless of
			// type.
			int eventType = currentParty.getEvent_type();
			hostTabView.setText(eventType == 1 ? "主人介绍" : (eventType == 4 ? "主办方介绍"
					: "达人介绍"));
			hostIntroLabel.setText(eventType == 1 ? "主人介绍" : (eventType == 4 ? "主办方介绍"
					: "达人介绍"));
			menuIntroLabel.setText(eventType == 1 ? "菜品介绍" : "活动介绍");
			menuTabView.setText(eventType == 1 ? "菜品介绍" : "活动介绍");
			startTimeLabel.setText(eventType == 1 ? "开饭时间" : "开始时间");
			reserveButton
					.setText(currentParty.getIs_apply() == 2 ? "我要抢购"
							: (eventType == 1 ? "立即预订" : "我要参加"));
			// Non-dinner events replace the notice text with the fixed list of activity rules
			// below.
			if (eventType != 1) {
				noticeView
						.setText("1.报名截止后，活动人数无法增加，不能临时加人哦;"
								+ "\n2.已购买的活动无法退款和改期，但可联系我们帮您发布转让信息;"
								+ "\n3.活动报名截止后，若未达到最低成行人数，我们将会把报名费退还给您;"
								+ "\n4.除活动有特别说明外，如果携带婴儿/孩童一起参加，需要再单独再购活动;"
								+ "\n5.请不要迟到，活动不等人，我们会准时开始;"
								+ "\n6.进入个人中心，完善个人资料，大家希望更加了解您;"
								+ "\n7.一起参加过活动即默认成为好友，在“我的好友”里可以找到TA~");

			}
			if (currentParty.getRecommend_events() != null
					&& !currentParty.getRecommend_events().isEmpty()) {
				// 推荐列表
				RecommendAdapter recommendAdapter = new RecommendAdapter(
						currentParty.getRecommend_events(), this,
						recommendListView);
				recommendListView.setAdapter(recommendAdapter);
				// The list sits inside a scroll view, so it is given the full height of its rows
				// instead of scrolling on its own.
				setListViewHeight(recommendListView);
				recommendLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private void addStylePage(Pictures picture) {
		if (picture != null) {
			View view = View.inflate(this, R.layout.view_pager, null);
			ImageView image = (ImageView) view
					.findViewById(R.id.vp_detailimage);
			ImageLoader.getInstance().displayImage(picture.getCdn(), image);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			TextView description = (TextView) view
					.findViewById(R.id.vp_detaildescription);
			description.setText(picture.getDescription());
			view.setOnClickListener(new DinnerInfoHidePanelClickListener(this));
			detailPageViews.add(view);
		}
	}

	/**
	 * Builds one tab per related event, so the user can pick another time of the same event. The
	 * tab whose id equals the current party gets a selected or unselected background depending on
	 * its status, and its id is stored in selectedTimeId. Status "0" adds the corner_mark badge
	 * and status "2" the out-of-stock badge. Each tab's click listener gets the same lists, which
	 * keep growing as the loop runs, plus its own index i.
	 */
	private void fillTimeTabs(FlowLayout fillLayout, ArrayList times) {
		Resources resources = getResources();
		int padding = resources.getDimensionPixelOffset(R.dimen.margin_5);
		ArrayList<TextView> timeViews = new ArrayList();
		Drawable cornerDrawable = resources.getDrawable(R.drawable.corner_mark);
		cornerDrawable.setBounds(0, 0, cornerDrawable.getMinimumWidth(),
				cornerDrawable.getMinimumHeight());
		ArrayList<FrameLayout> canbuyFrames = new ArrayList();
		ArrayList<FrameLayout> unbuyFrames = new ArrayList();
		ArrayList<FrameLayout> wreckFrames = new ArrayList();
		for (int i = 0; i < times.size(); i++) {
			TextView newTimeView = new TextView(this);
			String content = ((Event) times.get(i)).getFormat_start_date();
			String timeTabId = ((Event) times.get(i)).getId();
			FrameLayout timeLayout = new FrameLayout(this);
			if (currentParty.getId().equals(timeTabId)) {
				selectedTimeId = timeTabId;
				if (!"0".equals(((Event) times.get(i)).getStatus())
						&& !"2".equals(((Event) times.get(i))
								.getStatus())) {
					newTimeView.setBackgroundResource(R.drawable.topic_selected);
					newTimeView.setTextColor(resources
							.getColor(R.color.font_orignal));
				} else {
					timeLayout.setBackgroundResource(R.drawable.topic_unselect);
					newTimeView.setTextColor(resources
							.getColor(R.color.bg_main_color_1));
				}
			} else {
				timeLayout.setBackgroundResource(R.drawable.topic_unselect_2);
				newTimeView.setTextColor(resources
						.getColor(R.color.font_tab_unselect));
			}
			newTimeView.setPadding(padding, padding, padding, padding);
			// Only the first space becomes a line break. For example, "A B C" is shown as "A" over
			// "B C".
			if (content.contains(" ")) {
				FontsUtils.getInstance().setFonts(newTimeView,
						content.replaceFirst(" ", "\n"));
			} else {
				FontsUtils.getInstance().setFonts(newTimeView, content);
			}
			// fill layout
			if ("0".equals(((Event) times.get(i)).getStatus())) {
				addCornerIcon(R.drawable.corner_mark, timeLayout);
				canbuyFrames.add(timeLayout);
			} else if ("2".equals(((Event) times.get(i)).getStatus())) {
				addCornerIcon(R.drawable.corner_out_of_stock, timeLayout);
				wreckFrames.add(timeLayout);
			} else {
				unbuyFrames.add(timeLayout);
			}
			timeViews.add(newTimeView);
			newTimeView.setTextSize(12);
			newTimeView.setLineSpacing(3.4F, 1.3F);
			newTimeView.setGravity(Gravity.CENTER);
			timeLayout.addView(newTimeView);
			fillLayout.addView(timeLayout);

			newTimeView.setHeight(getResources().getDimensionPixelOffset(
					R.dimen.topic_height));
			// Each tab is half of the screen width minus hd_flex_margin, so two fit in a row. For
			// example, 1080 minus 40 gives 520px.
			newTimeView.setWidth((DementionUtil.getScreenWidthInPx(this) - getResources()
					.getDimensionPixelOffset(R.dimen.hd_flex_margin)) / 2);
			newTimeView
					.setOnClickListener(new TimeTabClickListener(this, times,
							i, timeViews, padding, canbuyFrames, newTimeView,
							wreckFrames));

		}
	}

	/**
	 * Shows at most six square thumbnails per comment. For example, with 9 pictures only the first
	 * 6 are kept by subList. Every thumbnail's click listener receives the same URL list object
	 * and its own index j.
	 */
	private void fillCommentPictures(FlowLayout picLayout,
			List<Pictures> pictures) {
		Resources resources = getResources();
		int size = resources.getDimensionPixelOffset(R.dimen.small_image_size);
		if (pictures.size() > 6) {
			pictures = pictures.subList(0, 6);
		}
		ArrayList<String> urlArrayList = new ArrayList<String>();

		for (int j = 0; j < pictures.size(); j++) {
			ImageView pictureImage = new ImageView(this);
			pictureImage.setLayoutParams(new LayoutParams(size, size));
			pictureImage.setScaleType(ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(
					pictures.get(j).getCdn().trim(), pictureImage);
			picLayout.addView(pictureImage);
			urlArrayList.add(pictures.get(j).getCdn().trim());
			pictureImage.setOnClickListener(new ImageOpenClickListener(this, urlArrayList, j));
		}
	}

	/**
	 * Passes the whole current party and the source tag to the target. It uses request code 8886
	 * so that a successful result closes this page as well.
	 */
	void openActivity(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.putExtra("yt.intent.params3", currentParty);
		intent.putExtra("source", sourceTag);
		startActivityForResult(intent, 8886);
	}

	/**
	 * Sends a favorite request for the given event with the logged-in user id, and shows the
	 * loading dialog until CollectCallback responds. Used after a login started from a favorite
	 * icon, so it always favorites and never removes one.
	 */
	private void favoriteEvent(String eventId) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("user_id",
				HXPreferenceUtils.getInstance().getLoginUserId());
		paramsMap.put("event_id", eventId);
		mLdDialog.show();

		apiOperator.operator("/favorites", paramsMap, null, null,
				1, new CollectCallback(this));
	}

	/**
	 * Same request as favoriteEvent, sent through a new Operator. favoriteOrNot is 1 from the
	 * empty icon and 0 from the filled one. DinnerInfoFavoriteCallback receives it along with the
	 * event id.
	 */
	private void toggleFavorite(String eventId, int favoriteOrNot) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("user_id",
				HXPreferenceUtils.getInstance().getLoginUserId());
		paramsMap.put("event_id", eventId);
		if (mLdDialog != null) {
			mLdDialog.show();
		}
		Operator apiOperator = new Operator();
		apiOperator.operator("/favorites", paramsMap, null, null,
				1, new DinnerInfoFavoriteCallback(this, eventId, favoriteOrNot));
	}

	/**
	 * Requests the event detail by id, adding the login user id as a query parameter.
	 * DetailLoadCallback receives isStart together with this activity.
	 */
	void loadEvent(String eventId, boolean isStart) {
		String urlAddress = "16/events/" + eventId + "?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId();
		apiOperator.operator(urlAddress, null, null, null, 0,
				new DetailLoadCallback(this, isStart));
	}

	/**
	 * Adds every host picture after the first, because the first one is already the cover. Each
	 * picture is full width with a 15px top margin. A caption row follows it unless the
	 * description is null, empty or the text "null".
	 */
	private void addHostPictures() {
		if (currentParty.getHost().getPictures().size() > 1) {
			for (int i = 1; i < currentParty.getHost().getPictures().size(); i++) {
				ImageView hostImage = new ImageView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 15, 0, 0);
				hostImage.setLayoutParams(layoutParams);
				hostImage.setScaleType(ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(
						currentParty.getHost().getPictures().get(i).getCdn()
								.trim(), hostImage);
				hostPicturesLayout.addView(hostImage);
				if (currentParty.getHost().getPictures().get(i)
						.getDescription() != null
						&& !currentParty.getHost().getPictures().get(i)
								.getDescription().equals("")
						&& !currentParty.getHost().getPictures().get(i)
								.getDescription().equals("null")) {
					TextView hostText = new TextView(this);
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					textParams.setMargins(0, 15, 0, 0);
					hostText.setLayoutParams(textParams);
					hostText.setText(currentParty.getHost().getPictures()
							.get(i).getDescription());
					hostText.setTextColor(getResources().getColor(
							R.color.font_color_1));
					hostText.setGravity(Gravity.LEFT);
					hostPicturesLayout.addView(hostText);
				}
			}
		}
	}

	/**
	 * Used by the index dots, each of which stores its position as an Integer tag.
	 */
	@Override
	public void onClick(View v) {
		// Every view registered here must carry an Integer tag: the dots do, and a view with no
		// tag would fail this unboxing. The dot's page and dot selection change first, then the
		// back-button case is checked.
		int position = (Integer) v.getTag();
		setIndexPage(position);
		selectIndexDot(position);

		switch (v.getId()) {
		case R.id.hd_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores out-of-range positions and the position that is already current. For example, with
	 * current 0 and position 2, dot 2 is disabled, dot 0 is re-enabled, and current becomes 2.
	 */
	void selectStyleDot(int position) {
		if (position >= 0
				&& position <= currentParty.getStyle().getPictures().size() - 1
				&& currentStyleDot != position) {
			styleDots[position].setEnabled(false);
			styleDots[currentStyleDot].setEnabled(true);
			currentStyleDot = position;
		}
	}

	/**
	 * Asks the server to make the logged-in user follow hostId. The loading dialog is shown until
	 * DinnerInfoFollowCallback handles the reply.
	 */
	private void attentHost(String hostId) {
		mLdDialog.show();
		apiOperator.operator(
				"16/hosts/attention?user_id="
						+ HXPreferenceUtils.getInstance().getLoginUserId()
						+ "&host_id=" + hostId, null, null, null,
				1, new DinnerInfoFollowCallback(this));
	}

	/**
	 * Creates one dot per header image. Each dot after the first gets a 20px left gap, and dot 0
	 * starts disabled as the current one. With no images the array is empty and no dot is
	 * disabled.
	 */
	private void addIndexDots() {
		indexDots = new ImageView[currentParty.getIndex_pictures().size()];
		for (int i = 0; i < indexDots.length; i++) {
			indexDots[i] = new ImageView(this);
			indexDots[i].setEnabled(true);
			indexDots[i].setOnClickListener(this);
			indexDots[i].setTag(i);
			indexDots[i].setBackgroundResource(R.drawable.page_indicator);
			if (i != 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(20, 0, 0, 0);
				indexDots[i].setLayoutParams(layoutParams);
			}
			indexDotsLayout.addView(indexDots[i]);
		}
		currentIndexDot = 0;
		if (indexDots != null && indexDots.length != 0) {
			indexDots[currentIndexDot].setEnabled(false);
		}
	}

	/**
	 * Positions outside the header image list are ignored.
	 */
	private void setIndexPage(int position) {
		if (position >= 0 && position < currentParty.getIndex_pictures().size())
			indexPager.setCurrentItem(position);
	}

	/**
	 * A null party only shows a server-error toast. Otherwise it asks for the event's remaining
	 * places, and BuyCheckCallback takes over the buy flow.
	 */
	private void checkRemainSeats() {
		if (currentParty == null) {
			showToast("服务器异常，请稍后重试");
		} else {
			mLdDialog.show();
			apiOperator.operator(
					"/events/event_remain/" + currentParty.getId(), null,
					null, null, 0, new BuyCheckCallback(this));
		}
	}

	/**
	 * Same rule as selectStyleDot, but checked against the header image count.
	 */
	private void selectIndexDot(int position) {
		if (position >= 0
				&& position <= currentParty.getIndex_pictures().size() - 1
				&& currentIndexDot != position) {
			indexDots[position].setEnabled(false);
			indexDots[currentIndexDot].setEnabled(true);
			currentIndexDot = position;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Keeps the dots matched to the page the user swiped to.
	 */
	@Override
	public void onPageSelected(int position) {
		selectIndexDot(position);
	}

	/**
	 * Removes a pending countdown run, so it does not fire after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownHandler.removeCallbacks(countdownTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Creates the page lists that bindParty and addStylePage append to.
	 */
	@Override
	protected void initView() {
		detailPageViews = new ArrayList();
		stylePageViews = new ArrayList();
	}

	

	/**
	 * Click handler for the injected views listed here; each id maps to one case of the switch.
	 */
	@OnClick({ R.id.tv_insurance_important_notice, R.id.hd_reserve_button,
			R.id.hd_host_image, R.id.hd_hostintro,
			R.id.hd_menuintro, R.id.hd_location, R.id.hd_commentstab,
			R.id.hd_commentmoretab, R.id.iv_favorite, R.id.iv_favorited,
			R.id.iv_share, R.id.hd_back_btn, R.id.hd_locationicon,
			R.id.fan_attention, })
	public void testTextViewClick(View v) {
		switch (v.getId()) {
		case R.id.hd_back_btn:
			finish();
			break;
		case R.id.hd_host_image:
			Intent hostIntent = new Intent(this, HostInfoActivity.class);
			hostIntent.putExtra("hostid", currentParty.getHost_id());
			startActivity(hostIntent);
			break;
		// Following is only sent when the host is not yet followed. Without a login, request 1001
		// repeats this check after the login returns.
		case R.id.fan_attention:
			   if(!HXPreferenceUtils.getInstance().getUserIsLogin()){
			    	startLoginForResult(1001);
			    } else {
			    	if (currentParty != null) {
			    		if (currentParty.getHost().getIs_attention().equals("0")) {
			    			attentHost(currentParty.getHost_id());
			    		}
			    	}
			    }
			break;
		case R.id.hd_commentmoretab:
			if (currentParty != null) {
				Intent intent =  new Intent(this, CommentInfoActivity.class);
				intent.putExtra("yt.intent.params3",
						currentParty.getHost_id());
				startActivity(intent);
			}
			break;
		// The map screen gets a new EventInfo holding only the city and a private roadmap copied
		// from the public roadmap's location, latitude and longitude.
		case R.id.hd_locationicon:
		case R.id.hd_location:
			if (currentParty != null) {
				Intent intent = new Intent(this, MapInfoActivity.class);
				EventInfo targetParty = new  EventInfo();
				PrivateRoadmap privateRoadmap = new PrivateRoadmap();
				privateRoadmap.setLocation(currentParty.getPublicRoadmap().getLocation());
				privateRoadmap.setLat(currentParty.getPublicRoadmap().getLat());
				privateRoadmap.setLng(currentParty.getPublicRoadmap().getLng());
				targetParty.setCity(currentParty.getCity());
				targetParty.setPrivateRoadmap(privateRoadmap);
				intent.putExtra("yt.intent.params9",
						targetParty);
				startActivity(intent);
			}
			break;
		// Login request 666 resumes through favoriteEvent, whichever of the two icons was tapped.
		case R.id.iv_favorited:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginForResult(666);
			} else {
				if (currentParty != null) {
					toggleFavorite(currentParty.getId(),0);
				}
			}
			break;
		case R.id.iv_favorite:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginForResult(666);
			} else {
				if (currentParty != null) {
					toggleFavorite(currentParty.getId(),1);
				}
			}
			break;
		case R.id.iv_share:
			if (currentParty != null) {
				sharePopWindow = new MyPopWindow(this,
						R.layout.iv_share_popwindow,
						new DinnerInfoShareClickListener(this));
				sharePopWindow.showAtLocation(footerLayout, Gravity.BOTTOM |
						Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		// Without a login, request 888 resumes at checkRemainSeats. With is_apply 1, the purchase
		// happens in a web page whose URL adds the user and event ids to the apply URL. Every
		// other case checks remaining places first.
		case R.id.hd_reserve_button:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginForResult(888);
			} else {
				// buy
				if (currentParty != null && currentParty.getIs_apply() == 1) {
					String buyUrl = dinnerParty.getApply_url() + "?user_id="
							+ HXPreferenceUtils.getInstance().getLoginUserId()
							+ "&event_id=" + currentParty.getId();
					Intent webViewIntent = new Intent(this,
							HomeTopWebViewActivity.class);
					webViewIntent.putExtra("url", buyUrl);
					startActivity(webViewIntent);
				} else {
					checkRemainSeats();
				}

			}
			break;
		// 切换左侧标签
		case R.id.hd_hostintro:
			if (currentTab != 1) {
				currentTab = 1;
				int menuTop = tabAnchorLayout.getTop();
				scrollView.smoothScrollTo(0, menuTop);
				highlightTab(menuTabView);
				highlightTab(hostTabView);
			}
			break;
		// getTop of a child is measured from its parent, so the parent's top is added to get a
		// position inside the scroll content. The tab bar height and 10px are then subtracted so
		// the section starts just below the pinned bar. For example, 1500 + 40 - 120 - 10 = 1410.
		case R.id.hd_menuintro:
			if (currentTab != 2) {
				currentTab = 2;
				int tabHeight = tabBarLayout.getHeight();
				int menuTop = commentsAnchorView.getTop();
				int tempTop = ((View) commentsAnchorView.getParent()).getTop();
				scrollView.smoothScrollTo(0, tempTop + menuTop - tabHeight - 10);
				highlightTab(menuTabView);
			}
			break;
		// Uses the same arithmetic as the menu tab, but with the comments title's top added to the
		// parent's top.
		case R.id.hd_commentstab:
			if (currentTab != 3) {
				currentTab = 3;
				int tabHeight = tabBarLayout.getHeight();
				int top = ((View) commentsAnchorView.getParent()).getTop();
				int bottom = commentsTitleView.getTop();
				scrollView.smoothScrollTo(0, top + bottom - tabHeight - 10);
				highlightTab(commentTabView);
			}
			break;
		case R.id.tv_insurance_important_notice:
			Intent insuranceIntent = new Intent(this,
					FanBaoWebViewActivity.class);
			insuranceIntent.putExtra("url", currentParty.getInsurance_url());
			startActivity(insuranceIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps request codes back to the action that started them. 8886 passes success back to the
	 * caller and closes. 1001 follows the host. 1002 and 1003 open the host's or guest's profile.
	 * 666 favorites the event. 888 checks remaining places. Any other result, or a result other
	 * than RESULT_OK, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 8886 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		if(requestCode==1001&&resultCode==RESULT_OK)
        {
        	// 关注一个用户
        	if(currentParty!=null)
        	{
        		if(currentParty.getHost().getIs_attention().equals("0"))
        		{
        			attentHost(currentParty.getHost_id());
        		}
        	}
				
        }
        if(requestCode==1002&&resultCode==RESULT_OK)
        {
        	// 开启主人的个人中心
        	Intent userInfoIntent = new Intent(appContext, UserFriendInfoNewActivity.class);
			  userInfoIntent.putExtra("userId", hostUserId);
			  startActivity(userInfoIntent);
        }
        if(requestCode==1003&&resultCode==RESULT_OK)
        {
        	 // 开启食客的个人中心
			  Intent userInfoIntent = new Intent(appContext, UserFriendInfoNewActivity.class);
			  userInfoIntent.putExtra("userId", guestUserId);
			  startActivity(userInfoIntent);
        }
		if (requestCode == 666 && resultCode == RESULT_OK) {
			if (currentParty != null) {
				favoriteEvent(currentParty.getId());
			}
		}
		if (requestCode == 888 && resultCode == RESULT_OK) {
			checkRemainSeats();
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_info);
		apiOperator = new Operator();
		ViewUtils.inject(this);
		eventId = getIntent().getStringExtra("yt.intent.params1");
		if (getIntent().getStringExtra("source") != null) {
			sourceTag = getIntent().getStringExtra("source");
		} else {
			sourceTag = "";
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(displayMetrics);
		pagerLayoutParams = new FrameLayout.LayoutParams(
				displayMetrics.widthPixels, indexPager.getLayoutParams().height);
		pagerAspectRatio = (float) pagerLayoutParams.width
				/ pagerLayoutParams.height;
	}

	/**
	 * With the share menu or the image preview visible, any key only hides that panel. super is
	 * skipped, so back does not close the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (shareMenuLayout.getVisibility() == View.VISIBLE) {
			shareMenuLayout.setVisibility(View.GONE);
		} else if (imagePreviewLayout.getVisibility() == View.VISIBLE) {
			imagePreviewLayout.setVisibility(View.GONE);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Runs a 0-to-1 animator for 200ms. SizeAnimatorUpdateListener gets the pager's current width
	 * and height and the saved target size, and resizes the pager's layout params as the value
	 * changes.
	 */
	public void animateImageHeight() {
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexPager
				.getLayoutParams();
		final float fromWidth = indexPager.getLayoutParams().width;
		final float fromHeight = indexPager.getLayoutParams().height;
		final float toWidth = pagerLayoutParams.width;
		final float toHeight = pagerLayoutParams.height;
		ValueAnimator anim = ObjectAnimator.ofFloat(new float[] { 0.0F, 1.0F })
				.setDuration(200L);
		SizeAnimatorUpdateListener listener = new SizeAnimatorUpdateListener(
				this, layoutParams, fromWidth, toWidth, fromHeight, toHeight);
		anim.addUpdateListener(listener);
		anim.start();
	}

	/**
	 * Pins the tab bar. It stays at its anchor until the scroll passes the anchor, then follows
	 * the scroll offset. For example, with the anchor at 800, a scroll of 300 leaves it at 800 and
	 * a scroll of 1000 moves it to 1000.
	 */
	@Override
	public void onScroll(int currentScroll) {
		int top = Math.max(currentScroll, tabAnchorLayout.getTop());
		tabBarLayout.layout(0, top, tabBarLayout.getWidth(), top
				+ tabBarLayout.getHeight());
	}

	/**
	 * Sets the list to the sum of all row heights plus the dividers between rows. For example, 3
	 * rows of 100px with 2px dividers give 300 + 2*2 = 304. Rows are measured unconstrained with
	 * measure(0, 0).
	 */
	public void setListViewHeight(ListView listView) {
		if (listView != null) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
					// listAdapter.getCount()返回数据项的数目
					View listItem = listAdapter.getView(i, null, listView);
					listItem.measure(0, 0); // 计算子项View的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
				android.view.ViewGroup.LayoutParams layoutParams = listView
						.getLayoutParams();
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				layoutParams.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter
								.getCount() - 1));
				listView.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Attaches the scroll listener that pins the tab bar, and the touch listener
	 * SlideTouchListener to the same scroll view.
	 */
	@Override
	protected void setListeners() {
		// 设置监听者
		scrollView.setOnScrollListener(this);
		scrollView.setOnTouchListener(new SlideTouchListener(this));
 	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Window width and height is now known.
			titleBarBottom = rootLayout.getBottom();
		}
	}

	/**
	 * The event is loaded only when the launching intent carried an id. A global layout listener
	 * is added to the root layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		if (eventId != null) {
			loadEvent(eventId, false);
		}
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new DinnerInfoScrollLayoutListener(this));
	}

	/**
	 * Builds the style block: a pager of style images with its dots, then one titled group per
	 * feed, listing the feed's names. The styleDotsLayout field is reassigned to the layout inside
	 * the new view. Every dot's listener is replaced in the last loop, so a dot tap moves this
	 * local pager and its dots instead of reaching onClick. Finally the whole block is appended to
	 * addLayout.
	 */
	protected void addStyleSection(List<Pictures> styleImages,
			LinearLayout addLayout, ArrayList<EventInfo.Feed> feeds) {
		View view = View.inflate(this, R.layout.view_detail_pager, null);
		stylePageViews = new ArrayList();
		for (int i = 0; i < styleImages.size(); i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(
					styleImages.get(i).getCdn().trim(), image);
			stylePageViews.add(image);
			image.setOnClickListener(new ShowPanelClickListener(this));
		}
		styleDots = new ImageView[styleImages.size()];
		styleDotsLayout = (LinearLayout) view
				.findViewById(R.id.lv_style_linear_layout);
		for (int i = 0; i < styleDots.length; i++) {
			styleDots[i] = new ImageView(this);
			styleDots[i].setEnabled(true);
			styleDots[i].setOnClickListener(this);
			styleDots[i].setTag(i);
			styleDots[i].setBackgroundResource(R.drawable.page_indicator);
			if (i != 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(20, 0, 0, 0);
				styleDots[i].setLayoutParams(layoutParams);
			}
			styleDotsLayout.addView(styleDots[i]);
		}
		currentStyleDot = 0;
		if (styleDots != null && styleDots.length != 0) {
			styleDots[currentStyleDot].setEnabled(false);
		}
		LinearLayout feedLayout = (LinearLayout) view
				.findViewById(R.id.vdp_feeds);
		for (int i = 0; i < feeds.size(); i++) {

			EventInfo.Feed feed = feeds.get(i);
			// 创建大的layout
			LinearLayout unitLayout = new LinearLayout(this);
			unitLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView typeView = new TextView(this);
			typeView.setText(feed.getType());
			typeView.setTextColor(this.getResources().getColor(
					R.color.bg_main_color_1));
			typeView.setGravity(Gravity.CENTER);
			typeView.setTextSize(16);
			// The same params object carries the top gap of d_type_space, so each feed group
			// starts below a fixed space.
			unitLayoutParams.setMargins(0, this.getResources()
					.getDimensionPixelOffset(R.dimen.d_type_space), 0, 0);
			typeView.setLayoutParams(unitLayoutParams);
			typeView.setPadding(0, 0, 0, 8);
			unitLayout.addView(typeView);
			LinearLayout nameLayout = new LinearLayout(this);
			nameLayout.setOrientation(LinearLayout.VERTICAL);
			for (int j = 0; j < feed.getNames().size(); j++) {
				TextView nameExView = new TextView(this);
				nameExView.setGravity(Gravity.CENTER);
				nameExView.setText((CharSequence) feed.getNames().get(j));
				nameExView
						.setTextColor(this.getResources().getColor(R.color.font_color_1));
				nameExView.setTextSize(14);
				nameExView.setPadding(0, 6, 0, 6);
				nameLayout.addView(nameExView);
			}
			unitLayout.addView(nameLayout);
			feedLayout.addView(unitLayout);
		}
		final ViewPager detailPager = (ViewPager) view
				.findViewById(R.id.vp_detailimage);
		styleAdapter = new ViewListPagerAdapter(stylePageViews);
		detailPager.setAdapter(styleAdapter);
		// CommentFavoriteCallback is the page listener of the style pager.
		detailPager.setOnPageChangeListener(new CommentFavoriteCallback(this));
		for (ImageView styleDot : styleDots) {
			styleDot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					detailPager.setCurrentItem(position);
					selectStyleDot(position);
				}
			});
		}
		addLayout.addView(view);
	}
}
