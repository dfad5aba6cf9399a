/*
 * Shows one dinner event with the host's order details. onCreate reads the event and purchase ids
 * from the intent and sends a load request whose callback is built with this activity.
 * showDinnerParty then fills the header picture pager and its dots, the host and style pagers, the
 * payer summary, the selling points and the comments. Tab clicks in testTextViewClick change which
 * panels are visible. The bottom bar opens chat, group chat, ordering, favorites and sharing, and
 * sends the user to login first when the stored login flag is false. Scrolling keeps a sticky
 * header pinned, and key presses close any full-screen overlay before normal handling.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.ViewListPagerAdapter;
import adapters.ViewPagerAdapter;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.Data;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.entity.UserInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.common.view.HackyViewPager;
import com.bridalia.common.view.MyDialog;
import com.bridalia.common.view.MyNewScrollView;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.MapInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableOtherServiceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page changes on the header pager drive the dot indicator, and scroll events from MyNewScrollView
 * move the sticky header.
 */
public class HostOderTableInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener,MyNewScrollView.OnScrollListener {

	// 头部ImageView
	@ViewInject(R.id.index_view_pager)
	ViewPager indexPager;
	/**
	 * Holds one ImageView per host picture, through hostPagerAdapter.
	 */
	@ViewInject(R.id.host_view_pager)
	private ViewPager hostPager;
	@ViewInject(R.id.photo_view_pager)
	ViewPager photoPager;

	// 活动评论按钮
	@ViewInject(R.id.item_info_line)
	private TextView infoTab;
	@ViewInject(R.id.item_style_line)
	private TextView styleTab;
	@ViewInject(R.id.item_comments_line)
	private TextView commentsTab;

	// 标题
	@ViewInject(R.id.popup_title)
	private TextView titleView;

	
	/**
	 * Inflated with comment_info_item as the last step of showDinnerParty.
	 */
	@ViewInject(R.id.detail_stub)
	private ViewStub detailStub;

	
	/**
	 * Rebuilt on each showDinnerParty call, with one FIT_XY ImageView per index picture URL, in
	 * the same order as the dots.
	 */
	private List indexViews;

	private List hostPictureViews;

	/**
	 * One dot per index picture. The disabled dot marks the current page, and point_bg_selector
	 * draws the two states differently.
	 */
	private ImageView[] indexDots;

	@ViewInject(R.id.activity_detailLayout)
	private LinearLayout detailPanel;
	@ViewInject(R.id.host_content_layout)
	private LinearLayout hostInfoPanel;
	@ViewInject(R.id.host_avator)
	private CircleImageView hostAvatar;
	@ViewInject(R.id.discription_view)
	private TextView descriptionView;
	@ViewInject(R.id.location_view)
	private TextView locationView;
	@ViewInject(R.id.count_view)
	private TextView countRangeView;
	@ViewInject(R.id.pic_count_view)
	private TextView hostPictureCount;
	@ViewInject(R.id.host_points_layout)
	private LinearLayout pointsLayout;
	@ViewInject(R.id.style_avator)
	private CircleImageView userAvatar;
	@ViewInject(R.id.style_name_text)
	private TextView userName;
	@ViewInject(R.id.style_mobile)
	private TextView userPhone;
	@ViewInject(R.id.rl_orderf_userinfo)
	private RelativeLayout userInfoLayout;
	@ViewInject(R.id.startDateText)
	private TextView startDate;
	@ViewInject(R.id.pay_user_count_text)
	private TextView payedCount;
	@ViewInject(R.id.pay_total)
	private TextView totalAmount;
	@ViewInject(R.id.pay_note_text)
	private TextView payNote;
	@ViewInject(R.id.style_content_layout)
	private LinearLayout stylePanel;
	/**
	 * Pages for styleViewPager. addStylePicture appends to the list that initView creates.
	 */
	private ArrayList styleViews;
	/**
	 * Pages for hostViewPager. addHostPicture appends to the list that initView creates.
	 */
	private ArrayList hostViews;
	@ViewInject(R.id.item_comments)
	private TextView commentsTitle;
	@ViewInject(R.id.comments_layout)
	private LinearLayout commentsLayout;
	@ViewInject(R.id.more_comments)
	private LinearLayout moreCommentsLayout;
	@ViewInject(R.id.more_comments_text)
	private TextView moreCommentsText;
	@ViewInject(R.id.no_comments_txt)
	private TextView noCommentsText;
	@ViewInject(R.id.commentsBar)
	private RelativeLayout commentsBar;
	/**
	 * Set by showComments. It is true whenever the event has at least one comment, and the
	 * comments tab uses it to choose between the list and the empty text.
	 */
	private boolean hasMoreComments = false;
	@ViewInject(R.id.haoping)
	TextView favoritesView;
	@ViewInject(R.id.btnAddFavorite)
	ImageView addFavoriteIcon;
	@ViewInject(R.id.btnRemoveFavorite)
	ImageView removeFavoriteIcon;
	

	/**
	 * Shared request object for loading, joining, ordering and chat-group calls. setFavorite uses
	 * its own Operator instead.
	 */
	private Operator operator;

	/**
	 * Taken from the "purchase_id" intent extra and appended to the load, join-group and
	 * chat-group URLs.
	 */
	private String purchaseId;

	Context activityContext;

	MyDialog dialog;

	PictureAdapter headerHolder;
	PictureAdapter styleHolder;

	private String pageTag = "ktbn";

	@ViewInject(R.id.scrollView)
	MyNewScrollView scrollView;

	@ViewInject(R.id.dotsLayout)
	private LinearLayout dotsLayout;

	private ViewListPagerAdapter indexPagerAdapter;
	private ViewListPagerAdapter hostPagerAdapter;

	/**
	 * Index of the disabled dot. selectDot keeps it equal to the header pager's current page.
	 */
	private int currentDot;
	/**
	 * Must be set before the style pictures are added, because addStylePicture copies it into
	 * every page's name label.
	 */
	private String styleName;
	
	/**
	 * Share pop-up. A new one is built on every share click.
	 */
	MyPopWindow popWindow;
	@ViewInject(R.id.firstOverlay)
	LinearLayout firstOverlay;
	@ViewInject(R.id.styleViewPager)
	HackyViewPager styleViewPager;
	@ViewInject(R.id.popupAnchor)
	private FrameLayout popupAnchor;
	String eventId;
	EventInfo dinnerParty;
	
	/**
	 * Animates the header pager's layout params over 200 ms, from their current width and height
	 * toward screenParams. The listener receives both ends and the animated fraction from 0 to 1.
	 */
	public void expandImage() {
		final FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) indexPager
				.getLayoutParams();
		final float startWidth = indexPager.getLayoutParams().width;
		final float startHeight = indexPager.getLayoutParams().height;
		final float endWidth = screenParams.width;
		final float endHeight = screenParams.height;
		ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f)
				.setDuration(200);
		animator.addUpdateListener(new ResizeAnimatorListener(this,layParams, startWidth, endWidth, startHeight, endHeight));
		animator.start();
	}

	@ViewInject(R.id.secondOverlay)
	LinearLayout secondOverlay;

	@ViewInject(R.id.thirdOverlay)
	LinearLayout thirdOverlay;
	@ViewInject(R.id.thirdPager)
	HackyViewPager hostViewPager;
	/** 随滚动固定的头部 */
	@ViewInject(R.id.sticky_header)
	private LinearLayout stickyHeader;

	/** Header的容器 */
	@ViewInject(R.id.header_container)
	private LinearLayout headerAnchor;

	@ViewInject(R.id.root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.action_bar)
	private LinearLayout actionBar;

	/**
	 * Full screen width paired with the header pager's layout height, both captured in findViews.
	 */
	FrameLayout.LayoutParams screenParams;
	/**
	 * Screen width over header height. For example, 1080 px over 540 px gives 2.0.
	 */
	float aspectRatio;

	float offset = 0.0f; // scrollview和headerContainer的距离

	/**
	 * Bottom edge of the root layout, recorded once the window has focus and layout is done.
	 */
	private int viewBottom;

	Boolean flagState = false;
	/**
	 * Makes the style tab build its header view only on the first visit.
	 */
	private boolean styleFirstLoad = true;

	@Override
	protected void findViews() {
		// The layout must be set before ViewUtils.inject, so the @ViewInject fields can resolve.
		// indexPager is read below, so the metrics step must also come after injection.
		setContentView(R.layout.activity_order_table_info);
		operator = new Operator();
		ViewUtils.inject(this);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenParams = new FrameLayout.LayoutParams(metrics.widthPixels,
				indexPager.getLayoutParams().height);
		aspectRatio = (float) screenParams.width / screenParams.height;

	}

	@Override
	protected void initView() {
		// showDinnerParty appends pages to these lists through addStylePicture and addHostPicture,
		// so the lists must exist before it runs.
		styleViews = new ArrayList();
		hostViews = new ArrayList();
	}
	/**
	 * 开启登录界面
	 * 
	 * @param requestCode
	 */
	private void startLoginActivity(int requestCode) {
		// The request code picks the follow-up in onActivityResult. 888 retries checkRemain and
		// 666 adds the favorite.
		startActivityForResult(new Intent(this, LoginActivity.class),
				requestCode);

	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.other_service_layout, R.id.bar_chat_btn,
			R.id.bar_group_chat_btn, R.id.item_info, R.id.item_style,
			R.id.bar_order_btn, R.id.item_comments, R.id.more_comments_text,
			R.id.item_share, R.id.btnRemoveFavorite, R.id.btnAddFavorite,
			R.id.back_bt, R.id.location_view, R.id.location_layout,R.id.host_avator })
	public void testTextViewClick(View view) {
		// A single xUtils click handler serves every id listed in @OnClick and dispatches on the
		// clicked view's id.
		switch (view.getId()) {
		// Builds a new EventInfo that carries only the city and a PrivateRoadmap copied from the
		// public roadmap's location and coordinates. The map screen therefore receives the public
		// address, under "yt.intent.params9".
		case R.id.location_view:
		case R.id.location_layout:
			if (dinnerParty != null) {
				Intent intent = new Intent(this, MapInfoActivity.class);
				EventInfo party = new EventInfo();
				PrivateRoadmap roadmap = new PrivateRoadmap();
				roadmap.setLocation(dinnerParty.getPublicRoadmap().getLocation());
				roadmap.setLat(dinnerParty.getPublicRoadmap().getLat());
				roadmap.setLng(dinnerParty.getPublicRoadmap().getLng());
				party.setCity(dinnerParty.getCity());
				party.setPrivateRoadmap(roadmap);
				intent.putExtra("yt.intent.params9", party);
				startActivity(intent);
			}
			break;
		// Opens a one-to-one chat (chatType 1) with a fixed service account. The chat also gets
		// the city and a Group whose address is the public location.
		case R.id.bar_chat_btn:
			// 聊天
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", "youfanapp_kefu");
			intent.putExtra("flag", true);

			intent.putExtra("city", dinnerParty.getCity());
			Group group = new Group();
			group.setAddress(dinnerParty.getPublicRoadmap().getLocation());
			intent.putExtra("groud_entity", group);
			startActivity(intent);
			break;
		case R.id.bar_group_chat_btn:
			openChatGroup();
			break;
		// A logged-out user is sent to login with code 888. On a successful return,
		// onActivityResult calls checkRemain.
		case R.id.bar_order_btn:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginActivity(888);
				return;
			}
			checkRemain();
			break;
		case R.id.other_service_layout:
			Intent intent4 = new Intent(activityContext, TableOtherServiceActivity.class);
			intent4.putExtra("eventId", dinnerParty.getId());
			startActivity(intent4);
			break;
		case R.id.more_comments_text:
			if (dinnerParty != null) {
				Intent intent3 = new Intent(this, CommentInfoActivity.class);
				intent3.putExtra("yt.intent.params3", dinnerParty.getHost_id());
				startActivity(intent3);
			}
			break;
		// Both favorite icons require login with code 666. After login, onActivityResult adds the
		// favorite whichever icon was tapped. A logged-in tap passes flag 0 here and 1 for
		// btnAddFavorite.
		case R.id.btnRemoveFavorite:
			// 添加喜欢的活动
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginActivity(666);
				return;
			}
			if (dinnerParty != null) {
				setFavorite(dinnerParty.getId(), 0);
			}
			break;
		case R.id.btnAddFavorite:
			// 添加喜欢的活动
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLoginActivity(666);
				return;
			}
			if (dinnerParty != null) {
				setFavorite(dinnerParty.getId(), 1);
			}
			break;
		case R.id.item_share:
			// 分享
			if (dinnerParty != null) {
				// The share pop-up is anchored at the bottom centre of popupAnchor.
				popWindow = new MyPopWindow(this, R.layout.layout_share,
						new ShareClickListener(this));

				popWindow.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.back_bt:
			// 返回
			finish();
			break;
			
		case R.id.host_avator:
			Intent intent2 = new Intent(this, HostInfoActivity.class);
			intent2.putExtra("hostid", dinnerParty.getHost_id());
			startActivity(intent2);
			break;
			
		// The info tab shows the detail and host panels and hides the style panel and comment
		// bars. The shared descriptionView shows the host description and is hidden only when that
		// description equals the empty string.
		case R.id.item_info:
			detailPanel.setVisibility(View.VISIBLE);
			selectTab(infoTab);
			stylePanel.setVisibility(View.GONE);
			hostInfoPanel.setVisibility(View.VISIBLE);
			commentsBar.setVisibility(View.GONE);
			moreCommentsLayout.setVisibility(View.GONE);
			if (dinnerParty != null) {
				if (!"".equals(dinnerParty.getHost().getDescription())) {
					descriptionView.setText(dinnerParty.getHost()
							.getDescription());
					descriptionView.setVisibility(View.VISIBLE);
				} else {
					descriptionView.setVisibility(View.GONE);
				}
			}
			break;
		// The style tab reuses descriptionView for the style content. It hides the detail and
		// comment sections and shows stylePanel.
		case R.id.item_style:
			selectTab(styleTab);
			detailPanel.setVisibility(View.GONE);
			commentsBar.setVisibility(View.GONE);
			moreCommentsLayout.setVisibility(View.GONE);
			if (dinnerParty != null) {
				if (!"".equals(dinnerParty.getStyle().getContent())) {

					descriptionView
							.setText(dinnerParty.getStyle().getContent());
					descriptionView.setVisibility(View.VISIBLE);
				} else {
					descriptionView.setVisibility(View.GONE);
				}
			}

			// Only the first style picture (subList 0 to 1) becomes a header view. That header
			// still shows the full picture count and the feed menu. styleFirstLoad is cleared
			// afterwards, so later visits add nothing more.
			if (styleFirstLoad) {
				if (dinnerParty.getStyle() != null
						&& dinnerParty.getStyle().getPictures() != null
						&& !dinnerParty.getStyle().getPictures().isEmpty()) {
					addPictureViews(dinnerParty.getStyle().getPictures()
							.subList(0, 1), stylePanel, false, dinnerParty
							.getStyle().getPictures(), dinnerParty.getFeeds());
				}
			}
			stylePanel.setVisibility(View.VISIBLE);
			hostInfoPanel.setVisibility(View.GONE);
			commentsLayout.setVisibility(View.GONE);
			styleFirstLoad = false;
			break;
		// The comments tab shows the list and bar. The "more" row appears only when currentParty's
		// count exceeds 5: a count of "8" shows it and "5" hides it. When there are no comments,
		// the empty text is shown instead.
		case R.id.item_comments:
			stylePanel.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			selectTab(commentsTab);
			detailPanel.setVisibility(View.GONE);
			hostInfoPanel.setVisibility(View.GONE);
			commentsBar.setVisibility(View.VISIBLE);
			commentsLayout.setVisibility(View.VISIBLE);
			if (hasMoreComments) {
				if (currentParty!=null) {
					if (Integer.parseInt(currentParty.getComments_count())>5) {
						moreCommentsLayout.setVisibility(View.VISIBLE);
					}else {
						moreCommentsLayout.setVisibility(View.GONE);
					}					
				}
				noCommentsText.setVisibility(View.GONE);
			} else {
				noCommentsText.setVisibility(View.VISIBLE);
				moreCommentsLayout.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * For each picture, inflates either a picture-with-description item (isStyle true) or a header
	 * item (false). The header shows allPictures.size() and a menu built from feeds. Each item
	 * loads the trimmed CDN URL into dinner_order_dinner_pic_img and is appended to layout. For
	 * example, 4 style pictures and 2 feeds give a header reading "4" with two menu blocks.
	 */
	protected void addPictureViews(
			List pictureList, LinearLayout layout,
			boolean isStyle, List allPictures, ArrayList feeds) {
		for (int i = 0; i < pictureList.size(); i++) {
			Pictures pictures = (Pictures) pictureList.get(i);
			View view;
			if (isStyle) {
				view = View.inflate(this,
						R.layout.item_pic_des, null);
				String descript = pictures.getDescription();
				// When the description is empty or null, the description view is hidden rather
				// than left blank.
				if (TextUtils.isEmpty(descript)) {
					view.findViewById(R.id.dinner_order_dinner_des)
							.setVisibility(View.GONE);
				} else {
					TextView descriptionView = (TextView) view
							.findViewById(R.id.dinner_order_dinner_des);
					descriptionView.setText(descript);
				}
			} else {
				view = View.inflate(this,
						R.layout.order_dinner_pic_header, null);
				TextView tv = (TextView) view.findViewById(R.id.dinner_descp);
				FontsUtils.getInstance()
						.setFonts(tv, allPictures.size() + "");
				LinearLayout content = (LinearLayout) view
						.findViewById(R.id.dinner_menu_container);

				// Each feed becomes a vertical block. The block has a centred 16sp type title in
				// firstColor with a padding5 top margin, followed by one centred 14sp line per
				// name.
				for (int j = 0; j < feeds.size(); j++) {
					EventInfo.Feed feed = (EventInfo.Feed) feeds.get(j);
					LinearLayout outerLayout = new LinearLayout(this);
					outerLayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					TextView menuTypeText = new TextView(this);
					menuTypeText.setText(feed.getType());
					int firstColor = (int) getResources().getColor(
							R.color.firstColor);
					menuTypeText.setTextColor(firstColor);
					menuTypeText.setGravity(Gravity.CENTER);
					menuTypeText.setTextSize(16.0F);
					params.setMargins(0, getResources()
							.getDimensionPixelOffset(R.dimen.padding5), 0, 0);
					menuTypeText.setLayoutParams(params);
					menuTypeText.setPadding(0, 0, 0, 8);

					outerLayout.addView(menuTypeText);

					LinearLayout menuNames = new LinearLayout(this);
					menuNames.setOrientation(LinearLayout.VERTICAL);
					for (int k = 0; k < feed.getNames().size(); k++) {
						TextView nameText = new TextView(this);
						nameText.setGravity(Gravity.CENTER);
						nameText.setText((CharSequence) feed.getNames().get(k));
						int textColor = (int) getResources().getColor(
								R.color.text_color1);
						nameText.setTextColor(textColor);
						nameText.setTextSize(14.0F);
						nameText.setPadding(0, 6, 0, 6);
						menuNames.addView(nameText);
					}
					outerLayout.addView(menuNames);
					content.addView(outerLayout);
				}
			}
			final ImageView sampleImg = (ImageView) view
					.findViewById(R.id.dinner_order_dinner_pic_img);
			// Only the first non-style item's image gets OrderShowClickListener.
			if (i == 0 && !isStyle) {
				sampleImg.setOnClickListener(new OrderShowClickListener(this));
			}
			String urlStr = pictures.getCdn();
			ImageLoader.getInstance().displayImage(urlStr.trim(), sampleImg);

			layout.addView(view);
		}

	}

	/**
	 * Parses commentsCount as an int, so a non-numeric count throws. A count of 5 or fewer hides
	 * the "more" row. A count of 12 sets its text to 还有7条评论, leaving its visibility to the
	 * comments tab. An empty list only clears hasMoreComments and adds nothing.
	 */
	private void showComments(LinearLayout layout, List comments, String commentsCount) {
		if (comments.isEmpty()) {
			hasMoreComments = false;
		} else {
			if (Integer.parseInt(commentsCount) == 5
					|| Integer.parseInt(commentsCount) < 5) {
				moreCommentsLayout.setVisibility(View.GONE);
				hasMoreComments = true;
			} else if (Integer.parseInt(commentsCount) > 5){
				moreCommentsText
						.setText("还有" + (Integer.parseInt(commentsCount) - 5) + "条评论");
				hasMoreComments = true;
			}
			for (int i = 0; i < comments.size(); i++) {
				View commentItem = LayoutInflater.from(this).inflate(
						R.layout.comment_item, null);
				TextView nameView = (TextView) commentItem
						.findViewById(R.id.user_name);
				TextView dateView = (TextView) commentItem
						.findViewById(R.id.date);
				ImageView imageView = (ImageView) commentItem
						.findViewById(R.id.user_avator);

				FlowLayout thumbnailLayout = (FlowLayout) commentItem
						.findViewById(R.id.thumnail_layout);

				final Comment comment = (Comment) comments.get(i);
				String is_show = comment.getIs_show();
				// When is_show is "1", the comment is shown anonymously with the default avatar
				// and no click handler. Otherwise, the trimmed avatar URL is loaded and tapping it
				// goes to CommentUserClickListener.
				if ("1".equals(is_show)) {
					nameView.setText("匿名");
					imageView.setImageResource(R.drawable.user_default_avatar);
				} else {
					ImageLoader.getInstance().displayImage(
							comment.getUser_avatar().trim(), imageView);
					nameView.setText(comment.getUsername());
					imageView.setOnClickListener(new CommentUserClickListener(this,comment));
				}
				FontsUtils.getInstance().setFonts(dateView,
						DateUtil.getFavoriteDate3(comment.getCreated_at()));

				// Comments with pictures get up to six thumbnails through addThumbnails. Comments
				// without pictures hide the flow layout.
				if (comment.getPictures().isEmpty()) {
					thumbnailLayout.setVisibility(View.GONE);
				} else {
					thumbnailLayout.setVisibility(View.VISIBLE);
					addThumbnails(thumbnailLayout, comment.getPictures());
				}

				layout.addView(commentItem);
			}
		}
	}

	/**
	 * Resets all three tabs to the bg colour before highlighting one, so the previously selected
	 * tab loses its highlight.
	 */
	private void selectTab(TextView tab) {
		infoTab.setBackgroundColor(getResources().getColor(R.color.bg));
		styleTab.setBackgroundColor(getResources().getColor(R.color.bg));
		commentsTab.setBackgroundColor(getResources().getColor(R.color.bg));
		tab.setBackgroundColor(getResources().getColor(R.color.firstColor));
	}

	/**
	 * A null entity does nothing. The method reads both entity and the dinnerParty field, so
	 * dinnerParty must already hold the event. It also sets currentParty, which the comments tab
	 * and startGroupChat rely on.
	 */
	void showDinnerParty(EventInfo entity, boolean addFavorite) {
		if (entity!=null) {
			currentParty = entity;
			// The action bar is shown only when the status is "START" or "FINISH".
			if (entity.getStatus().equals("START") || entity.getStatus().equals("FINISH")) {
				actionBar.setVisibility(View.VISIBLE);
			}else {
				actionBar.setVisibility(View.GONE);
			}
			titleView.setText(entity.getTitle());
			FontsUtils.getInstance().setFonts(favoritesView, dinnerParty.getHost_favorites_count()+"个喜欢·"+dinnerParty.getComments_count()+"个评论");
			// While payed is below max, the range "min~max" is shown: 3 payed with min 4 and max
			// 10 shows "4~10". Once payed reaches or passes max, only the payed count is shown,
			// for example "10".
			if (Integer.parseInt(entity.getPayedCount().getCount())<Integer.parseInt(entity.getMax_count())) {
				FontsUtils.getInstance().setFonts(countRangeView, entity.getMin_count()+"~"+entity.getMax_count());
			}
			if (Integer.parseInt(entity.getPayedCount().getCount())==Integer.parseInt(entity.getMax_count())||Integer.parseInt(entity.getPayedCount().getCount())>Integer.parseInt(entity.getMax_count())) {
				FontsUtils.getInstance().setFonts(countRangeView, entity.getPayedCount().getCount());
			}
			// 设置host头像和描述
			ImageLoader.getInstance().displayImage(entity.getHost().getAvatar(),
					hostAvatar);
			if (!("").equals(entity.getHost().getDescription())) {
				descriptionView.setText(entity.getHost().getDescription());
				
			}else {
				descriptionView.setVisibility(View.GONE);
			}
			// Points are skipped when null, the text "null" or empty. Otherwise they are split on
			// "-", and "Wine-Garden" yields two rows, each with the diamond icon bounded to its
			// minimum size.
			if (dinnerParty.getPoint()!=null&&!dinnerParty.getPoint().equals("null")&&!dinnerParty.getPoint().equals("")) {
				String[] points = dinnerParty.getPoint().split("-");
				Drawable diamondIcon = getResources().getDrawable(
						R.drawable.table_diamond_icon);
				diamondIcon.setBounds(0, 0, diamondIcon.getMinimumWidth(),
						diamondIcon.getMinimumHeight());
				for (String point : points) {
					TextView textView = new TextView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(12, 0, 0, 0);
					textView.setLayoutParams(lp);
					textView.setText(point);
					textView.setTextColor(getResources().getColor(
							R.color.text_color1));
					textView.setCompoundDrawables(diamondIcon, null, null, null);
					textView.setCompoundDrawablePadding(10);
					textView.setGravity(Gravity.LEFT);
					pointsLayout.addView(textView);
				}
			}
			// 显示报名用户信息
			bindPayedUsers();

			// 设置地址
			locationView.setText(entity.getPublicRoadmap().getLocation());
			styleName = entity.getStyle().getName();
			commentsTitle.setText("评论("+entity.getComments_count()+")");
			showComments(commentsLayout, entity.getComments(),entity.getComments_count());
			
			// "1" shows the remove icon and "0" shows the add icon. Any other value leaves both
			// icons as they were.
			if (entity.getFavorite_is_exist().equals("1")) {
				removeFavoriteIcon.setVisibility(View.VISIBLE);
				addFavoriteIcon.setVisibility(View.GONE);
			}else if (entity.getFavorite_is_exist().equals("0")) {
				removeFavoriteIcon.setVisibility(View.GONE);
				addFavoriteIcon.setVisibility(View.VISIBLE);
			}
			
			// 设置左右滑动图片
			indexViews = new ArrayList();
			// Each index picture's click listener receives its position, and each host picture's
			// listener receives its index.
			for (int i = 0; i < dinnerParty.getIndex_pictures().size(); i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						(String) dinnerParty.getIndex_pictures().get(i), iv);
				indexViews.add(iv);
				iv.setOnClickListener(new OrderTablePictureClickListener(this,i));
			}
			hostPictureViews = new ArrayList();
			for (int j = 0; j < dinnerParty.getHost().getPictures().size(); j++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						((Pictures) dinnerParty.getHost().getPictures().get(j)).getCdn().trim(), iv);
				hostPictureViews.add(iv);
				iv.setOnClickListener(new ShowPagerClickListener(this, j));
			}
			// Adapters are attached only after the view lists are complete. createDots then sizes
			// the indicator to the same index-picture count.
			indexPagerAdapter = new ViewListPagerAdapter(indexViews);
			indexPager.setAdapter(indexPagerAdapter);
			FontsUtils.getInstance().setFonts(hostPictureCount,
					hostPictureViews.size() + "");
			hostPagerAdapter = new ViewListPagerAdapter(hostPictureViews);
			hostPager.setAdapter(hostPagerAdapter);
			indexPager.setOnPageChangeListener(this);
			createDots();

			scrollView.setVisibility(View.VISIBLE);
			// 绑定风格信息
			if ((entity.getStyle() != null)
					&& (entity.getStyle().getPictures() != null)
					&& (!entity.getStyle().getPictures().isEmpty())) {
				for (int i = 0; i < entity.getStyle().getPictures().size(); i++) {
					addStylePicture((Pictures) entity.getStyle().getPictures().get(i));
				}
			}
			styleViewPager.setAdapter(new ViewPagerAdapter(styleViews));
			
			if ((entity.getHost() != null)
					&& (entity.getHost().getPictures() != null)
					&& (!entity.getHost().getPictures().isEmpty())) {
				for (int j = 0; j < entity.getHost().getPictures().size(); j++) {
					addHostPicture((Pictures) entity.getHost().getPictures().get(j));
				}
			}
			hostViewPager.setAdapter(new ViewPagerAdapter(hostViews));
			
			// A ViewStub can be inflated only once, so this method can run to completion only once
			// per activity instance.
			detailStub.setLayoutResource(R.layout.comment_info_item);
			detailStub.inflate();
		}
	}

	/**
	 * 绑定用户报名信息
	 */
	private void bindPayedUsers() {
		// Shows the first entry of the payed-count data list: date, count, total and note. The
		// list must be non-empty. The first payer's phone and name are shown too. The avatar falls
		// back to the default when it is empty or under "/assets/mobile/", and tapping the row
		// opens that user's info.
		Data data = (Data) dinnerParty.getPayedCount().getDatas().get(0);
		FontsUtils.getInstance().setFonts(startDate, data.getStart_date());
		FontsUtils.getInstance().setFonts(payedCount, data.getCount());
		FontsUtils.getInstance().setFonts(totalAmount, data.getTotal());
		FontsUtils.getInstance().setFonts(payNote, data.getNote());
		List users = dinnerParty.getPayedCount().getUsers();
		if (!users.isEmpty()) {
			UserInfo user = (UserInfo) users.get(0);
			FontsUtils.getInstance().setFonts(userPhone, user.getUser_phone());
			FontsUtils.getInstance().setFonts(userName, user.getName());
			if (StrUtils.isEmpty(user.getUser_avatar())
					|| user.getUser_avatar().contains("/assets/mobile/")) {
				userAvatar.setImageResource(R.drawable.user_default_avatar);
			} else {
				ImageLoader.getInstance().displayImage(user.getUser_avatar(),
						userAvatar);
			}
			userInfoLayout.setOnClickListener(new OpenUserInfoListener(this, user));
		}
	}

	/**
	 * 设置当前主题滚动图片
	 * 
	 * @param position
	 */
	private void setIndexPage(int position) {
		// Positions outside the index pictures, such as -1 or size, are ignored.
		if (position >= 0 && position < dinnerParty.getIndex_pictures().size()) {
			indexPager.setCurrentItem(position);
		}
	}

	/**
	 * 增加活动风格图片
	 * 
	 * @param pictures
	 */
	@SuppressLint("HandlerLeak")
	private void addStylePicture(Pictures pictures) {
		// Builds one style page with the image, styleName, and the picture's description. Tapping
		// the whole page goes to OrderHideClickListener. A null picture adds nothing.
		if (pictures != null) {
			View view = View.inflate(HostOderTableInfoActivity.this,
					R.layout.swipeview_item, null);
			final ImageView sampleImg = (ImageView) view
					.findViewById(R.id.dinner_order_dinner_pic_img);
			String urlStr = pictures.getCdn();
			ImageLoader.getInstance().displayImage(urlStr, sampleImg);
			sampleImg.setScaleType(ImageView.ScaleType.FIT_XY);
			TextView nameView = (TextView) view.findViewById(R.id.style_name);
			TextView descriptionView = (TextView) view
					.findViewById(R.id.dinner_order_dinner_des);
			nameView.setText(styleName);
			descriptionView.setText(pictures.getDescription());
			view.setOnClickListener(new OrderHideClickListener(HostOderTableInfoActivity.this));
			styleViews.add(view);
		}
	}
	/**
	 * 添加评论图片
	 * 
	 * @param thumbnailLayout
	 * @param pictures
	 */
	private void addThumbnails(FlowLayout thumbnailLayout, List pictures) {
		// Shows at most six thumbnails, so 9 pictures show the first 6. Every listener gets the
		// same pictureUrls list and its own index i. Once the loop ends, that list holds all shown
		// URLs in display order.
		int thumbnailSize = getResources().getDimensionPixelOffset(
				R.dimen.thumbnail_size);
		List<Pictures> thumbnails = pictures;
		if (pictures.size() > 6) {
			thumbnails = pictures.subList(0, 6);
		}
		final ArrayList pictureUrls = new ArrayList();
		for (int i = 0; i < thumbnails.size(); i++) {
			final ImageView thumbnail = new ImageView(HostOderTableInfoActivity.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(thumbnailSize,
					thumbnailSize);
			thumbnail.setLayoutParams(params);
			thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			String thumbnailUrl = thumbnails.get(i).getCdn();
			ImageLoader.getInstance().displayImage(thumbnailUrl.trim(), thumbnail);
			thumbnailLayout.addView(thumbnail);
			pictureUrls.add(thumbnails.get(i).getCdn().trim());
			thumbnail.setOnClickListener(new OrderShowPicturesClickListener(this, pictureUrls, i));
		}
	}
	/**
	 * 增加活动主体图片
	 * 
	 * @param pictures
	 */
	@SuppressLint("HandlerLeak")
	private void addHostPicture(Pictures pictures) {
		// Like addStylePicture but without a name label. Tapping the page goes to
		// DismissPanelListener.
		if (pictures != null) {
			View view = View.inflate(HostOderTableInfoActivity.this,
					R.layout.swipeview_item, null);
			final ImageView sampleImg = (ImageView) view
					.findViewById(R.id.dinner_order_dinner_pic_img);
			String urlStr = pictures.getCdn();
			ImageLoader.getInstance().displayImage(urlStr, sampleImg);
			sampleImg.setScaleType(ImageView.ScaleType.FIT_XY);
			TextView descriptionView = (TextView) view
					.findViewById(R.id.dinner_order_dinner_des);
			descriptionView.setText(pictures.getDescription());
			view.setOnClickListener(new DismissPanelListener(HostOderTableInfoActivity.this));
			hostViews.add(view);
		}

	}

	/**
	 * 加入活动组
	 * 
	 * @param eventId 活动ID
	 */
	void joinGroup(String eventId) {
		// Sends the logged-in user id, the event id and purchaseId as query parameters, and passes
		// the result to GetOrderCallback.
		String url = "16/events/join_group?" + "user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId() + "&event_id="
				+ eventId+"&purchase_id="+purchaseId;
		operator.operator(url, null, null, null, 0,new GetOrderCallback(this));
	}

	void startActivityWithParty(Class clazz) {
		// Passes the whole event under "yt.intent.params3" with request code 8886. A RESULT_OK
		// reply makes onActivityResult pass the result back and close this screen.
		Intent intent = new Intent(this, clazz);
		intent.putExtra("yt.intent.params3", dinnerParty);
		startActivityForResult(intent, 8886);
	}

	void startGroupChat(Group entity) {
		// Opens a group chat (chatType 2) on the group's hx id. The address is the private
		// location when currentParty's status is START or FINISH, the same statuses that show the
		// action bar. Otherwise it is the public location.
		Intent intent = new Intent(this,ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", entity.getGroup_hx_id());
		intent.putExtra("flag", true);
		if (currentParty.getStatus().equals("START")||currentParty.getStatus().equals("FINISH")) {
			entity.setAddress(dinnerParty.getPrivateRoadmap().getLocation());
		}else {
			entity.setAddress(dinnerParty.getPublicRoadmap().getLocation());
		}
		intent.putExtra("groud_entity", entity);
		intent.putExtra("city", dinnerParty.getCity());
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result from a screen opened with
		// startActivityWithParty is passed on and this screen closes.
		if ((requestCode == 8886) && (resultCode == RESULT_OK)) {
			setResult(RESULT_OK);
			finish();
		}
		// 666 follows a favorite tap that needed login, and 888 follows an order tap that needed
		// login. Any other code or a failed result does nothing here.
		if (requestCode==666&&resultCode==RESULT_OK) {
			if (dinnerParty!=null) {
				addFavorite(dinnerParty.getId());
			}
		}else if (requestCode == 888
				&& resultCode == RESULT_OK) {
			checkRemain();
		}
	}
	
	/**
	 * 添加喜欢
	 * 
	 * @param eventId
	 */
	private void addFavorite(String eventId) {
		// Sends the login user id and event id to "/favorites", showing the loading dialog first.
		// OrderTableFavoriteStatusCallback handles the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id", eventId);
		mLdDialog.show();
		operator.operator("/favorites", params, null, null, 1,new OrderTableFavoriteStatusCallback(this));

	}

	/**
	 * 设置喜欢
	 * 
	 * @param eventId
	 */
	private void setFavorite(String eventId, final int flag) {
		// The request parameters are the same as addFavorite's. flag reaches only
		// OrderTableFavoriteToggleCallback, together with eventId, so the callback decides how to
		// apply it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id", eventId);
		if (mLdDialog != null) {
			mLdDialog.show();
		}
		Operator operator2 = new Operator();
		operator2.operator("/favorites", params, null, null, 1,new OrderTableFavoriteToggleCallback(this, eventId, flag));
	}

	/**
	 * 装载活动信息
	 * 
	 * @param eventId 活动ID
	 * @param addFavorite 是否添加喜欢
	 */
	private void loadEvent(String eventId, boolean addFavorite) {
		// Builds the event URL from eventId, the login user id and purchaseId. addFavorite is only
		// forwarded to the load callback, and onCreate passes false.
		operator.operator("16/events/" + eventId + "?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId() + "&purchase_id="
				+ purchaseId, null, null, null, 0, new OrderTableDinnerPartyLoadCallback(this, addFavorite));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dot indicator in step with swipes on the header pager.
		selectDot(position);
	}

	/**
	 * 自定义图片切换点
	 */
	private void createDots() {
		// 指示点事件
		indexDots = new ImageView[dinnerParty.getIndex_pictures().size()];
		for (int i = 0; i < indexDots.length; i++) {
			indexDots[i] = new ImageView(HostOderTableInfoActivity.this);

			indexDots[i].setEnabled(true);
			indexDots[i].setOnClickListener(this);
			indexDots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
			indexDots[i].setBackgroundResource(R.drawable.point_bg_selector);

			if (i != 0) { // 非第一个点设置左边距
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 0, 0);
				indexDots[i].setLayoutParams(lp);
			}

			dotsLayout.addView(indexDots[i]);
		}

		currentDot = 0; // 设置当前页是第0页
		if (indexDots != null && indexDots.length!=0) {
			indexDots[currentDot].setEnabled(false);// 当其是第0页时，选中|点-|-点
		}
	}

	/**
	 * 图片点选中
	 * 
	 * @param position
	 *            选中位置
	 * */

	private void selectDot(int position) {
		// With currentDot 0 and position 2, dot 2 becomes disabled, dot 0 enabled, and currentDot
		// becomes 2. Repeating the current position or passing an out-of-range one changes
		// nothing.
		if (position >= 0
				&& position <= dinnerParty.getIndex_pictures().size() - 1
				&& currentDot != position) {
			indexDots[position].setEnabled(false);
			indexDots[currentDot].setEnabled(true);

			currentDot = position;
		}
	}

	/**
	 * 检查剩余名额
	 */
	private void checkRemain() {
		// Without a loaded event, a toast is shown and no request is sent. Otherwise the remaining
		// places for the event id are requested, and CreateOrderCallback handles the reply.
		if (dinnerParty == null) {
			showToast("服务器异常，请稍后重试");
			return;
		}

		mLdDialog.show();
		operator.operator("/events/event_remain/" + dinnerParty.getId(), null,
				null, null, 0, new CreateOrderCallback(this));
	}

	private void openChatGroup() {
		// Uses eventId from the intent rather than the loaded event's id, plus purchaseId.
		// GroupJoinCallback receives the result.
		mLdDialog.show();
		operator.operator("16/events/chat_group?event_id=" + eventId+"&purchase_id="+purchaseId, null,
				null, null, 0, new GroupJoinCallback(this));
	}

	/**
	 * Last event passed to showDinnerParty. It is read by the comments tab and startGroupChat.
	 */
	private EventInfo currentParty;
	
	@Override
	protected void setListeners() {
		scrollView.setOnScrollListener(this);
		scrollView.setOnTouchListener(new OrderTableTouchListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;

		// Both ids come from intent extras. With no "eventId" no load is started, and the screen
		// keeps its layout defaults.
		eventId = getIntent().getStringExtra("eventId");
		purchaseId = getIntent().getStringExtra("purchase_id");
		if (eventId != null) {
			loadEvent(eventId, false);
		} 
		// Registers OrderTableScrollLayoutListener on the root layout's tree observer, so it hears
		// every global layout pass.
		final ViewTreeObserver observer = rootLayout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OrderTableScrollLayoutListener(this));
	}

	@Override
	public void onScroll(int scrollY) {

		// Pins the sticky header at whichever is lower, the header container's top or the scroll
		// position. With the container top at 500, a scroll of 200 keeps the header at 500, and a
		// scroll of 800 moves it to 800, the top of the visible area.
		int topDistance = headerAnchor.getTop();

		// 保留一个headerContainer的distance，判断stickyLayout是否能滑动
		int distance = Math.max(scrollY, topDistance);
		// 动态排列一个headerContainer
		stickyHeader.layout(0, distance, stickyHeader.getWidth(), distance
				+ stickyHeader.getHeight());

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For any key, the first visible overlay in the order first, second, third is hidden and
		// false is returned. Only when none is visible does the default key handling run.
		boolean returnFlag = false;
		if (firstOverlay.getVisibility() == View.VISIBLE) {
			firstOverlay.setVisibility(View.GONE);
		} else if (secondOverlay.getVisibility() == View.VISIBLE) {
			secondOverlay.setVisibility(View.GONE);
		} else if (thirdOverlay.getVisibility() == View.VISIBLE) {
			thirdOverlay.setVisibility(View.GONE);
		} else {
			returnFlag = super.onKeyDown(keyCode, event);
		}

		return returnFlag;
	}

	@Override
	public void onClick(View view) {
		// Expects an Integer tag, as createDots sets on each dot. Tapping a dot moves the pager
		// and updates the dot state.
		int position = (Integer) view.getTag(); // 取出tag数据与currentItem比较
		setIndexPage(position);
		selectDot(position);

		
		switch (view.getId()) {
		
		// 标题栏按钮
		case R.id.back_bt: // 返回
			finish();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The root layout's bottom is read only when focus is gained, once layout has given it a
		// real position.
		if (hasFocus) {
			viewBottom = rootLayout.getBottom();
			
		}
	}

	
}
