/*
 * Shows one event's detail screen and the actions a user can take on it. fetchEvent requests the
 * event with the login user id and purchaseId, and hands a callback this activity. bindParty fills
 * the title, counts, payed users, time-slot chips, comments and the three picture pagers. It reads
 * both its argument and the shared party field. testTextViewClick switches between the overview,
 * style and comments tabs and starts favorites, login, joining, sharing, map and chat. Results
 * from login and order screens come back through onActivityResult under fixed request codes.
 * ViewUtils.inject in findViews must run before any injected field is touched, including
 * contentLayout in onCreate.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Chef;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.entity.UserInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.DementionUtil;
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

import adapters.ViewListPagerAdapter;
import adapters.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as page-change listener for the index pager, so the dot row follows swipes, and as scroll
 * listener, so the tab strip can stick to the top.
 */
public class HostEventInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyNewScrollView.OnScrollListener {
	@ViewInject(R.id.host_root_layout)
	private FrameLayout rootLayout;
	@ViewInject(R.id.host_event_title)
	private TextView titleView;
	@ViewInject(R.id.host_event_time)
	private TextView endDateView;
	@ViewInject(R.id.host_index_desc)
	private TextView descView;
	@ViewInject(R.id.host_scroll_info)
	private LinearLayout infoLayout;
	@ViewInject(R.id.host_desc_stub)
	private ViewStub descStub;
	@ViewInject(R.id.host_people_count)
	private TextView countView;
	@ViewInject(R.id.host_avatar)
	private CircleImageView hostAvatarView;
	@ViewInject(R.id.host_event_overview)
	private TextView overviewText;
	@ViewInject(R.id.host_event_style)
	private TextView styleText;
	@ViewInject(R.id.host_event_comments)
	private TextView commentsText;
	
	/**
	 * Image views for the host's pictures, rebuilt on every bindParty and shown by hostPager;
	 * their count is the photo count text.
	 */
	private List hostPicViews;
	/**
	 * One indicator per index picture; the dot at selectedDot is kept disabled to mark the current
	 * page.
	 */
	private ImageView[] dotViews;
	/**
	 * Taken from the "purchase_id" extra and appended to the event, join_group and chat_group
	 * query strings; string concatenation writes "null" when the extra is absent.
	 */
	private String purchaseId;
	@ViewInject(R.id.host_sticky_tabs)
	private LinearLayout stickyTabs;
	@ViewInject(R.id.host_event_desc)
	private TextView hostDescView;
	@ViewInject(R.id.empty_layout_status)
	private FrameLayout statusLayout;

	@ViewInject(R.id.host_more_comments_title)
	private TextView commentTitleView;
	@ViewInject(R.id.host_more_comments)
	private TextView moreCommentsView;
	@ViewInject(R.id.host_no_comments)
	private TextView noCommentsView;
	@ViewInject(R.id.host_bottom_bar)
	private RelativeLayout bottomBar;
	@ViewInject(R.id.host_anchor_layout)
	private LinearLayout anchorLayout;
	@ViewInject(R.id.host_related_events)
	private FlowLayout relatedEventsLayout;
	@ViewInject(R.id.host_comments_container)
	LinearLayout commentsContainer;
	@ViewInject(R.id.host_more_comments_layout)
	private LinearLayout moreCommentsLayout;
	@ViewInject(R.id.host_event_location)
	private TextView locationView;
	@ViewInject(R.id.host_style_layout)
	private LinearLayout stylePicsLayout;
	@ViewInject(R.id.fragment_overview_layout)
	LinearLayout overviewTab;
	@ViewInject(R.id.host_payed_users)
	private LinearLayout usersLayout;
	@ViewInject(R.id.host_payed_users_layout)
	private LinearLayout usersSection;
	
	/**
	 * Shared request helper used by fetchEvent, addFavorite, joinGroup, checkRemain and
	 * loadChatGroup; toggleFavorite builds its own.
	 */
	private Operator operator ;
	/**
	 * Style pages built by addStylePage; cleared and refilled by bindParty, then wrapped in a new
	 * adapter for stylePager.
	 */
	private ArrayList styleViews ;
	/**
	 * Host pages built by addHostPage; cleared and refilled by bindParty for hostPicPager.
	 */
	private ArrayList hostViews ;
	String eventId;
	/**
	 * The event most of the screen reads: counts, index and host pictures, payed users, request
	 * ids and click targets. Most click branches check it for null first.
	 */
	EventInfo party;
	/**
	 * Set to bindParty's argument; openGroupChat reads its status and the comments tab reads its
	 * comment count.
	 */
	private EventInfo currentParty;
	/**
	 * Bottom edge of contentLayout in pixels, taken after the first global layout and on each
	 * focus gain; the touch listener compares it with the screen height.
	 */
	private int contentBottom;
	float scrollOffset = 0;
	
	@ViewInject(R.id.host_content_layout)
	private RelativeLayout contentLayout;
	PicturePagerAdapter styleHolder;
	PicturePagerAdapter hostHolder;
	private String styleName;
	private List indexViews;
	private ViewListPagerAdapter indexPagerAdapter;
	private ViewListPagerAdapter hostPagerAdapter;
	private int selectedDot;
	/**
	 * While true, the touch listener leaves the parent's interception setting unchanged on
	 * ACTION_UP.
	 */
	Boolean hasMore = false;
	MyPopWindow popWindow;
	@ViewInject(R.id.host_scroll_view) 
	MyNewScrollView scrollView;
	/**
	 * Full display width by the index pager's starting layout height; restoreImageSize animates
	 * the pager back to this size.
	 */
	FrameLayout.LayoutParams imageParams ;
	@ViewInject(R.id.host_index_view)
	ViewPager indexPager ;
	/**
	 * Stays true until the style tab is first opened, so the style picture block is added to
	 * stylePicsLayout only once.
	 */
	private boolean styleLoaded = true;
	
	@ViewInject(R.id.host_host_view)
	private ViewPager hostPager;
	@ViewInject(R.id.host_related_stub)
	ViewPager spareViewPager ;
	@ViewInject(R.id.host_style_viewpager)
	HackyViewPager stylePager;
	@ViewInject(R.id.dialog_show_photo)
	LinearLayout photoPopup;
	@ViewInject(R.id.dialog_show_desc)
	LinearLayout descPopup;
	@ViewInject(R.id.host_dot_layout)
	LinearLayout dotsLayout ;
	/**
	 * Replaced by addTimeSlots with the id of the chip that matches the shown event.
	 */
	String currentTimeId = "ktbn";
	
	@ViewInject(R.id.host_popup_layout)
	LinearLayout menuPopup;
	
	MyDialog dialog;
	@ViewInject(R.id.host_style_pager)
	HackyViewPager hostPicPager;
	Context context;
	@ViewInject(R.id.host_favorite_content)
	private LinearLayout statusPanel;
	@ViewInject(R.id.host_event_favorites)
	TextView statsView;
	
	@ViewInject(R.id.host_favorite)
	ImageView unfavoriteIcon;
	@ViewInject(R.id.host_unfavorite)
	ImageView favoriteIcon;
	
	@ViewInject(R.id.host_photo_count)
	private TextView photoCountView;
	/**
	 * Width over height of imageParams, e.g. 1080 by 540 gives 2.0.
	 */
	float aspectRatio ;
	/**
	 * Set by addComments when comment rows were added; drives the touch rule and the empty-state
	 * view in the comments tab.
	 */
	private boolean hasComments = false;
	
	@Override
	protected void findViews() {
		// The layout must be set before inject, because injection looks every @ViewInject id up in
		// it.
		setContentView(R.layout.activity_host_event_info);
		this.purchaseId = getIntent().getStringExtra("purchase_id");
		operator = new Operator();
		// Fills all @ViewInject fields; indexPager is read on the next lines, so those lines must
		// stay after this call.
		ViewUtils.inject(this);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Width comes from the display metrics, height from the index pager's declared layout
		// height, so the image spans the screen at its design height.
		imageParams = new FrameLayout.LayoutParams(dm.widthPixels, indexPager.getLayoutParams().height);
		aspectRatio = (float) imageParams.width / imageParams.height;
	}
	
	@Override
	protected void initView() {
		// Created empty here; bindParty clears and refills them on each bind.
		styleViews = new ArrayList<View>();
		hostViews = new ArrayList<View>();
		
	}

	@Override
	protected void setListeners() {
		scrollView.setOnScrollListener(this);
		// On ACTION_DOWN it stores Y. On ACTION_UP with hasMore false, a move under 15 px lets the
		// grandparent intercept again when there are comments, the status is not OPEN, or the
		// content is taller than the screen. Otherwise interception stays blocked. Example: down
		// at 300, up at 310 gives 10, below 15, so with hasComments true the parent may intercept.
		// Returning false lets the scroll view still handle every event itself.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			int lastY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(e.getAction()==MotionEvent.ACTION_DOWN){
					lastY = (int) e.getY();
				}else if(e.getAction()==MotionEvent.ACTION_UP){
					if(!hasMore){
						if(Math.abs(lastY-(int)e.getY())<15/*像素点差*/
								&& (hasComments
										|| !"OPEN".equals(party.getStatus())
										|| contentBottom>((DementionUtil.getScreenHeightInPx(context)))
								)
						){
							((View) scrollView.getParent()).getParent().requestDisallowInterceptTouchEvent(false);
						}else
							((View) scrollView.getParent()).getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8886 comes from openActivity (CreateOrderActivity). Its success closes this screen and
		// passes RESULT_OK back to the caller. This check is a separate if, so the checks below
		// still run for the same result.
		if(requestCode==8886&&resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
		// 666 is the code startLogin gets from either favorite button; after a successful login
		// the favorite is added directly rather than toggled.
		if(requestCode==666&&resultCode==RESULT_OK){
			if(party!=null){
				addFavorite(party.getId());
			}
		}else if(requestCode==888&&resultCode==RESULT_OK){
			checkRemain();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dot views carry their index as an Integer tag from initDots; the cast needs a tag on
		// every view routed here. The pager and the dot row are moved together.
		int position = (Integer) v.getTag();
		selectIndexPicture(position);
		selectDot(position);
		switch (v.getId()) {
		case R.id.host_backto_event:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 滑动页面时同步改变Dot状态
		selectDot(position);
	}

	// 选中Index Picture
	private void selectIndexPicture(int position) {
		// Out-of-range positions are ignored so a tag that no longer matches the picture list
		// cannot move the pager.
		if(position>= 0 && position < party.getIndex_pictures().size()){
			indexPager.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The event is only fetched when the extra is present; isRefresh false lets bindParty add
		// the time-slot chips.
		eventId  = getIntent().getStringExtra("eventId");
		if(eventId!=null)
			fetchEvent(eventId,false);
		// Records contentBottom once, after the first layout pass gives contentLayout real bounds.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HostEventInfoLayoutListener());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key first closes the top visible popup, checked in the order photo, description,
		// menu. Skipping super in that case keeps Back from leaving the screen while a popup is
		// open.
		boolean result = false;
		if(photoPopup.getVisibility() == View.VISIBLE){
			photoPopup.setVisibility(View.GONE);
		}else if(descPopup.getVisibility()== View.VISIBLE){
			descPopup.setVisibility(View.GONE);
		}else if(menuPopup.getVisibility()== View.VISIBLE){
			menuPopup.setVisibility(View.GONE);
		}else
			result = super.onKeyDown(keyCode, event);
		return result;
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
	public void onScroll(int y) {
		// 标签栏不低于锚点位置，滑过锚点后固定在顶部
		int currentY = Math.max(y,anchorLayout.getTop());
		// Moves the strip by direct layout without changing its layout params.
		stickyTabs.layout(0, currentY, stickyTabs.getWidth(), currentY + stickyTabs.getHeight());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Measured again on each focus gain so the touch rule uses the current content height.
			contentBottom = contentLayout.getBottom();
		}
	}

	/**
	 * 为Pager增加图片View
	 * @param picture
	 */
	@SuppressLint("HandlerLeak")
	private void addStylePage(Pictures picture){
		// Null pictures add no page. The page shows styleName, so bindParty must set that field
		// before it builds style pages.
		if(picture!=null){
			View view = View.inflate(this, R.layout.item_viewpager_host_event, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.local_image_view);
			ImageLoader.getInstance().displayImage(picture.getCdn(), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			TextView nameView = (TextView) view.findViewById(R.id.host_style_name);
			TextView descriptionView = (TextView) view.findViewById(R.id.host_style_desc);
			nameView.setText(styleName);
			descriptionView.setText(picture.getDescription());
			// Tapping a style page hides the description and menu popups.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					descPopup.setVisibility(View.GONE);
					menuPopup.setVisibility(View.GONE);
				}
			});
			styleViews.add(view);
		}
	}
	
	/**
	 * 为Pager增加图片View
	 * @param picture
	 */
	@SuppressLint("HandlerLeak")
	private void addHostPage(Pictures picture){
		// Same item layout as style pages but without the name; a tap hides only the menu popup.
		if(picture!=null){
			View view = View.inflate(this, R.layout.item_viewpager_host_event, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.local_image_view);
			ImageLoader.getInstance().displayImage(picture.getCdn(), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			TextView descriptionView = (TextView) view.findViewById(R.id.host_style_desc);
			descriptionView.setText(picture.getDescription());
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					menuPopup.setVisibility(View.GONE);
				}
			});
			hostViews.add(view);
		}
	}

	private void addComments(LinearLayout layout, List comments, String size) {
		// size is the total comment count as text, while comments holds only the rows sent. An
		// empty list sets hasComments false whatever size says. size must parse as a decimal
		// integer, or Integer.parseInt throws.
		if (comments.isEmpty()) {
			hasComments = false;
		} else {
			// Five or fewer comments hide the "more" row. Above five it shows the rest: size "8"
			// gives "还有3条评论", meaning three more.
			if(Integer.parseInt(size)==5||Integer.parseInt(size)<5){
				moreCommentsLayout.setVisibility(View.GONE);
				hasComments = true;
			}else if(Integer.parseInt(size)>5){
				moreCommentsView.setText("还有"+(Integer.parseInt(size)-5)+"条评论");
				hasComments = true;
			}
			
			// Rows are appended to the layout; the container is not cleared here.
			for (int i = 0; i < comments.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_event_info_comment, null);
				TextView nameView = (TextView) view.findViewById(R.id.info_comment_username);
				TextView commentView = (TextView) view.findViewById(R.id.host_index_desc);
				TextView dateView = (TextView) view.findViewById(R.id.info_comment_date);
				ImageView avatarView = (ImageView) view.findViewById(R.id.info_comment_avatar);
				FlowLayout pictureLayout = (FlowLayout) view.findViewById(R.id.info_comment_pictures);
				final Comment item = (Comment) comments.get(i);
				// is_show "1" renders the comment as anonymous with the default avatar and no
				// avatar click.
				if("1".equals(item.getIs_show())){
					nameView.setText("匿名");
					avatarView.setImageResource(R.drawable.default_avatar);
				}else{
					ImageLoader.getInstance().displayImage(item.getUser_avatar().trim(), avatarView);
					nameView.setText(item.getUsername());
					avatarView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Only a user_level of "12" opens ChefSpaceActivity, with a Chef built
							// from the comment's user fields under "yt.intent.params3".
							if("12".equals(item.getUser_level())){
								Intent intent = new Intent(HostEventInfoActivity.this,ChefSpaceActivity.class);
								Chef chef = new Chef();
								chef.setName(item.getUsername());
								chef.setAvatar(item.getUser_avatar());
								chef.setId(item.getUser_id());
								intent.putExtra("yt.intent.params3", chef);
								startActivity(intent);
							}
						}
					});
				}
				FontsUtils.getInstance().setFonts(dateView, DateUtil.getFavoriteDate3(item.getCreated_at()));
				commentView.setText(item.getContent());
				// Comment pictures reuse addRelatedEvents, so at most six thumbnails are shown per
				// comment.
				if(item.getPictures().isEmpty()){
					pictureLayout.setVisibility(View.GONE);
				}else{
					pictureLayout.setVisibility(View.VISIBLE);
					addRelatedEvents(pictureLayout, (List)item.getPictures());
				}
				layout.addView(view);
			}
		}
	}
	@SuppressWarnings("deprecation")
	private void selectTab(TextView view){
		// All three tab labels are reset to the plain background before the chosen one is
		// highlighted, so exactly one stays marked.
		overviewText.setBackgroundColor(getResources().getColor(R.color.bg));
		styleText.setBackgroundColor(getResources().getColor(R.color.bg));
		commentsText.setBackgroundColor(getResources().getColor(R.color.bg));
		view.setBackgroundColor(getResources().getColor(R.color.selected_background));
		
	}
	// 绑定饭局数据
	void bindParty(EventInfo party,boolean isRefresh) {
		// A null argument changes nothing on screen.
		if(party!=null){
			currentParty= party;
			
			// FINISH hides statusLayout; TIMEOUT and every other status show it.
			if("FINISH".equals(party.getStatus())){
				statusLayout.setVisibility(View.GONE);
			}else if("TIMEOUT".equals(party.getStatus())){
				statusLayout.setVisibility(View.VISIBLE);
			}else{
				statusLayout.setVisibility(View.VISIBLE);
			}
			// The favorites and comments panel is shown only for START or FINISH.
			if(party.getStatus().equals("START")||party.getStatus().equals("FINISH")){
				statusPanel.setVisibility(View.VISIBLE);
			}else{
				statusPanel.setVisibility(View.GONE);
			}
			titleView.setText(party.getTitle());
			descView.setText(party.getDescription());
			FontsUtils.getInstance().setFonts(endDateView, "报名截止日期:" + party.getEnd_date());
			// The stats line reads the party field, not the argument.
			FontsUtils.getInstance().setFonts(statsView, this.party.getHost_favorites_count()+"个喜欢·"+this.party.getComments_count()+"个评论");
			// Payed count below the maximum shows the range, e.g. payed 3, min 4, max 10 gives
			// "4~10". A payed count equal to or above the maximum shows that count, e.g. "10". The
			// two checks never both match.
			if(Integer.parseInt(party.getPayedCount().getCount())<Integer.parseInt(party.getMax_count())){
				FontsUtils.getInstance().setFonts(countView, party.getMin_count() + "~" + party.getMax_count());
			}
			if(Integer.parseInt(party.getPayedCount().getCount())==Integer.parseInt(party.getMax_count())||Integer.parseInt(party.getPayedCount().getCount())>Integer.parseInt(party.getMax_count())){
				FontsUtils.getInstance().setFonts(countView, party.getPayedCount().getCount());
			}
			ImageLoader.getInstance().displayImage(party.getHost().getAvatar(), hostAvatarView);
			// An empty host description hides the view; this bind never makes it visible again.
			if(!"".equals(party.getHost().getDescription()))
				hostDescView.setText(party.getHost().getDescription());
			else
				hostDescView.setVisibility(View.GONE);
			
			bindPayedUsers();
			locationView.setText(party.getPublicRoadmap().getLocation());
			styleName = party.getStyle().getName();
			// Chips are added only on a first load, since addTimeSlots appends to the flow layout
			// without clearing it.
			if(!isRefresh)
			addTimeSlots(relatedEventsLayout, party.getRelation_events());
			
			commentTitleView.setText("评论("+party.getComments_count()+")");
			addComments(commentsContainer, party.getComments(),party.getComments_count());
			//是否已经收藏过
			if(party.getFavorite_is_exist().equals("1")){
				favoriteIcon.setVisibility(View.VISIBLE);
				unfavoriteIcon.setVisibility(View.GONE);
			}else if(party.getFavorite_is_exist().equals("0")){
				favoriteIcon.setVisibility(View.GONE);
				unfavoriteIcon.setVisibility(View.VISIBLE);
			}
			
			// Each index picture view gets its own position for the click listener; the list is
			// the data of indexPager's new adapter.
			indexViews = new ArrayList<View>();
			for(int i = 0;i<this.party.getIndex_pictures().size();i++){
				ImageView imgview = new ImageView(this) ;
				imgview.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage((String) this.party.getIndex_pictures().get(i), imgview);
				indexViews.add(imgview);
				imgview.setOnClickListener(new PictureClickListener(this, i));
			}
			
			// Host picture thumbnails for hostPager; each click listener gets the picture's
			// position.
			hostPicViews = new ArrayList<View>();
			for(int i = 0;i<this.party.getHost().getPictures().size();i++){
				ImageView imgview = new ImageView(this) ;
				imgview.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(((Pictures) this.party.getHost().getPictures().get(i)).getCdn().trim(), imgview);
				hostPicViews.add(imgview);
				imgview.setOnClickListener(new ImagePagerClickListener(this, i));
			}
			
			indexPagerAdapter = new ViewListPagerAdapter(indexViews);
			indexPager.setAdapter(indexPagerAdapter);
			FontsUtils.getInstance().setFonts(photoCountView, hostPicViews.size()+"");
			hostPagerAdapter = new ViewListPagerAdapter(hostPicViews);
			hostPager.setAdapter(hostPagerAdapter);
			
			// Keeps the dot row in step with swipes through onPageSelected.
			indexPager.setOnPageChangeListener(this);
			
			// initDots resets selectedDot to 0, matching the first page of the new adapter.
			initDots();
			scrollView.setVisibility(View.VISIBLE);
			
			// Rebuilt after styleName is set above, so each page shows the current style's name.
			styleViews.clear();
			if(party.getStyle()!=null&&party.getStyle().getPictures()!=null&&!party.getStyle().getPictures().isEmpty()){
				for(int i = 0;i<party.getStyle().getPictures().size();i++){
					addStylePage((Pictures) party.getStyle().getPictures().get(i));
				}
			}
			stylePager.setAdapter(new ViewPagerAdapter(styleViews));
			hostViews.clear();
			if(party.getHost()!=null&&party.getHost().getPictures()!=null&&!party.getHost().getPictures().isEmpty()){
				for(int i = 0;i<party.getHost().getPictures().size();i++){
					addHostPage((Pictures) party.getHost().getPictures().get(i));
				}
			}
			hostPicPager.setAdapter(new ViewPagerAdapter(hostViews));
			// A ViewStub can inflate only once and leaves its parent when it does, so the parent
			// check stops a later bind from inflating again, which would throw.
			if(descStub.getParent()!=null){
				descStub.setLayoutResource(R.layout.host_dialog_show_desc);
				descStub.inflate();
			}
		}
	}
	
	/**
	 * 进入群聊
	 * 
	 * @param group
	 */
	void openGroupChat(Group group) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", group.getGroup_hx_id());
		intent.putExtra("flag", true);
		// Before START or FINISH the chat gets the public location; once the event has started or
		// finished it gets the private one.
		if(!currentParty.getStatus().equals("START")&&!currentParty.getStatus().equals("FINISH")){
			group.setAddress(party.getPublicRoadmap().getLocation());
		}else{
			group.setAddress(party.getPrivateRoadmap().getLocation());
		}
		intent.putExtra("groud_entity", group);
		intent.putExtra("city", party.getCity());
		startActivity(intent);
	}
	
	/**
	 * With showDescription true, each picture becomes a style item whose description row is hidden
	 * when empty. With false, each becomes a photo item showing users.size() and one block per
	 * feed: the feed type as a title over its names. The style tab passes only the first picture
	 * with the full picture list as users, so 7 style pictures show "7".
	 */
	protected void addPictures(List pictures, LinearLayout layout, boolean showDescription, List users, ArrayList feeds) {
		for (int i = 0; i < pictures.size(); i++) {
			Pictures picture = (Pictures) pictures.get(i);
			View view;
			if (showDescription) {
				view = View.inflate(this, R.layout.item_event_style, null);
				String desc = picture.getDescription();
				if (TextUtils.isEmpty(desc)) {
					view.findViewById(R.id.host_style_desc).setVisibility(View.GONE);
				} else {
					((TextView)view.findViewById(R.id.host_style_desc)).setText(desc);
				}
			} else {
				view = View.inflate(this, R.layout.item_dinner_photo, null);
				TextView userCountView = (TextView)view.findViewById(R.id.dinner_photo_count);
				FontsUtils.getInstance().setFonts(userCountView,users.size()+"");
				LinearLayout feedsLayout = (LinearLayout) view.findViewById(R.id.dinner_photo_users_layout);
				for (int j = 0; j < feeds.size(); j++) {
					EventInfo.Feed feed = (EventInfo.Feed) feeds.get(j);
					LinearLayout layout1 = new LinearLayout(this);
					layout1.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView textView = new TextView(this);
					textView.setText(feed.getType());
					textView.setTextColor(getResources().getColor(R.color.selected_background));
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(16);
					// Top margin from a dimension resource and 8 px bottom padding space each feed
					// block from the one above.
					params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.login_top_padding), 0, 0);
					textView.setLayoutParams(params);
					textView.setPadding(0, 0, 0, 8);
					layout1.addView(textView);
					LinearLayout lll = new LinearLayout(this);
					lll.setOrientation(LinearLayout.VERTICAL);
					for (int k = 0; k < feed.getNames().size(); k++) {
						TextView content = new TextView(this);
						content.setGravity(Gravity.CENTER);
						content.setText((CharSequence) feed.getNames().get(k));
						content.setTextColor(getResources().getColor(R.color.all_gray));
						content.setTextSize(14);
						content.setPadding(0, 6, 0, 6);
						lll.addView(content);
					}
					layout1.addView(lll);
					feedsLayout.addView(layout1);
				}
			}
			ImageView pictureView = (ImageView) view.findViewById(R.id.local_image_view);
			// Only the first picture in photo mode opens the photo popup, and only when it is
			// hidden.
			if (i == 0 && !showDescription) {
				pictureView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (photoPopup.getVisibility() == View.GONE) {
							photoPopup.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			// The CDN path is trimmed before loading, so surrounding spaces do not break the
			// request.
			ImageLoader.getInstance().displayImage(picture.getCdn().trim(), pictureView);
			layout.addView(view);
		}
	}
	
	/**
	 * 在时间块右下角添加角标
	 * @param view
	 */
	void addBadgeView(int iconId,FrameLayout view) {
		// The badge sits at the bottom-right corner of the chip's frame at its own natural size.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(iconId);
		params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		view.addView(imageView, params);
	}
	
	/**
	 * 添加场次时间
	 * @param layout
	 */
	@SuppressWarnings("deprecation")
	private void addTimeSlots(FlowLayout layout,ArrayList ds) {
		// One dimension value is used as padding on all four sides of each chip and is also handed
		// to the click listener.
		int left = getResources().getDimensionPixelOffset(R.dimen.lay_padding);
		ArrayList<TextView> list = new ArrayList<TextView>();
		Drawable disabledDrawable = getResources().getDrawable(R.drawable.d_all_grey_1_bg);
		disabledDrawable.setBounds(0, 0, disabledDrawable.getMinimumWidth(), disabledDrawable.getMinimumHeight());
		final ArrayList<FrameLayout>disableds = new ArrayList<FrameLayout>();
		final ArrayList<FrameLayout>enableds = new ArrayList<FrameLayout>();
		final ArrayList<FrameLayout>normals = new ArrayList<FrameLayout>();
		// Each event in ds becomes a frame holding one text chip, added to the flow layout in list
		// order.
		for (int i = 0; i < ds.size(); i++) {
			TextView textView = new TextView(this);
			String text = DateUtil.getFavoriteDate(((Event) ds.get(i)).getStart_date());
			final String id = ((Event) ds.get(i)).getId();
			FrameLayout layout2 = new FrameLayout(this);
			// The chip whose id matches the shown event records currentTimeId. With status "0" or
			// "2" it gets the grey frame and highlighted text, otherwise a golden hint background
			// with black text. Other chips get a golden frame and blue text.
			if(party.getId().equals(id)){
				currentTimeId = id;
				if(
					"0".equals(((Event)ds.get(i)).getStatus())
					||"2".equals(((Event)ds.get(i)).getStatus())
				){
					layout2.setBackgroundResource(R.drawable.d_all_gray2_bg);
					textView.setTextColor(getResources().getColor(R.color.selected_background));
				}else{
					textView.setBackgroundResource(R.drawable.d_all_hintgolden_bg);
					textView.setTextColor(getResources().getColor(R.color.black_color));
				}
			}else{
				layout2.setBackgroundResource(R.drawable.d_all_golden);
				textView.setTextColor(getResources().getColor(R.color.main_title_blue));
			}
			textView.setPadding(left, left, left, left);
			// Only the first space becomes a line break, so "A B C" shows as "A" over "B C".
			if(text.contains(" ")){
				FontsUtils.getInstance().setFonts(textView, text.replaceFirst(" ", "\n"));
			}else
				FontsUtils.getInstance().setFonts(textView,text);	
			
			// Status "0" slots get the grey badge and go to disableds. Status "2" slots get the
			// preorder badge and go to enableds. TimeSlotClickListener badges these frames again
			// when a chip is picked.
			if("0".equals(((Event)ds.get(i)).getStatus())){
				addBadgeView(R.drawable.d_all_grey_1_bg,layout2);
				disableds.add(layout2);
			}else if("2".equals(((Event)ds.get(i)).getStatus())){
				addBadgeView(R.drawable.preorder_icon,layout2);
				enableds.add(layout2);
			}else{
				normals.add(layout2);
			}
			
			list.add(textView);
			textView.setTextSize(12);
			textView.setLineSpacing(3.4f, 1.3f);
			textView.setGravity(Gravity.CENTER);
			layout2.addView(textView);
			layout.addView(layout2);
			
			// Width is half of what is left after the interval padding, e.g. (1080 − 60) / 2 = 510
			// px.
			textView.setHeight(getResources().getDimensionPixelOffset(R.dimen.time_slot_height));
			textView.setWidth((DementionUtil.getScreenWidthInPx(HostEventInfoActivity.this)
					-getResources().getDimensionPixelOffset(R.dimen.all_activity_interval_padding))/2);
			
			// list, disableds and enableds are the same objects the loop keeps filling, so by
			// click time each listener sees every chip, not only the ones before it. normals is
			// not passed.
			textView.setOnClickListener(new TimeSlotClickListener(this, ds, i, list, left, disableds, textView, enableds));
		}
		
	}
	
	private void addRelatedEvents(FlowLayout layout, List istyle) {
		int width = getResources().getDimensionPixelOffset(R.dimen.photo_width);

		// More than six pictures are cut to the first six; nine pictures show six.
		if (istyle.size() > 6) {
			istyle = istyle.subList(0, 6);
		}
		// Shared by every thumbnail listener and complete once the loop ends, so a tap on
		// thumbnail i previews the whole row starting at i.
		final ArrayList<String> pictures = new ArrayList<String>();
		for (int i = 0; i < istyle.size(); i++) {
			ImageView view = new ImageView(this);
			// Square thumbnails with the photo_width dimension as both sides.
			view.setLayoutParams(new ViewGroup.LayoutParams(width, width));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(((Pictures) istyle.get(i)).getCdn().trim(), view);
			layout.addView(view);
			pictures.add(((Pictures) istyle.get(i)).getCdn().trim());
			view.setOnClickListener(new ImagePreviewClickListener(this, pictures, i));
		}
	}

	private void startLogin(int requestCode) {
		// The request code comes back to onActivityResult after login: 666 for favorites, 888 for
		// joining.
		startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
	}
	
	void openActivity(Class clazz) {
		Intent intent = new Intent(this, clazz);
		// The whole event travels as the "yt.intent.params3" extra; request code 8886 is handled
		// in onActivityResult.
		intent.putExtra("yt.intent.params3", party);
		startActivityForResult(intent, 8886);
	}
	
	private void addFavorite(String style_id) {
		// The parameter is sent as event_id. The loading dialog is shown before the request, and
		// FavoriteStatusCallback is given this activity.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id",style_id);
		mLdDialog.show();
		operator.operator("/favorites", params, null, null, 1, new FavoriteStatusCallback(this));
	}
	
	/**
	 * actionType is 0 from the host_unfavorite click and 1 from host_favorite; the callback gets
	 * it with the event id.
	 */
	private void toggleFavorite(String eventId,int actionType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id",eventId);
		if (mLdDialog != null) {
			mLdDialog.show();
		}
		Operator operator = new Operator();
		operator.operator("/favorites", params, null, null, 1, new FavoriteToggleCallback(this, eventId,actionType));
	}
	
	
	void fetchEvent(String eventId,final boolean isRefresh) {
		// The query carries the login user id and purchaseId. isRefresh goes to the callback, and
		// bindParty's flag of the same name skips re-adding time slots.
		operator.operator("16/events/"+eventId+"?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId()+"&purchase_id="+purchaseId, null, null, null, 0, new DinnerPartyLoadCallback(this, isRefresh));
	}
	
	@SuppressWarnings("deprecation")
	private void bindPayedUsers(){
		// The section is hidden first, so a null payed count or an empty user list leaves it
		// hidden.
		usersSection.setVisibility(View.GONE);
		if(party.getPayedCount()==null){
			return;
		}
		List list = party.getPayedCount().getUsers();
		if(list.isEmpty())
			return;
		
		usersSection.setVisibility(View.VISIBLE);
		// Earlier rows are removed before rebuilding, so a second bind does not duplicate users.
		usersLayout.removeAllViews();
		for(int i=0;i<list.size();i++){
			UserInfo user = (UserInfo) list.get(i);
			View view = LayoutInflater.from(HostEventInfoActivity.this).inflate(R.layout.item_payed_user_info, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.payed_user_avatar);
			TextView nameView = (TextView) view.findViewById(R.id.purchase_user_name);
			TextView countView = (TextView) view.findViewById(R.id.purchase_user_count);
			TextView line = (TextView) view.findViewById(R.id.item_user_line);
			RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_purchase_layout);
			TextView userMobile = (TextView) view.findViewById(R.id.purchase_user_mobile);
			FontsUtils.getInstance().setFonts(userMobile);
			FontsUtils.getInstance().setFonts(nameView);
			FontsUtils.getInstance().setFonts(countView);
			userMobile.setVisibility(View.VISIBLE);
			userMobile.setText(user.getUser_phone());
			// The avatar URL is used only when non-empty and not under "/assets/mobile/";
			// otherwise the default avatar is shown.
			if (!StrUtils.isEmpty(user.getUser_avatar()) && !user.getUser_avatar().contains("/assets/mobile/")) {
				ImageLoader.getInstance().displayImage(user.getUser_avatar(),imageView);
			} else {
				imageView.setImageResource(R.drawable.default_avatar);
			}
			nameView.setText(user.getName());
			// Shows the number of places bought, e.g. "x2".
			countView.setText("x"+user.getCount());
			itemLayout.setOnClickListener(new UserInfoClickListener(this, user));
			// The last row hides its divider line so the list ends without a trailing line.
			if(i==list.size()-1){
				line.setVisibility(View.GONE);
			}
			usersLayout.addView(view);
		}
	}
	void joinGroup(String eventId) {
		// Same query shape as fetchEvent, with event_id instead of a path segment;
		// OrderFetchCallback handles the reply.
		this.operator.operator("16/events/join_group?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId()+"&event_id="+eventId+"&purchase_id="+purchaseId, null, null, null, 0, new OrderFetchCallback(this));
	}
	
	private void initDots() {
		// One dot per index picture, tagged with its position so onClick can route taps. Every dot
		// except the first gets a 20 px left margin.
		dotViews = new ImageView[party.getIndex_pictures().size()];
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new ImageView(this);
			dotViews[i].setEnabled(true);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(Integer.valueOf(i));
			dotViews[i].setBackgroundResource(R.drawable.dot_selector);
			if (i != 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(20, 0, 0, 0);
				dotViews[i].setLayoutParams(params);
			}
			dotsLayout.addView(dotViews[i]);
		}
		selectedDot = 0;
		// The guard covers an event without index pictures, where the array is empty.
		if (dotViews != null && dotViews.length != 0) {
			dotViews[selectedDot].setEnabled(false);
		}
	}
	
	private void selectDot(int position) {
		// Out-of-range positions and the current dot are ignored. Otherwise the old dot is
		// re-enabled and the new one disabled, e.g. 0 to 2 enables dot 0, disables dot 2 and
		// stores 2.
		if (position >= 0 && position <= party.getIndex_pictures().size() - 1 && selectedDot != position) {
			dotViews[position].setEnabled(false);
			dotViews[selectedDot].setEnabled(true);
			selectedDot = position;
		}
	}
	
	private void checkRemain(){
		// Without an event there is no id to ask about, so only the error toast is shown.
		if(party == null) {
			showToast("服务器异常，请稍后重试");
		} else {
			mLdDialog.show();
			// 参与饭局
			operator.operator("/events/event_remain/" + party.getId(), null, null, null, 0,new DinnerRemainCheckCallback(this));
		}
	}
	
	private void loadChatGroup() {
		// Uses the eventId extra from onCreate, not the party field, plus purchaseId;
		// GroupJoinCheckCallback handles the reply.
		mLdDialog.show();
		operator.operator("16/events/chat_group?event_id=" + eventId + "&purchase_id=" + purchaseId, null, null, null, 0, new GroupJoinCheckCallback(this));
	}
	
	/**
	 * 将首页图片尺寸动画恢复为屏幕宽度
	 */
	public void restoreImageSize() {
		// The same params object is changed and set again on each frame, which makes the pager lay
		// out again at the new size.
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexPager.getLayoutParams();
		final float fromWidth = indexPager.getLayoutParams().width;
		final float fromHeight = indexPager.getLayoutParams().height;
		final float toWidth = imageParams.width;
		final float toHeight = imageParams.height;
		ValueAnimator animator = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame places the size between start and target by the animated value: width
				// 720 to 1080 at 0.5 gives 900.
				float fraction = (Float) animation.getAnimatedValue();
				layoutParams.width = (int) (fromWidth + (toWidth - fromWidth) * fraction);
				layoutParams.height = (int) (fromHeight + (toHeight - fromHeight) * fraction);
				indexPager.setLayoutParams(layoutParams);
			}
		});
		animator.start();
	}
	
	/**
	 * xUtils routes a click on any of the listed ids here.
	 */
	@OnClick({R.id.host_consult_service, R.id.host_chat_group, R.id.host_tab_overview, R.id.host_tab_style,
			R.id.host_join_event, R.id.host_more_comments_title, R.id.host_more_comments, R.id.host_share,
			R.id.host_unfavorite, R.id.host_favorite, R.id.host_backto_event, R.id.host_event_location,
			R.id.host_location_map, R.id.host_avatar})
	public void testTextViewClick(View view) {
		switch (view.getId()) {
		case R.id.host_backto_event:
			finish();
			break;
		case R.id.host_avatar: {
			Intent intent = new Intent(this, HostInfoActivity.class);
			// HostInfoActivity receives the host id under "hostid".
			intent.putExtra("hostid", party.getHost_id());
			startActivity(intent);
			break;
		}
		case R.id.host_more_comments:
			if (party != null) {
				// CommentInfoActivity receives the host id, not the event id, under
				// "yt.intent.params3".
				Intent intent = new Intent(this, CommentInfoActivity.class);
				intent.putExtra("yt.intent.params3", party.getHost_id());
				startActivity(intent);
			}
			break;
		case R.id.host_location_map:
		case R.id.host_event_location:
			if (party != null) {
				// A fresh EventInfo carries only the city and a PrivateRoadmap filled from the
				// public location, lat and lng, so the map never gets the private address.
				Intent intent = new Intent(this, MapInfoActivity.class);
				EventInfo mapParty = new EventInfo();
				PrivateRoadmap roadmap = new PrivateRoadmap();
				roadmap.setLocation(party.getPublicRoadmap().getLocation());
				roadmap.setLat(party.getPublicRoadmap().getLat());
				roadmap.setLng(party.getPublicRoadmap().getLng());
				mapParty.setCity(party.getCity());
				mapParty.setPrivateRoadmap(roadmap);
				intent.putExtra("yt.intent.params9", mapParty);
				startActivity(intent);
			}
			break;
		case R.id.host_unfavorite:
			// Without login, code 666 returns through onActivityResult, which calls addFavorite
			// instead of toggling.
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLogin(666);
				break;
			}
			if (party != null) {
				toggleFavorite(party.getId(), 0);
			}
			break;
		case R.id.host_favorite:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLogin(666);
				break;
			}
			if (party != null) {
				toggleFavorite(party.getId(), 1);
			}
			break;
		case R.id.host_share:
			if (party != null) {
				popWindow = new MyPopWindow(this, R.layout.popup_share, new EventShareClickListener(this));
				popWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.host_join_event:
			if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
				startLogin(888);
				break;
			}
			checkRemain();
			break;
		case R.id.host_tab_overview:
			// Shows the overview, hides the style and comment parts, and puts the host description
			// back into the shared description view.
			infoLayout.setVisibility(View.VISIBLE);
			selectTab(overviewText);
			stylePicsLayout.setVisibility(View.GONE);
			overviewTab.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			moreCommentsLayout.setVisibility(View.GONE);
			if (party != null) {
				if (!"".equals(party.getHost().getDescription())) {
					hostDescView.setText(party.getHost().getDescription());
					hostDescView.setVisibility(View.VISIBLE);
				} else {
					hostDescView.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.host_tab_style:
			infoLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			moreCommentsLayout.setVisibility(View.GONE);
			selectTab(styleText);
			if (party != null) {
				// The style tab reuses hostDescView for the style's content, hiding it when the
				// content is empty.
				if (!"".equals(party.getStyle().getContent())) {
					hostDescView.setText(party.getStyle().getContent());
					hostDescView.setVisibility(View.VISIBLE);
				} else {
					hostDescView.setVisibility(View.GONE);
				}
			}
			// Adds the first style picture with the feeds only on the first visit; styleLoaded is
			// cleared below, so repeated taps don't add it again.
			if (styleLoaded && party.getStyle() != null && party.getStyle().getPictures() != null
					&& !party.getStyle().getPictures().isEmpty()) {
				addPictures(party.getStyle().getPictures().subList(0, 1), stylePicsLayout, false, party.getStyle().getPictures(), party.getFeeds());
			}
			stylePicsLayout.setVisibility(View.VISIBLE);
			overviewTab.setVisibility(View.GONE);
			commentsContainer.setVisibility(View.GONE);
			styleLoaded = false;
			break;
		case R.id.host_more_comments_title:
			stylePicsLayout.setVisibility(View.GONE);
			hostDescView.setVisibility(View.GONE);
			selectTab(commentsText);
			infoLayout.setVisibility(View.GONE);
			overviewTab.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			commentsContainer.setVisibility(View.VISIBLE);
			// The "more" row appears only when comment rows exist and the total is above five;
			// with none, the empty-state view is shown instead.
			if (hasComments) {
				if (currentParty != null) {
					if (Integer.parseInt(currentParty.getComments_count()) > 5) {
						moreCommentsLayout.setVisibility(View.VISIBLE);
					} else {
						moreCommentsLayout.setVisibility(View.GONE);
					}
				}
				noCommentsView.setVisibility(View.GONE);
			} else {
				noCommentsView.setVisibility(View.VISIBLE);
				moreCommentsLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.host_consult_service: {
			// Opens a one-to-one chat (chatType 1) with a fixed user id, passing the city and a
			// group holding only the public location.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", "youfanapp_kefu");
			intent.putExtra("flag", true);
			intent.putExtra("city", party.getCity());
			Group group = new Group();
			group.setAddress(party.getPublicRoadmap().getLocation());
			intent.putExtra("groud_entity", group);
			startActivity(intent);
			break;
		}
		case R.id.host_chat_group:
			loadChatGroup();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Removes itself on its first call, so contentBottom is recorded here once; later values come
	 * from onWindowFocusChanged.
	 */
	private class HostEventInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// removeOnGlobalLayoutListener exists from Jelly Bean on; older versions need the
			// deprecated removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			else
				contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			
			contentBottom = contentLayout.getBottom();
		}
	}
	
}
