/*
 * Displays one dinner event's detail page and sends the user on to booking, favorites, following,
 * sharing, maps and comments. findViews inflates the layout, injects the views and reads the event
 * id. onCreate then requests the event through Operator, and showEventInfo fills every section
 * from the eventInfo field: header, tags, schedule, host, venue carousel, style gallery, comments,
 * recommendations and a bottom stub. The chosen day and time slot, kept in selectedSchedule and
 * selectedTime, feed the booking launches in testTextViewClick and onActivityResult. Actions that
 * need an account first start LoginActivity with a request code, and onActivityResult resumes the
 * matching action once login returns RESULT_OK.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import adapters.RecommendAdapter;
import adapters.ViewListPagerAdapter;
import adapters.ViewPagerAdapter;
import analytics.EventTracker;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Comment;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Pictures;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.EventDatePopWindow;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.common.view.HackyViewPager;
import com.bridalia.common.view.MyNewScrollView;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.useractivity.FanBaoWebViewActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;
import com.bridalia.youfan.useractivity.HostInfoActivity;
import com.bridalia.youfan.useractivity.UserFriendInfoNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the scroll listener of MyNewScrollView, which pins the tab bar, and as the page-change
 * listener of the index pager, which keeps its dots in step. Its onClick also handles taps on
 * those dots.
 */
public class DinnerTableInfoActivity extends BaseActivity implements MyNewScrollView.OnScrollListener,
        ViewPager.OnPageChangeListener {

    /**
     * Anchor view for the date and time popup shown by showDatePopup.
     */
    @ViewInject(R.id.root_l)
    private RelativeLayout rootLayout;
    /**
     * Anchor view for the share window opened from the share entry.
     */
    @ViewInject(R.id.root_framgent)
    private FrameLayout rootFrame;

    @ViewInject(R.id.dinner_tabel_title_tv)
    private TextView titleText;
    @ViewInject(R.id.tv_host_name)
    private TextView hostNameText;
    @ViewInject(R.id.tv_host_date)
    private TextView hostStatsText;
    @ViewInject(R.id.iv_host_icon)
    private CircleImageView hostAvatar;

    // 关注
    @ViewInject(R.id.attention_tv)
    TextView attentionText;

    @ViewInject(R.id.feed_ll)
    private LinearLayout feedLayout;

    @ViewInject(R.id.host_tv)
    private TextView descriptionText;

    private ArrayList<Pictures> pictureList = new ArrayList<Pictures>();

    @ViewInject(R.id.dinner_comment_count_gv)
    private LinearLayout commentsLayout;

    @ViewInject(R.id.comment_count_tv)
    private TextView commentCountText;


    // 自定义滚动视图
    @ViewInject(R.id.scroll_view)
    MyNewScrollView scrollView;

    /**
     * Full-screen picture overlay; onKeyDown closes it before any other key handling.
     */
    @ViewInject(R.id.arrow_picture_ll)
    LinearLayout pictureOverlay;

    // 餐桌风格图片浏览滚动器
    @ViewInject(R.id.top_two_gv)
    HackyViewPager styleGallery;

    /**
     * Bar whose bottom edge is recorded in onWindowFocusChanged and whose layout passes are
     * observed by ScrollLayoutListener.
     */
    @ViewInject(R.id.auto_backup_rl)
    private RelativeLayout bottomBar;
    float touchStartY = 0f;
    Boolean dragging = false;

    // 报名按钮
    @ViewInject(R.id.submit_btn)
    private TextView submitButton;

    // 添加/删除收藏
    @ViewInject(R.id.favorite_iv)
    ImageView favoriteIcon;
    @ViewInject(R.id.unfavorite_iv)
    ImageView unfavoriteIcon;

    // 推荐列表
    @ViewInject(R.id.enterprise_lv)
    private ListView recommendList;
    @ViewInject(R.id.enterprise_ll)
    private LinearLayout recommendLayout;

    // 主页滚动图片
    @ViewInject(R.id.top_guide_vp)
    ViewPager indexPager;
    /**
     * Pages of the top index pager, one ImageView per index picture, built in showEventInfo.
     */
    private List indexPageViews;
    /**
     * One indicator per index picture; the disabled dot marks the current page, and indexDotIndex
     * holds its position.
     */
    private ImageView[] indexDots;
    private int indexDotIndex;
    /**
     * Target size for animatePagerResize: full screen width by the pager's layout height, set in
     * findViews. pagerAspectRatio is width over height, e.g. 1080 by 540 gives 2.0.
     */
    FrameLayout.LayoutParams pagerLayoutParams;
    float pagerAspectRatio;

    @ViewInject(R.id.top_guide_points_ll)
    private LinearLayout indexDotsLayout;

    @ViewInject(R.id.banner_ll)
    private LinearLayout bannerLayout;

    // Tab选项区域
    @ViewInject(R.id.host_desc_tv)
    private TextView hostTabText;
    @ViewInject(R.id.dish_desc_tv)
    private TextView menuTabText;
    @ViewInject(R.id.comment_desc_tv)
    private TextView commentTabText;
    @ViewInject(R.id.sticky_bar_ll)
    private LinearLayout stickyTabBar;
    /**
     * Marks where the sticky tab bar rests before scrolling pins it, and where the host tab
     * scrolls to.
     */
    @ViewInject(R.id.tab_anchor_ll)
    private LinearLayout tabAnchor;

    /**
     * Bottom edge of bottomBar in pixels, captured each time the window gains focus, after layout
     * has run.
     */
    private int headerBottom;
    /**
     * Active tab: 1 host description, 2 menu, 3 comments. Because it starts at 1, the first tap on
     * the host tab does nothing.
     */
    private int currentTab = 1;

    @ViewInject(R.id.other_service_rl)
    private TextView menuTypeText;

    @ViewInject(R.id.tv_dinner_tab_type_zhan_jian)
    private TextView typeText;
    @ViewInject(R.id.tv_dinner_tab_date)
    private TextView dateText;
    @ViewInject(R.id.tv_dinner_tab_time)
    private TextView timeText;
    @ViewInject(R.id.tv_dinner_tab_location)
    private TextView locationText;
    @ViewInject(R.id.tv_dinner_tab_signup)
    private TextView signupDeadlineText;
    @ViewInject(R.id.tv_dinner_tab_count)
    private TextView countText;

    @ViewInject(R.id.dinner_tabel_type_price)
    TextView priceText;

    @ViewInject(R.id.pull_ll)
    private LinearLayout pointsLayout;

    @ViewInject(R.id.tv_comment_empty)
    private TextView emptyCommentText;
    // 查看全部评论
    @ViewInject(R.id.more_comments_rl)
    private LinearLayout moreCommentsLayout;

    /**
     * Stub for the bottom area; showEventInfo picks its layout by event type and inflates it once.
     */
    @ViewInject(R.id.bottom_stub)
    private ViewStub bottomStub;

    MyPopWindow sharePopWindow;
    /**
     * Date and time picker, created lazily by showDatePopup and reused afterwards, so it keeps the
     * schedule it was first built with.
     */
    private EventDatePopWindow dinnerDatePopWindow;

    /**
     * Shared client for the event, follow and add-favorite requests; toggleFavorite builds its own
     * Operator instead.
     */
    private Operator httpOperator;
    Context context;
    /**
     * Taken from the "yt.intent.params1" extra; when it is null, onCreate skips loading.
     */
    private String eventId;
    /**
     * The loaded event and the current choice of day and slot. showEventInfo picks the first
     * schedule and its first slot, showTimeSlot updates selectedTime, and the booking intents pass
     * both on.
     */
    EventInfo eventInfo;
    EventInfo.Schedule selectedSchedule;
    private EventInfo.Time selectedTime;

    PicturePagerAdapter mainPagerAdapter;
    PicturePagerAdapter secondaryPagerAdapter;
    private ViewListPagerAdapter indexAdapter;

    // 图片浏览
    ImageView[] placeDots;
    /**
     * Captioned full-page views built by addPictureView: type 1 goes here, any other type goes
     * into placeStyleViews.
     */
    private ArrayList stylePageViews;

    ViewPagerAdapter styleAdapter;
    // 环境图片
    private ViewListPagerAdapter placeAdapter;
    private ViewListPagerAdapter feedAdapter;
    private List placeViews;
    private ArrayList placeStyleViews;
    private List feedPageViews;
    ViewPagerAdapter placeStyleAdapter;
    @ViewInject(R.id.location_gallery)
    ViewPager placePager;
    @ViewInject(R.id.pointRadioGroup)
    private LinearLayout placeDotsLayout;

    @ViewInject(R.id.pictures_vp)
    ViewPager secondPager;

    @ViewInject(R.id.style_points_ll)
    private LinearLayout styleDotsLayout;
    private ImageView[] styleDots;
    private int styleDotIndex;

    int pageIndex;
    /**
     * Venue picture overlay; onKeyDown closes it when the picture overlay is already hidden.
     */
    @ViewInject(R.id.location_picture_ll)
    LinearLayout placeOverlay;
    /**
     * Value of the "source" extra, or an empty string when the extra is absent; it is forwarded to
     * the order screens.
     */
    private String sourceFrom;
    /**
     * User whose page onActivityResult opens after a login returns with request code 1003.
     */
    String friendUserId;

    /**
     * Opens the login screen for a result. The request code tells onActivityResult which action to
     * resume on RESULT_OK: 888 for booking, 1002 for following, 666 for favorites.
     */
    private void launchLogin(int requestCode) {
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
    }

    /**
     * Appends one inflated row per comment to layout without clearing it first, so a second call
     * would duplicate the rows. count must parse as a decimal integer, or Integer.parseInt throws.
     */
    private void showComments(LinearLayout layout, List<Comment> list, String count) {
        if (list.isEmpty()) {
            emptyCommentText.setVisibility(View.VISIBLE);
        } else {
            // When rows are present the empty hint is hidden. The "view all" link then appears
            // only when the total exceeds 5: count "7" shows it, while "5" or "3" hide it.
            emptyCommentText.setVisibility(View.GONE);

            // 显示“查看全部评论”
            if (Integer.parseInt(count) == 5 || Integer.parseInt(count) < 5) {
                moreCommentsLayout.setVisibility(View.GONE);
            } else if (Integer.parseInt(count) > 5) {
                moreCommentsLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                View containerView = LayoutInflater.from(this).inflate(
                        R.layout.comment_info_list_item, null);
                TextView userText = (TextView) containerView.findViewById(R.id.tv_comment_to_user);
                TextView contentText = (TextView) containerView.findViewById(R.id.dinner_comment_info_details_tv);
                TextView dateText = (TextView) containerView.findViewById(R.id.comment_item_date_tv);
                CircleImageView userIcon = (CircleImageView) containerView
                        .findViewById(R.id.comments_user_head_portrait_civ);
                FlowLayout gallery = (FlowLayout) containerView.findViewById(R.id.comment_thumbnails);

                // An is_show of "1" marks an anonymous comment: it gets a fixed name, a
                // placeholder avatar and no tap-through to the author's profile.
                Comment comment = list.get(i);
                // 匿名评论
                if ("1".equals(comment.getIs_show())) {
                    userText.setText("匿名");
                    userIcon.setImageResource(R.drawable.comment_user_null_icon);
                } else {
                    // The avatar URL is trimmed before loading, so getUser_avatar must be non-null
                    // for named comments.
                    ImageLoader.getInstance().displayImage(comment.getUser_avatar().trim(), userIcon);
                    userText.setText(comment.getUsername());
                    userIcon.setOnClickListener(new CommentUserClickListener(this, comment));
                }
                // The creation time is formatted by DateUtil and drawn through FontsUtils.
                FontsUtils.getInstance().setFonts(dateText,
                        DateUtil.getFavoriteDateComment(comment.getCreated_at()));
                contentText.setText(comment.getContent());

                // 显示留言缩略图
                if (comment.getPictures().isEmpty()) {
                    // With no pictures the FlowLayout is collapsed so it takes no space in the
                    // row.
                    gallery.setVisibility(View.GONE);
                } else {
                    // Otherwise showThumbnails fills the strip, capped at six pictures.
                    gallery.setVisibility(View.VISIBLE);

                    // 留言缩略图浏览
                    showThumbnails(gallery, comment.getPictures());
                }

                layout.addView(containerView);
            }
        }
    }

    /**
     * Adds up to six square thumbnails to layout, each sized by the
     * order_info_comment_thumbnail_size dimension; any further pictures are cut off by subList.
     */
    private void showThumbnails(FlowLayout layout, List<Pictures> thumbnailList) {
        int borderLength = getResources().getDimensionPixelOffset(R.dimen.order_info_comment_thumbnail_size);

        if (thumbnailList.size() > 6) {
            thumbnailList = thumbnailList.subList(0, 6);
        }

        // Every thumbnail's listener shares this one list, which keeps growing during the loop. By
        // the time a thumbnail is tapped, the list holds all shown URLs, and index i matches that
        // thumbnail's position in it.
        ArrayList<String> pictures = new ArrayList<String>();
        for (int i = 0; i < thumbnailList.size(); i++) {
            ImageView thumbnail = new ImageView(this);
            ViewGroup.LayoutParams thumbnailParams = new ViewGroup.LayoutParams(borderLength, borderLength);
            thumbnail.setLayoutParams(thumbnailParams);
            thumbnail.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(thumbnailList.get(i).getCdn().trim(), thumbnail);
            layout.addView(thumbnail);

            pictures.add(thumbnailList.get(i).getCdn().trim());

            thumbnail.setOnClickListener(new ImagePreviewClickListener(this, pictures, i));
        }
    }

    /**
     * Requests the event with the logged-in user id, or an empty value when there is none. For
     * example, id "42" with no user gives "16/events/42?user_id="; DinnerTableInfoLoadCallback
     * receives the response.
     */
    private void loadEvent(String id) {
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        httpOperator.operator("16/events/" + id + "?user_id=" + (userId == null ? "" : userId),
                null, null, null, 0, new DinnerTableInfoLoadCallback(this));
    }

    /**
     * Sends the user and event ids to /favorites on a fresh Operator, and FavoriteCallback
     * receives both the id and the index. The loading dialog is shown only when it exists.
     */
    private void toggleFavorite(String id, final int index) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
        params.put("event_id", id);

        if (mLdDialog != null) {
            mLdDialog.show();
        }
        Operator operator = new Operator();
        operator.operator("/favorites", params, null, null, 1,
                new FavoriteCallback(this, id, index));
    }

    // 动态高亮Tab
    private void highlightTab(TextView selectedView) {
        // Each tab gets the highlight background when it is the given view and the normal one
        // otherwise, so after a call with one of the tabs, exactly that tab is highlighted.
        hostTabText.setBackgroundResource(hostTabText.equals(selectedView) ? R.drawable.tab_highlight
                : R.drawable.tab_normal_bg);
        menuTabText.setBackgroundResource(menuTabText.equals(selectedView) ? R.drawable.tab_highlight
                : R.drawable.tab_normal_bg);
        commentTabText.setBackgroundResource(commentTabText.equals(selectedView) ? R.drawable.tab_highlight
                : R.drawable.tab_normal_bg);
    }

    /**
     * Shows one time slot and sets the booking button from the slot's status and the selected day.
     * It needs eventInfo and selectedSchedule set, as showEventInfo does before calling it, and it
     * stores the slot in selectedTime for the booking intents.
     */
    void showTimeSlot(EventInfo.Time time) {
        // 将时段添加至UI
        String price = "时段：" + time.getTime();
        selectedTime = time;

        // 若该时段被订,或者超过报名时间则不可点击
        int status = time.getStatus();
        // The span starts after the full-width colon. For "时段：18:00" the colon is at index 2, so
        // characters 3 to the end are colored: gray when status is 2, black otherwise.
        int keywordIndex = price.indexOf("：") + 1;
        SpannableString priceString = new SpannableString(price);
        priceString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        status == 2 ? R.color.light_gray_color : R.color.black_color)), keywordIndex,
                price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(priceString);

        // Type "0" events show the signup deadline and an enrolment line. For example, min 4, max
        // 8 and count 5 give "成局人数 ：4-8人   已报名5人", with ",已卖光" added for status 4 or ",已成局" for
        // status 1. Other types show only the guest range.
        if (eventInfo.getType().equals("0")) {
            signupDeadlineText.setText("报名截止 ：" + time.getEnd_time());
            signupDeadlineText.setVisibility(View.VISIBLE);
            String count = "成局人数 ：" + eventInfo.getMin_count() + "-" + eventInfo.getMax_count()
                    + "人   已报名" + time.getCount() + "人";
            if (status == 4) {
                count += ",已卖光";
            } else if (status == 1) {
                count += ",已成局";
            }
            countText.setText(count);
        } else {
            signupDeadlineText.setVisibility(View.GONE);
            countText.setText("接待人数 ："+eventInfo.getMin_count()+"-"+eventInfo.getMax_count()+"人");
        }
        // Status 0 styles the button as active, 4 as sold out and 3 as expired. Statuses 1 and 2
        // match no branch here and keep whatever styling the button already had.
        if (status == 0) {
            submitButton.setClickable(true);
            submitButton.setText("立即预订");
            submitButton.setTextColor(context.getResources().getColor(R.color.tab_selected_text_color));
            submitButton.setBackgroundResource(R.drawable.date_time);
        } else if (status == 4) {
            submitButton.setText("已卖光");
            submitButton.setTextColor(context.getResources().getColor(R.color.light_gray_color));
            submitButton.setBackgroundResource(R.drawable.toggle_background_gray);
        } else if (status == 3) {
            submitButton.setText("已过期");
            submitButton.setTextColor(context.getResources().getColor(R.color.light_gray_color));
            submitButton.setBackgroundResource(R.drawable.toggle_background_gray);
        }
        // A closed day or a status of 2 overrides the styling above with gray colors, while
        // keeping the 立即预订 text.
        if (selectedSchedule.getDay_status() == 0 || status == 2) {
            submitButton.setText("立即预订");
            submitButton.setTextColor(context.getResources().getColor(R.color.light_gray_color));
            submitButton.setBackgroundResource(R.drawable.toggle_background_gray);
        }
        // Statuses 2, 3 and 4 and a day_status of 0 disable booking. Status 0 and status 1 on an
        // open day leave the button clickable.
        submitButton.setClickable(status == 2 || status == 3 || status == 4
                || selectedSchedule.getDay_status() == 0 ? false : true);
        // The time row stays tappable for every status except 2.
        timeText.setClickable(status == 2 ? false : true);
        // Events with is_apply 1 get this label last, overriding every earlier text; their booking
        // opens the web apply page instead of an order screen.
        if (eventInfo.getIs_apply() == 1){
            submitButton.setText("立即报名");
        }
    }

    /**
     * Fills the page from eventInfo and does nothing when it is null. It appends tags, comments
     * and the style section without clearing them, and inflates bottomStub, which a ViewStub
     * allows once, so it is meant to run a single time per activity. getHost, getSchedules,
     * getPlace and getIndex_pictures must be non-null.
     */
    final void showEventInfo() {
        if (eventInfo != null) {
            titleText.setText(eventInfo.getTitle());
            hostNameText.setText(eventInfo.getHost().getName());
            // An is_attention of "0" means the host is not followed: the view shows 关注 with an add
            // icon. Any other value shows 已关注 with no icon.
            if (eventInfo.getHost().getIs_attention().equals("0")) {
                attentionText.setText("关注");
                attentionText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.attention_add_icon), null, null, null);
            } else {
                attentionText.setText("已关注");
                attentionText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }

            // 餐桌风格图片浏览
            if (eventInfo.getStyle() != null && eventInfo.getStyle().getPictures() != null
                    && !eventInfo.getStyle().getPictures().isEmpty()) {
                // The style section is built only when style pictures exist, and it also carries
                // the event's feeds list.
                showStyleSection(eventInfo.getStyle().getPictures(), feedLayout, eventInfo.getFeeds());
            }

            // 标签
            String tags = eventInfo.getPoint();
            if (StrUtils.isNotEmpty(tags)) {
                // Tags are joined by '-', so "辣-素食" becomes two tag views.
                String[] tagList = tags.split("-");
                for (String tag : tagList) {
                    TextView pointText = (TextView) LayoutInflater.from(this).inflate(R.layout.dinner_points_list_item, null);
                    pointText.setText(tag);
                    pointsLayout.addView(pointText);
                }
            }

            // 私房菜：1   拼桌饭局：其他
            typeText.setText(eventInfo.getType().equals("1") ? "私房菜" : "拼桌饭局");

            ArrayList<EventInfo.Schedule> schedules = eventInfo.getSchedules();
            // 日期
            if (schedules.size() > 0) {
                // The first schedule becomes the selection. Its price fills the price text, and
                // its first slot, when present, drives showTimeSlot.
                selectedSchedule = schedules.get(0);
                FontsUtils.getInstance().setFonts(priceText, selectedSchedule.getPrice() + "元");
                showSelectedDate();

                ArrayList<EventInfo.Time> times = selectedSchedule.getTimes();
                // 时段
                if (times != null && times.size() > 0) {
                    // 时段
                    showTimeSlot(times.get(0));
                }
            }

            // 饭局地点
            if (HXPreferenceUtils.getInstance().getIsFirstLogin() != false) {
                // A true first-login flag selects the private roadmap's location; otherwise the
                // public roadmap's location is shown.
                locationText.setText("饭局地点 ："+eventInfo.getPrivateRoadmap().getLocation());
            }else {
                locationText.setText("饭局地点 ："+eventInfo.getPublicRoadmap().getLocation());
            }

            // The other-services entry is hidden for type "0" events.
            menuTypeText.setVisibility(eventInfo.getType().equals("0") ? View.GONE : View.VISIBLE);

            // 主人统计信息
            FontsUtils.getInstance().setFonts(
                    hostStatsText,
                    eventInfo.getHost().getRelease_event_count() + "场饭局  "
                            + eventInfo.getHost().getDiners_count() + "位食客  "
                            + eventInfo.getHost().getLike_count() + "人关注");
            ImageLoader.getInstance().displayImage(eventInfo.getHost().getAvatar(), hostAvatar);

            // 主人描述
            String hostDescription = eventInfo.getHost().getDescription();

            // 客人须知
            String visitNotes = eventInfo.getGuest_description();
            // The description shows the host text plus guest notes on a new line, or the host text
            // alone when there are no notes. It is hidden when the host text is empty, even if
            // notes exist.
            if (StrUtils.isNotEmpty(hostDescription)) {
                // 饭局须知
                if (!StrUtils.isEmpty(visitNotes)) {
                    descriptionText.setText(hostDescription + '\n' + visitNotes);
                } else {
                    descriptionText.setText(hostDescription);
                }
            } else {
                descriptionText.setVisibility(View.GONE);
            }

            // 饭局环境图片
            showPlacePictures();

            // 饭局评论
            String title = "饭局评论  (" + eventInfo.getComments_count() + ")";
            // The span runs from "(" to the end, so only the count part, e.g. "(12)", is colored
            // black.
            int keywordIndex = title.indexOf("(");
            SpannableString highlightTitle = new SpannableString(title);
            highlightTitle.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.black_color)),
                    keywordIndex, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentCountText.setText(highlightTitle);
            FontsUtils.getInstance().setFonts(commentCountText);
            // 显示饭局评论
            showComments(commentsLayout, eventInfo.getComments(), eventInfo.getComments_count());

            // 收藏
            if (eventInfo.getFavorite_is_exist().equals("1")) {
                // A favorite_is_exist of "1" shows the filled icon and "0" the empty one; any
                // other value leaves both icons as they were.
                favoriteIcon.setVisibility(View.VISIBLE);
                unfavoriteIcon.setVisibility(View.GONE);
            } else if (eventInfo.getFavorite_is_exist().equals("0")) {
                favoriteIcon.setVisibility(View.GONE);
                unfavoriteIcon.setVisibility(View.VISIBLE);
            }

            // 主页图片浏览
            indexPageViews = new ArrayList();
            // One FIT_XY page per index picture; each page gets its position so
            // PictureThumbClickListener knows which picture was tapped.
            for (int i = 0; i < eventInfo.getIndex_pictures().size(); i++) {
                ImageView thumbnail = new ImageView(this);
                thumbnail.setScaleType(ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage((String) eventInfo.getIndex_pictures().get(i), thumbnail);
                indexPageViews.add(thumbnail);

                // 事件缩略图事件监听
                thumbnail.setOnClickListener(new PictureThumbClickListener(this, i));
            }
            // The activity listens for page changes so selectIndexDot keeps the dots in step with
            // swipes. createIndexDots runs after this, and only it creates the dots array.
            indexAdapter = new ViewListPagerAdapter(indexPageViews);
            indexPager.setAdapter(indexAdapter);
            indexPager.setOnPageChangeListener(this);
            createIndexDots();

            // The scroll view is revealed only after its content has been filled.
            scrollView.setVisibility(View.VISIBLE);

            // 餐桌风格
            if (eventInfo.getStyle() != null && eventInfo.getStyle().getPictures() != null
                    && !eventInfo.getStyle().getPictures().isEmpty()) {
                // Style pages go into stylePageViews, which initView created. The adapter then
                // wraps that list, which stays empty when there are no style pictures.
                for (int i = 0; i < eventInfo.getStyle().getPictures().size(); i++) {
                    addPictureView((Pictures) eventInfo.getStyle().getPictures().get(i), 1);
                }
            }
            styleAdapter = new ViewPagerAdapter(stylePageViews);
            styleGallery.setAdapter(styleAdapter);

            bannerLayout.setVisibility(View.VISIBLE);

            // 餐厅推荐
            if (eventInfo.getRecommend_events() != null && !eventInfo.getRecommend_events().isEmpty()) {
                // Recommendations are shown only when present. The list height is fixed to the sum
                // of its rows so the whole list shows inside the scroll view.
                RecommendAdapter recommendAdapter = new RecommendAdapter(eventInfo.getRecommend_events(), this,
                        recommendList);
                recommendList.setAdapter(recommendAdapter);
                fixListViewHeight(recommendList);
                recommendLayout.setVisibility(View.VISIBLE);
            }

            // Type "1" events inflate the order submit layout into the stub; other types inflate
            // the comments list layout.
            bottomStub.setLayoutResource(eventInfo.getType().equals("1") ? R.layout.order_info_submit_info
                    : R.layout.dinner_table_info_comments_list);
            bottomStub.inflate();
        }
    }

    // Tab 栏跟随滚动
    @Override
    public void onScroll(int scrollY) {
        // Pins the sticky tab bar: it stays at tabAnchor's top until the scroll passes it, then
        // follows the scroll. With an anchor top of 800, scrollY 300 places it at 800 and scrollY
        // 1200 places it at 1200. It is positioned by a direct layout call, not through layout
        // params.
        int scrollPosition = Math.max(scrollY, tabAnchor.getTop());
        stickyTabBar.layout(0, scrollPosition, stickyTabBar.getWidth(),
                scrollPosition + stickyTabBar.getHeight());
    }

    /**
     * Opens an order screen with the event, the source, the selected day under "date" and the slot
     * under "time". Request code 8886 makes onActivityResult close this page too when the order
     * succeeds.
     */
    private void startActivityWithEvent(Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("yt.intent.params3", eventInfo);
        intent.putExtra("source", sourceFrom);
        intent.putExtra("date", selectedSchedule);
        intent.putExtra("time", selectedTime);
        startActivityForResult(intent, 8886);
    }

    @Override
    public void onPageScrollStateChanged(int animator) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    /**
     * Indexes outside the picture list are ignored.
     */
    private void scrollToIndexPicture(int index) {
        if (index >= 0 && index < eventInfo.getIndex_pictures().size()) {
            indexPager.setCurrentItem(index);
        }
    }

    /**
     * Moves the selected-dot marker: the new dot is disabled and the previous one re-enabled.
     * Moving from 0 to 2 disables dot 2 and enables dot 0. Out-of-range or unchanged positions are
     * ignored.
     */
    private void selectIndexDot(int position) {
        if (position < 0 || position > eventInfo.getIndex_pictures().size() - 1
                || indexDotIndex == position) {
            return;
        }
        indexDots[position].setEnabled(false);
        indexDots[indexDotIndex].setEnabled(true);

        indexDotIndex = position;
    }

    // 关注店家
    private void attentionHost(String hostId) {
        // Follows the host, showing the dialog before the request, so mLdDialog must be non-null;
        // AttentionCallback receives the result.
        mLdDialog.show();
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        httpOperator.operator("16/hosts/attention?user_id=" + userId + "&host_id="
                + hostId, null, null, null, 1, new AttentionCallback(this));
    }

    /**
     * 显示已选择的日期
     */
    final void showSelectedDate() {
        // Date text after the colon is black and tappable for day_status 1, and gray and not
        // tappable otherwise. The field is written as this.dateText because the local String
        // shadows it.
        String hint = "日期：";
        String dateText = hint + selectedSchedule.getFormat_date();
        int keywordIndex = dateText.indexOf("：") + 1;
        SpannableString highlightDateText = new SpannableString(dateText);
        highlightDateText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        selectedSchedule.getDay_status() == 1 ? R.color.black_color
                                : R.color.light_gray_color)), keywordIndex, dateText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.dateText.setText(highlightDateText);
        this.dateText.setClickable(selectedSchedule.getDay_status() == 1 ? true : false);
    }

    // 设置图片位置指示点
    private void createIndexDots() {
        // One dot per index picture. The activity is their click listener, and each dot's tag
        // holds the index that onClick scrolls to. Dots after the first get a 20 px left margin,
        // and dot 0 starts disabled to mark it as selected.
        indexDots = new ImageView[eventInfo.getIndex_pictures().size()];

        for (int i = 0; i < indexDots.length; i++) {
            indexDots[i] = new ImageView(this);
            indexDots[i].setEnabled(true);
            indexDots[i].setOnClickListener(this);
            indexDots[i].setTag(i);
            indexDots[i].setBackgroundResource(R.drawable.page_indicator);
            if (i != 0){
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建 布局参数对象
                imageParams.setMargins(20, 0, 0, 0); //设置小圆点左右之间的间隔
                indexDots[i].setLayoutParams(imageParams); //参数应用到小圆点当中
            }
            indexDotsLayout.addView(indexDots[i]);
        }

        indexDotIndex = 0;
        if (indexDots != null && indexDots.length != 0){
            indexDots[indexDotIndex].setEnabled(false);
        }
    }

    @Override
    protected void findViews() {
        // The layout is inflated before ViewUtils.inject binds the annotated fields; the intent
        // extras are read after that.
        setContentView(R.layout.dinner_table_info_activity);

        httpOperator = new Operator();
        ViewUtils.inject(this);

        eventId = getIntent().getStringExtra("yt.intent.params1");
        Log.d("eventId", eventId);
        if (getIntent().getStringExtra("source") != null) {
            sourceFrom = getIntent().getStringExtra("source");
        } else {
            sourceFrom = "";
        }

        // Target pager size: full screen width, and the height the layout gave indexPager. For
        // example, 1080 wide and 540 high gives a ratio of 2.0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        pagerLayoutParams = new FrameLayout.LayoutParams(dm.widthPixels, indexPager.getLayoutParams().height);
        pagerAspectRatio = (float) pagerLayoutParams.width / pagerLayoutParams.height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate so any code reached during it can resolve
        // resources through this field.
        context = this;
        super.onCreate(savedInstanceState);
        // 远程加载活动内容
        if (eventId != null) {
            // eventId and bottomBar are read only after super.onCreate returns, so both must be
            // set by then.
            loadEvent(eventId);
        }
        // ScrollLayoutListener is notified on every global layout pass of bottomBar's view tree.
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Measured only once the window has focus, when layout has already placed bottomBar.
        if (hasFocus) {
            headerBottom = bottomBar.getBottom();
        }
    }

    @Override
    protected void initView() {
        // These lists must exist before showEventInfo runs, since addPictureView appends to
        // stylePageViews and placeStyleViews.
        stylePageViews = new ArrayList();
        feedPageViews = new ArrayList();
        placeStyleViews = new ArrayList();
    }

    @Override
    protected void setListeners() {
        // Scroll events drive onScroll for the sticky tabs. Touch handling and recommendation item
        // clicks go to helper classes constructed with this activity.
        scrollView.setOnScrollListener(this);

        scrollView.setOnTouchListener(new HeaderResizeTouchListener(this));

        recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first closes an open overlay, the picture overlay before the venue overlay, and
        // returns false without calling super, so back does not leave the page. The default
        // handling runs only when both overlays are hidden.
        boolean next = false;

        if (pictureOverlay.getVisibility() == View.VISIBLE) {
            pictureOverlay.setVisibility(View.GONE);
        } else if (placeOverlay.getVisibility() == View.VISIBLE) {
            placeOverlay.setVisibility(View.GONE);
        } else {
            next = super.onKeyDown(keyCode, event);
        }

        return next;
    }

    /**
     * Animates indexPager from its current layout size to pagerLayoutParams over 200 ms. The
     * animator runs a fraction from 0 to 1, and HeaderAnimatorUpdateListener gets the start and
     * end sizes for both dimensions.
     */
    public void animatePagerResize() {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexPager.getLayoutParams();

        final float pagerStartWidth = indexPager.getLayoutParams().width;
        final float pagerStartHeight = indexPager.getLayoutParams().height;
        final float pagerEndWidth = pagerLayoutParams.width;
        final float pagerEndHeight = pagerLayoutParams.height;

        ValueAnimator alpha = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        alpha.addUpdateListener(new HeaderAnimatorUpdateListener(this, layoutParams, pagerStartWidth, pagerEndWidth, pagerStartHeight,
                pagerEndHeight));

        alpha.start();
    }

    /**
     * Sets listView's height to the sum of its rows plus dividers, so the list needs no scrolling
     * of its own. Rows are measured with unconstrained specs; 3 rows of 100 px with a 2 px divider
     * give 304. A null view or adapter leaves the list unchanged.
     */
    public void fixListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }

        ListAdapter adapter;
        if ((adapter = listView.getAdapter()) == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Every view routed here must carry an Integer tag. For index dots the tag is the picture
        // index, which moves both the pager and the dot marker.
        int tag = (Integer) view.getTag();
        scrollToIndexPicture(tag);
        selectIndexDot(tag);
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes on the index pager move the dot marker the same way dot taps do.
        selectIndexDot(position);
    }

    // 餐厅轮播
    private void showPlacePictures() {
        // 餐厅轮播图片
        ArrayList<Pictures> imageList = eventInfo.getPlace().getPictures();

        // For every venue picture, builds a cropped thumbnail and, through addPictureView with
        // type 2, a captioned full page. Each thumbnail gets its index for ShowPageClickListener.
        final int totalCount = imageList.size();

        placeViews = new ArrayList();

        for (int i = 0; i < totalCount; i++) {
            Pictures picture = imageList.get(i);
            ImageView thumbnail = new ImageView(this);
            thumbnail.setScaleType(ScaleType.CENTER_CROP);
            // 活动详情图片预览页
            addPictureView(picture, 2);
            String url = imageList.get(i).getCdn().trim();
            ImageLoader.getInstance().displayImage(url, thumbnail);
            placeViews.add(thumbnail);

            thumbnail.setOnClickListener(new ShowPageClickListener(this, i));
        }
        placeStyleAdapter = new ViewPagerAdapter(placeStyleViews);

        placeAdapter = new ViewListPagerAdapter(placeViews);
        placePager.setAdapter(placeAdapter);

        // addOnPageChangeListener adds this listener to any existing ones rather than replacing
        // them.
        placePager.addOnPageChangeListener(new PageChangeListener(this));

        // 设置小点图片数量
        placeDots = new ImageView[imageList.size()];

        // One dot per venue picture. Tapping a dot moves placePager to its tagged index, and dot 0
        // starts disabled to mark it as selected.
        final int pointCount = placeDots.length;
        ImageView spotView;
        for (int i = 0; i < pointCount; i++) {
            spotView = new ImageView(this);  //创建一个小圆点
            spotView.setEnabled(true);    // 设置小圆点可用状态
            spotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placePager.setCurrentItem((Integer) v.getTag());
                }
            });
            spotView.setTag(i);
            spotView.setBackgroundResource(R.drawable.page_indicator);
            if (i != 0){
                LinearLayout.LayoutParams spotParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT); //创建 布局参数对象
                spotParams.setMargins(20, 0, 0, 0); //设置小圆点左右之间的间隔
                spotView.setLayoutParams(spotParams); //参数应用到小圆点当中
            }

            placeDots[i] = spotView;
            placeDotsLayout.addView(placeDots[i]);
        }

        if (placeDots != null && placeDots.length != 0){
            placeDots[0].setEnabled(false);
        }
    }

    // 活动详情图片预览页
    @SuppressLint("HandlerLeak")
    private void addPictureView(Pictures picture, int type) {
        // Null pictures are skipped. Type 1 puts the captioned page into the style list and any
        // other value into the venue list; tapping the page runs HidePanelClickListener.
        if (picture != null) {
            View placeView = View.inflate(this,
                    R.layout.vp_event_content_list_item, null);
            ImageView placeImage = (ImageView) placeView
                    .findViewById(R.id.event_content_vp_iv);
            ImageLoader.getInstance()
                    .displayImage(picture.getCdn(), placeImage);
            TextView placeText = (TextView) placeView
                    .findViewById(R.id.event_content_vp_tv);
            placeText.setText(picture.getDescription());
            placeView.setOnClickListener(new HidePanelClickListener(this));
            if (type == 1) {
                stylePageViews.add(placeView);
            } else {
                placeStyleViews.add(placeView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // An order finished with RESULT_OK closes this page and reports RESULT_OK to its caller.
        if (requestCode == 8886 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        // After a login started from the follow button, follows the host unless it is already
        // followed.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (eventInfo != null) {
                if (eventInfo.getHost().getIs_attention().equals("0")) {
                    attentionHost(eventInfo.getHost_id());
                }
            }
        }
        // After a login with code 1003, opens the friend page for friendUserId.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            Intent intent1 = new Intent(context, UserFriendInfoNewActivity.class);
            intent1.putExtra("userId", friendUserId);
            startActivity(intent1);
        }
        // A login started from either favorite icon resumes by calling addFavorite for the event.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            if (eventInfo != null) {
                addFavorite(eventInfo.getId());
            }
        } else if (requestCode == 888
                && resultCode == Activity.RESULT_OK) {
            // A login started from the booking button repeats the submit click's branching: type
            // "1" goes to TableCreateOrderActivity, other types to CreateOrderActivity, or to the
            // apply web page when is_apply is 1.
            if (eventInfo.getType().equals("1")) {
                startActivityWithEvent(TableCreateOrderActivity.class);
            } else {
                if (eventInfo.getIs_apply() != 1) {
                    Intent intent1 = new Intent(DinnerTableInfoActivity.this, CreateOrderActivity.class);
                    intent1.putExtra("yt.intent.params3", eventInfo);
                    intent1.putExtra("source", sourceFrom);
                    intent1.putExtra("day", selectedSchedule);
                    intent1.putExtra("time", selectedTime);
                    startActivityForResult(intent1, 8886);
                }else {
                    // Query appended to the apply URL. For example, user 7, event 42, date d and
                    // time t give "?user_id=7&event_id=42&date=d&time=t".
                    String urlParams = "?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId() + "&event_id=" + eventInfo.getId()+"&date="+selectedSchedule.getDate()+"&time="+selectedTime.getTime();
                    String url = eventInfo.getApply_url() + urlParams;
                    Intent intent2 = new Intent(DinnerTableInfoActivity.this,
                            HomeTopWebViewActivity.class);
                    intent2.putExtra("url", url);
                    startActivity(intent2);
                }
            }
        }
    }

    /**
     * ViewUtils.inject binds every listed id to this method, so a click on any of those views
     * lands here.
     */
    @OnClick({R.id.other_service_rl,
            R.id.tv_dinner_tab_date,
            R.id.tv_dinner_tab_time,
            R.id.tv_dinner_tab_type_zhan_jian_content,
            R.id.tv_dinner_tab_location,
            R.id.host_desc_tv,
            R.id.dish_desc_tv,
            R.id.tv_dinner_tab_situation,
            R.id.submit_btn,
            R.id.comment_desc_tv,
            R.id.more_comments_tv,
            R.id.iv_host_icon,
            R.id.favorite_iv,
            R.id.unfavorite_iv,
            R.id.back_rl,
            R.id.dinner_table_info_tap_1,
            R.id.dinner_table_info_tap_2,
            R.id.attention_tv})
    public void testTextViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 其他服务
            case R.id.other_service_rl:
                intent = new Intent(this,TableOtherServiceActivity.class);
                intent.putExtra("eventId",eventInfo.getId());
                startActivity(intent);
                EventTracker.onEvent(this, "event_info_other");
                break;
            // 报名（购物）
            case R.id.submit_btn:
                // Logged-out users are sent to login with code 888, and onActivityResult repeats
                // this flow on success. The tracking event is sent in either case.
                if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
                    launchLogin(888);
                } else if (eventInfo != null) {
                    if (eventInfo.getType().equals("1")) {
                        startActivityWithEvent(TableCreateOrderActivity.class);
                    } else {
                        if (eventInfo.getIs_apply() != 1) {
                            intent = new Intent(DinnerTableInfoActivity.this, CreateOrderActivity.class);
                            intent.putExtra("yt.intent.params3",  eventInfo);
                            intent.putExtra("source", sourceFrom);
                            intent.putExtra("day", selectedSchedule);
                            intent.putExtra("time", selectedTime);
                            startActivityForResult(intent,8886);
                        }else {
                            String urlParams = "?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId() + "&event_id=" + eventInfo.getId()+"&date="+selectedSchedule.getDate()+"&time="+selectedTime.getTime();
                            String url = eventInfo.getApply_url() + urlParams;
                            intent = new Intent(DinnerTableInfoActivity.this,
                                    HomeTopWebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                }

                EventTracker.onEvent(this, "event_info_submit");
                break;
            case R.id.host_desc_tv: // 介绍
                if (currentTab != 1) {
                    currentTab = 1;
                    // The host tab scrolls to the top of tabAnchor.
                    int scrollPosition = tabAnchor.getTop();
                    scrollView.smoothScrollTo(0, scrollPosition);
                    highlightTab(menuTabText);
                    highlightTab(hostTabText);
                    EventTracker.onEvent(this, "event_info_host_des");
                }
                break;
            case R.id.dish_desc_tv: // 菜单
                if (currentTab != 2) {
                    currentTab = 2;
                    int stickyTabTop = stickyTabBar.getHeight();
                    int feedsTop = feedLayout.getTop();
                    View commentLayout = (View) feedLayout.getParent();
                    int commentTop = commentLayout.getTop();
                    // The target is the feeds block's top within its parent plus the parent's own
                    // top, minus the sticky bar height and 10 px so the block is not hidden under
                    // the pinned tabs. For example, 200 + 1500 - 120 - 10 = 1570.
                    int scrollPosition = feedsTop + commentTop - stickyTabTop - 10;
                    scrollView.smoothScrollTo(0, scrollPosition);
                    highlightTab(menuTabText);
                    EventTracker.onEvent(this, "event_info_menu_des");
                }
                break;
            case R.id.comment_desc_tv: // 评论
                if (currentTab != 3) {
                    currentTab = 3;
                    int stickyTabTop = stickyTabBar.getHeight();
                    View commentLayout = (View) feedLayout.getParent();
                    int commentTop = commentLayout.getTop();
                    int commentTitleTop = commentCountText.getTop();
                    // Uses the comment title's top within the same parent as the feeds block,
                    // adjusted for the sticky bar and 10 px in the same way.
                    int scrollPosition = commentTop + commentTitleTop - stickyTabTop - 10;
                    scrollView.smoothScrollTo(0, scrollPosition);
                    highlightTab(commentTabText);
                    EventTracker.onEvent(this, "event_info_comment_des");
                }
                break;
            case R.id.iv_host_icon: // 店家
                intent = new Intent(this, HostInfoActivity.class);
                intent.putExtra("hostid", eventInfo.getHost_id());
                startActivity(intent);
                EventTracker.onEvent(this, "event_info_host");
                break;
            case R.id.attention_tv: // 关注
                // Following needs a login, and code 1002 resumes the follow afterwards; a host
                // that is already followed is left as is.
                if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
                    launchLogin(1002);
                } else {
                    if (eventInfo != null) {
                        if (eventInfo.getHost().getIs_attention().equals("0")) {
                            attentionHost(eventInfo.getHost_id());
                        }
                    }
                }
                EventTracker.onEvent(this, "event_info_host_attention");
                break;
            case R.id.back_rl: // 返回
                EventTracker.onEvent(this, "event_info_back");
                finish();
                break;
            case R.id.favorite_iv: // 取消收藏
                if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
                    launchLogin(666);
                } else {
                    if (eventInfo != null) {
                            // The filled icon passes index 0 to toggleFavorite, and the empty icon
                            // below passes 1. Logged-out users go to login with 666 from either
                            // icon.
                            toggleFavorite(eventInfo.getId(), 0);
                            EventTracker.onEvent(this, "event_info_uncollection");

                    }
                }
                break;
            case R.id.unfavorite_iv: // 添加收藏
                if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
                    launchLogin(666);
                } else {
                    if (eventInfo != null) {
                            toggleFavorite(eventInfo.getId(), 1);
                            EventTracker.onEvent(this, "event_info_collection");
                        }
                }
                break;
            // 分享
            case R.id.tv_dinner_tab_situation:
                if (eventInfo != null) {
                    // The share window is built anew on each tap with ShareClickListener and shown
                    // at the bottom of rootFrame.
                    sharePopWindow = new MyPopWindow(DinnerTableInfoActivity.this, R.layout.share_window,
                            new ShareClickListener(this));
                    sharePopWindow.showAtLocation(rootFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                EventTracker.onEvent(this, "event_info_share");
                break;
            // 购买保险
            case R.id.tv_dinner_tab_type_zhan_jian_content:
                intent = new Intent(this, FanBaoWebViewActivity.class);
                intent.putExtra("url", eventInfo.getInsurance_url());
                startActivity(intent);
                EventTracker.onEvent(this, "event_info_fanbao");
                break;
            // 查看日期信息
            case R.id.tv_dinner_tab_date:
                if (eventInfo.getSchedules() != null && !eventInfo.getSchedules().isEmpty()) {
                    // The date row and the time row open the same lazily created popup, switched
                    // to the day or time view and anchored to the tapped row.
                    showDatePopup();
                    dinnerDatePopWindow.initDayView(eventInfo.getSchedules());
                    dinnerDatePopWindow.setViewY(dateText);
                    EventTracker.onEvent(this, "event_info_schedule_day");
                }
                break;
            // 查看时段信息
            case R.id.tv_dinner_tab_time:
                if (eventInfo.getSchedules() != null && !eventInfo.getSchedules().isEmpty()) {
                    showDatePopup();
                    dinnerDatePopWindow.initTimeView();
                    dinnerDatePopWindow.setViewY(timeText);
                    EventTracker.onEvent(this, "event_info_schedule_time");
                }
                break;
            case R.id.tv_dinner_tab_location:
                if (eventInfo != null) {
                    // The map screen receives a new EventInfo holding only the city and the public
                    // roadmap's location and coordinates, copied into a PrivateRoadmap.
                    Intent getIntent = new Intent(this, MapInfoActivity.class);
                    EventInfo dinnerParty = new EventInfo();
                    PrivateRoadmap privateRoadmap = new PrivateRoadmap();
                    privateRoadmap.setLocation(eventInfo.getPublicRoadmap().getLocation());
                    privateRoadmap.setLat(eventInfo.getPublicRoadmap().getLat());
                    privateRoadmap.setLng(eventInfo.getPublicRoadmap().getLng());
                    dinnerParty.setCity(eventInfo.getCity());
                    dinnerParty.setPrivateRoadmap(privateRoadmap);
                    getIntent.putExtra("yt.intent.params9", dinnerParty);
                    startActivity(getIntent);
                    EventTracker.onEvent(this, "event_info_map");
                }
                break;
            case R.id.more_comments_tv:
                // 评论
                if (eventInfo != null) {
                    // The comments screen receives the host id under "yt.intent.params3".
                    intent = new Intent(this, CommentInfoActivity.class);
                    intent.putExtra("yt.intent.params3", eventInfo.getHost_id());
                    startActivity(intent);
                }
                EventTracker.onEvent(this, "event_info_comment");
                break;
        }
    }

    private void showDatePopup() {

        // The popup is created on first use with EventDateCallback and whatever schedule is
        // selected at that moment, then shown at the bottom of rootLayout on every call.
        if (dinnerDatePopWindow == null) {
            dinnerDatePopWindow = new EventDatePopWindow(this, new EventDateCallback(
                    this), selectedSchedule);
        }

        dinnerDatePopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts the same user and event ids as toggleFavorite, but through httpOperator, with
     * CollectToggleCallback handling the result; mLdDialog must be non-null.
     */
    private void addFavorite(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
        params.put("event_id", id);

        mLdDialog.show();
        httpOperator.operator("/favorites", params, null, null, 1,
                new CollectToggleCallback(this));
    }

    /**
     * Same marker logic as selectIndexDot, bounded by the style picture count.
     */
    private void selectStyleDot(int position) {
        if (position < 0 || position > eventInfo.getStyle().getPictures().size() - 1
                || styleDotIndex == position) {
            return;
        }
        styleDots[position].setEnabled(false);
        styleDots[styleDotIndex].setEnabled(true);

        styleDotIndex = position;
    }

    /**
     * Inflates a section holding a style picture pager, its dots and a feed list, then appends it
     * to container. It replaces feedPageViews, styleDots and the styleDotsLayout field with this
     * section's own views. pictures must hold Pictures with non-null CDN URLs, and feedList must
     * hold EventInfo.Feed items.
     */
    protected void showStyleSection(List pictures, LinearLayout container, ArrayList feedList) {
        final View sectionLayout = View.inflate(this, R.layout.event_info_feed_section, null);
        feedPageViews = new ArrayList();
        for (int i = 0; i < pictures.size(); i++) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setScaleType(ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(
                    ((Pictures) pictures.get(i)).getCdn().trim(), thumbnail);
            feedPageViews.add(thumbnail);
            thumbnail.setOnClickListener(new ShowAlternatePageClickListener(this, i));
        }
        styleDots = new ImageView[pictures.size()];
        // 绑定图片位置指示点
        styleDotsLayout = (LinearLayout) sectionLayout.findViewById(R.id.style_points_ll);
        for (int i = 0; i < styleDots.length; i++) {
            styleDots[i] = new ImageView(this);
            styleDots[i].setEnabled(true);
            // A dot tap looks up the pager in the section by id and moves it to the dot's tagged
            // index.
            styleDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewPager) sectionLayout.findViewById(R.id.event_content_vp_iv))
                            .setCurrentItem((Integer) v.getTag());
                }
            });
            styleDots[i].setTag(i);
            styleDots[i].setBackgroundResource(R.drawable.page_indicator);
            if (i != 0){
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建 布局参数对象
                imageParams.setMargins(20, 0, 0, 0); //设置小圆点左右之间的间隔
                styleDots[i].setLayoutParams(imageParams); //参数应用到小圆点当中
            }
            styleDotsLayout.addView(styleDots[i]);
        }

        // Dot 0 starts disabled to mark it as selected, matching the pager's first page.
        styleDotIndex = 0;
        if (styleDots != null && styleDots.length != 0){
            styleDots[styleDotIndex].setEnabled(false);
        }

        // 标签
        LinearLayout feedContainer = (LinearLayout) sectionLayout
                .findViewById(R.id.dinner_table_info_tops_guide_avatar_ll);

        // Each feed adds a type label followed by a text listing its names.
        int tagCount = feedList.size();

        for (int i = 0; i < tagCount; i++) {
            EventInfo.Feed feed = (EventInfo.Feed) feedList.get(i);
            TextView typeText = (TextView) View.inflate(this, R.layout.feed_type_list_item, null);

            // 标签类型1
            typeText.setText(feed.getType());

            // 标签类型2
            TextView namesText = (TextView) View.inflate(this, R.layout.feed_info_list_item, null);
            ArrayList<String> names = feed.getNames();
            int nameCount = names.size();
            String nameList = "";

            // Each name is followed by a newline, so ["a","b"] gives "a\nb\n" with a trailing line
            // break.
            for (int j = 0; j < nameCount; j++) {
                if (j < nameCount) {
                    nameList = nameList + names.get(j) + "\n";
                } else {
                    nameList = names.get(j);
                }
            }
            namesText.setText(nameList);
            feedContainer.addView(typeText);
            feedContainer.addView(namesText);
        }

        ViewPager guidePager = (ViewPager) sectionLayout.findViewById(R.id.event_content_vp_iv);
        feedAdapter = new ViewListPagerAdapter(feedPageViews);
        guidePager.setAdapter(feedAdapter);
        // StylePageChangeListener receives this pager's page changes.
        guidePager.setOnPageChangeListener(new StylePageChangeListener(this));

        container.addView(sectionLayout);
    }

    /**
     * These lifecycle overrides only defer to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Static forwarder that runs showTimeSlot on the given activity with the given slot.
     */
    static void access$6400(DinnerTableInfoActivity activity, EventInfo.Time time) {
        activity.showTimeSlot(time);
    }

    /**
     * Static forwarder that runs selectStyleDot on the given activity with the given position.
     */
    static void access$6800(DinnerTableInfoActivity activity, int position) {
        activity.selectStyleDot(position);
    }
}
