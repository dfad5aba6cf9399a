/*
 * Hosts the bottom-tab screen of the app: each bottom tab swaps a fragment in through
 * FragmentSwitcher, picking host or guest variants from a stored host-UI flag and reusing
 * instances held in the static fragmentCache. For the guest home tab it also builds a row of top
 * category tabs from TabEntity data and fills a right-side drawer with that tab's filter screens.
 * Choices are reported to the attached fragment through mainListener.onMainAction. The chat SDK
 * drives the unread badge and the conflict and account-removed dialogs. onResume and onStop
 * register and unregister the chat event listener and location updates, while registerListeners in
 * onCreate pairs with the removals in onDestroy.
 */
package com.bridalia.youfan.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import analytics.EventTracker;

import app.gartavik.DinnerScheduleFragment;
import app.gartavik.HostOrdersFragment;
import app.gartavik.MessageCenterFragment;
import app.gartavik.UserMessageCenterFragment;
import app.gartavik.ProfileFragment;
import app.gartavik.PublishEventsFragment;
import app.gartavik.PurchaseListFragment;
import app.gartavik.UserCenterFragment;
import app.home.HomeFragment;
import app.home.Refreshable;

import cityselect.CitySelector;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.util.EMLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.bridalia.common.OnMainListener;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.ChatAccount;
import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.UpdateDeviceUitl;
import com.bridalia.common.util.VolleyUtils;
import com.bridalia.common.view.HomMenuTableUsePopwindow;
import com.bridalia.common.view.HomTypePopwindow;
import com.bridalia.common.view.HomeMenuSortPopwindow;
import com.bridalia.common.view.pop.HomeCityPopWindow;
import com.bridalia.common.view.pop.HomeMainMenuTableFilterPop;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.MyPushIntentService;
import com.bridalia.youfan.R;
import com.bridalia.youfan.YouFanKLActivity;
import com.bridalia.youfan.dinnerpartyactivity.SearchDinnerActivity;
import com.bridalia.youfan.useractivity.AddTelephoneFriendActivity;
import com.bridalia.youfan.useractivity.UserSettingActivity;

import fragment.FragmentSwitcher;
import fragment.MainActivityHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainFragmentActivity extends BaseActivity implements
        Refreshable, AMapLocationListener, EMEventListener {

    /**
     * Static, so it outlives any one activity instance; keys are fragment class names from
     * getName(), and selectTab reuses a stored instance instead of adding a new one. onDestroy
     * clears it so a later instance does not show fragments of a destroyed one.
     */
    public static HashMap fragmentCache = new HashMap();
    private Operator apiOperator;
    @ViewInject(R.id.filter_icon)
    ImageView refreshIcon;
    @ViewInject(R.id.header_title)
    TextView titleText;
    @ViewInject(R.id.header_subtitle)
    TextView subtitleText;
    @ViewInject(R.id.top_tabs)
    LinearLayout topTabContainer;
    @ViewInject(R.id.screen_filters)
    private LinearLayout screenFilterContainer;
    @ViewInject(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @ViewInject(R.id.llHostTabs)
    private LinearLayout hostTabLayout;
    @ViewInject(R.id.bottom_bar)
    private LinearLayout bottomBarLayout;
    @ViewInject(R.id.home_tab)
    private TextView homeTab;
    @ViewInject(R.id.message_tab)
    private TextView messageTab;
    @ViewInject(R.id.orders_tab)
    private TextView ordersTab;
    @ViewInject(R.id.dinner_tab)
    private TextView restaurantTab;
    @ViewInject(R.id.profile_tab)
    private TextView profileTab;
    @ViewInject(R.id.top_icon)
    private ImageView topIcon;
    @ViewInject(R.id.title_icon)
    private TextView headerTitle;
    @ViewInject(R.id.unread_badge)
    private ImageView unreadBadge;
    @ViewInject(R.id.settings_icon)
    private ImageView settingsIcon;
    @ViewInject(R.id.add_friend_icon)
    private ImageView addFriendIcon;
    @ViewInject(R.id.search_icon)
    ImageView searchIcon;
    @ViewInject(R.id.city)
    TextView cityText;
    @ViewInject(R.id.header_layout)
    RelativeLayout headerLayout;
    @ViewInject(R.id.bottom_bar_collapsed)
    RelativeLayout collapsedPanel;
    @ViewInject(R.id.secondary_bar)
    private LinearLayout secondaryBar;
    @ViewInject(R.id.hint)
    TextView hintText;
    @ViewInject(R.id.fragment_container)
    private FrameLayout fragmentContainer;
    @ViewInject(R.id.content_container)
    private FrameLayout contentContainer;
    @ViewInject(R.id.t_content)
    private TextView floatingTitle;
    /**
     * -1 means no tab chosen yet; onCreate and onNewIntent map -1 to the home tab, and
     * onActivityResult re-selects this value after a login attempt.
     */
    private int selectedTabId = -1;
    /**
     * Default city name, replaced in initView by the city read from HXPreferenceUtils and kept in
     * sync with it by setCity.
     */
    private String city = "北京";
    private LocationManagerProxy locationManager;
    private HomeMenuSortPopwindow sortPopup;
    private HomMenuTableUsePopwindow menuTablePopup;
    HomTypePopwindow typePopup;
    private HomeMainMenuTableFilterPop filterPopup;
    private Operator cityOperator;
    private HomeCityPopWindow cityPopup;
    AlertDialog.Builder conflictDialogBuilder;
    AlertDialog.Builder removedDialogBuilder;
    private AlertDialog conflictDialog;
    /**
     * Set at the start of showConflictDialog, so a second intent carrying the conflict extra does
     * not show the dialog again for this instance.
     */
    private boolean conflictHandled;
    /**
     * Same guard as conflictHandled, for the account-removed dialog.
     */
    private boolean accountRemovedHandled;

    /**
     * Set only after the conflict dialog has been shown; onSaveInstanceState stores it, and
     * onCreate then sends a recreated activity straight to LoginActivity.
     */
    public boolean isConflict = false;
    /**
     * Stored under "account_removed" by onSaveInstanceState; while it is true, onResume skips the
     * unread badge refresh.
     */
    private boolean accountRemoved = false;
    int currentTab;
    /**
     * Y positions of the last down and up events, compared with a 150 px threshold in
     * dispatchTouchEvent to detect swipes that hide or show the header.
     */
    private float touchDownY = 0;
    private float touchUpY = 0;
    /**
     * A second down/up pair, used only while the home fragment is visible, to toggle the top tab
     * row against the floating title.
     */
    private float secondaryTouchDownY = 0;
    private float secondaryTouchUpY = 0;
    /**
     * Whether the header counts as shown; a downward swipe recomputes it from the home list's
     * first visible row.
     */
    private boolean headerShown = true;
    private boolean isHostUi;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Read by refreshData, which collapses the header into collapsedPanel only when this is true.
     */
    boolean panelOpen = false;
    private ChatConnectionListener connectionListener;

    private GroupChangeListener groupChangeListener = null;
    /**
     * Selected filter value per screen target key; renderScreens highlights the value that equals
     * the entry for its screen's target.
     */
    HashMap selectedFilters = new HashMap();
    HashMap extraParams = new HashMap();
    ArrayList tabViews = new ArrayList();
    DatePickerDialog datePickerDialog;
    /**
     * Chosen date for a date-type screen, or null; when set, renderScreens appends it to that
     * screen's title.
     */
    String selectedDate = null;
    String cachedLabel;
    /**
     * URL of the first top tab, taken in renderTabs; drop_arrow and the back key write it back
     * into currentTabEntity before calling onMainAction.
     */
    String tabUrl;
    TabEntity currentTabEntity;
    /**
     * Makes onResume call onMainAction only once per instance; onDestroy resets it.
     */
    private boolean mainActionSent = false;
    /**
     * The last attached fragment that implements OnMainListener, set in onAttachFragment; null
     * until such a fragment attaches, and every caller checks for that.
     */
    OnMainListener mainListener;
    ArrayList currentScreens = new ArrayList();

    /**
     * Creates the date dialog on the first call and reuses it afterwards. The choosable range runs
     * from now to the same day one year later. Both buttons are rebound on every call, so their
     * listeners always carry the view, screen title, target and tab of the most recent call.
     */
    final void showDatePicker(final TextView view, final String screenTitle,
                              final String target, final TabEntity tabEntity) {
        // 启动一个日期选择器以便用户选择日期
        Calendar calender = Calendar.getInstance();
        int currentYear = calender.get(Calendar.YEAR);
        int currentMonth = calender.get(Calendar.MONTH);
        int currentDay = calender.get(Calendar.DATE);
        if (datePickerDialog == null) {
            // 启动一个日期选择器
            datePickerDialog = new DatePickerDialog(this,
                    R.style.DatePickerTheme, new DateSetListener(this),
                    currentYear, currentMonth, currentDay);
            // This must run before calendar.set below, which moves the same Calendar one year
            // ahead; the other order would set the minimum to next year.
            datePickerDialog.getDatePicker().setMinDate(
                    calender.getTimeInMillis());
            // 设置预设日期选择器的可选范围
            calender.set(currentYear + 1, currentMonth, currentDay);
            // The calendar now holds the current month and day one year later, which becomes the
            // last choosable day.
            datePickerDialog.getDatePicker().setMaxDate(
                    calender.getTime().getTime());
            // With cancel disabled, only the two buttons below can close the dialog, so one of the
            // two listeners always runs.
            datePickerDialog.setCancelable(false);

        }
        // setButton replaces the previous listener, so a dialog built for one screen still reports
        // to the screen that opened it most recently.
        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                new ClearDateFilterListener(this, view, screenTitle, target,
                        tabEntity));

        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成",
                new SetDateFilterListener(this, view, screenTitle, target,
                        tabEntity));
        datePickerDialog.show();
    }

    /**
     * Rebuilds the drawer's filter rows from tabEntity's screens and opens the drawer; a null
     * entity does nothing at all. Date-type screens become a single tappable title row with a
     * clock icon, while other screens list each value as a tappable row. The value stored in
     * selectedFilters under the screen's target is shown in orange with a check icon.
     */
    private void renderScreens(TabEntity tabEntity) {
        if (tabEntity != null) {
            // Closes the "more tabs" popup first so it does not stay over the opening drawer.
            if (typePopup != null) {
                typePopup.dismiss();
            }
            openDrawer();
            screenFilterContainer.removeAllViews();
            screenFilterContainer.setPadding(0, getResources()
                    .getDimensionPixelOffset(R.dimen.drawer_padding_top), 0, 0);
            // The null check sits in the loop condition, so an entity with no screens still opens
            // the drawer, leaving it empty.
            for (int index = 0; tabEntity.getScreens() != null
                    && index < tabEntity.getScreens().size(); index++) {
                View screenView = LayoutInflater.from(this).inflate(
                        R.layout.pop_home_table_item_type, null);
                TextView screenTitleView = (TextView) screenView
                        .findViewById(R.id.sort);
                LinearLayout valueContainer = (LinearLayout) screenView
                        .findViewById(R.id.cBox);
                // Each row is the screen width minus 408 px, e.g. 1080 px wide gives rows of 672
                // px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DementionUtil.getScreenWidthInPx(this) - 408,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                screenView.setLayoutParams(layoutParams);
                String screenTitle = tabEntity.getScreens().get(index)
                        .getTitle();
                screenTitleView.setText(screenTitle);
                // 日期筛选器样式
                if ("date".equals(tabEntity.getScreens().get(index).getType())) {
                    screenTitleView.setTextColor(getResources().getColor(
                            R.color.black));
                    Drawable rightDrawable = getResources().getDrawable(
                            R.drawable.time);
                    rightDrawable.setBounds(0, 0,
                            rightDrawable.getMinimumWidth(),
                            rightDrawable.getMinimumHeight());
                    screenTitleView.setCompoundDrawables(null, null,
                            rightDrawable, null);
                    // A date screen adds its row at once and hides the value container, because
                    // its value comes from showDatePicker rather than a list.
                    screenFilterContainer.addView(screenView);
                    valueContainer.setVisibility(View.GONE);
                    screenTitleView.setPadding(
                            getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                            0,
                            getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                            0);
                    // The spaces only push the date visually away from the title in the same
                    // TextView, e.g. a title followed by the selected date.
                    if (selectedDate != null) {
                        screenTitleView.setText(screenTitle
                                + "                                 "
                                + selectedDate);
                    }
                    screenTitleView
                            .setOnClickListener(new ScreenClickListener(this,
                                    screenTitleView, screenTitle, tabEntity,
                                    index));
                } else {
                    // Only the first non-date screen gets no top spacing; later ones are separated
                    // by drawer_item_spacing.
                    if (index != 0) {
                        screenTitleView.setPadding(
                                getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                                getResources().getDimensionPixelOffset(R.dimen.drawer_item_spacing),
                                getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                                0);
                    } else {
                        screenTitleView.setPadding(
                                getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                                0,
                                getResources().getDimensionPixelOffset(R.dimen.drawer_padding_horizontal),
                                0);
                    }
                    valueContainer.setVisibility(View.VISIBLE);
                    // 将filter值渲染到标签上
                    for (int valueIndex = 0; valueIndex < tabEntity
                            .getScreens().get(index).getValues().size(); valueIndex++) {
                        // 当前界面的筛选器
                        TabEntity.Screen screen = tabEntity.getScreens().get(
                                index);
                        final String value = (String) screen.getValues().get(valueIndex);
                        View valueView = LayoutInflater.from(this).inflate(
                                R.layout.pop_home_table_item, null);
                        final TextView valueTextView = (TextView) valueView
                                .findViewById(R.id.userName);
                        valueTextView.setText(value);
                        // Calling equals on the value means a target with no stored selection
                        // (null) simply matches nothing.
                        if (value.equals(selectedFilters.get(screen.getTarget()))) {
                            valueTextView.setTextColor(getResources().getColor(
                                    R.color.btn_orange));
                            Drawable rightDrawable = getResources().getDrawable(
                                    R.drawable.xuanzhong);
                            rightDrawable.setBounds(0, 0,
                                    rightDrawable.getMinimumWidth(),
                                    rightDrawable.getMinimumHeight());
                            valueTextView.setCompoundDrawables(null, null,
                                    rightDrawable, null);
                        } else {
                            valueTextView.setTextColor(getResources().getColor(
                                    R.color.black));
                            valueTextView.setCompoundDrawables(null, null, null,
                                    null);
                        }
                        // 筛选器值点击监听
                        valueTextView
                                .setOnClickListener(new TabScreenClickListener(
                                        this, screen, tabEntity, index,
                                        valueTextView, value));
                        valueContainer.addView(valueView);
                    }
                    // A list screen's row is added after all its value rows are built, unlike a
                    // date row, which is added before its padding is set.
                    screenFilterContainer.addView(screenView);
                }
            }
        }
    }

    /**
     * Rebuilds the top tab row; a null or empty list leaves the current row untouched. At most
     * four cells are shown: up to four tabs, or three tabs plus a "more" cell that toggles
     * typePopup. The first tab is styled as selected and becomes currentTabEntity, with its URL
     * and screens saved.
     */
    void renderTabs(ArrayList<TabEntity> listValues) {
        if (listValues == null || listValues.isEmpty()) {
            return;
        }
        topTabContainer.removeAllViews();
        tabViews.clear();
        // 生成顶级标签
        int size = listValues.size();
        // Cell width is screen width over min(size, 4): 1080 px with 6 tabs gives 270 px for 3
        // tabs plus the more cell, and 3 tabs give 360 px each. The zero branch is not reached
        // after the empty check above.
        int avgWeight = size != 0 ? DementionUtil
                .getScreenWidthInPx(getApplicationContext()) / Math.min(size, 4)
                : DementionUtil.getScreenWidthInPx(getApplicationContext()) / 3;
        // 仅显示三个
        if (size > 4) {
            // The popup is built once with the first list it sees; later calls with a different
            // list keep that first popup.
            if (typePopup == null) {
                typePopup = new HomTypePopwindow(MainFragmentActivity.this, listValues, avgWeight, new TypeSelectListener(this));
            }
            size = 3;
        }
        for (int index = 0; index < size; index++) {
            final TabEntity tab = listValues.get(index);
            View tabView = LayoutInflater.from(MainFragmentActivity.this)
                    .inflate(R.layout.item_main_top_tab, null);
            final TextView tabTextView = (TextView) tabView.findViewById(R.id.hubTv);
            ImageView tabIconView = (ImageView) tabView
                    .findViewById(R.id.hubTvImage);
            // Only the first tab's TextView goes into tabViews, which resetTabColors later walks
            // to clear the selection.
            if (index == 0) {
                tabTextView.setTextColor(getResources().getColor(
                        R.color.black));
                tabTextView.setBackgroundResource(R.drawable.gridview_shape_1);
                tabViews.add(tabTextView);
                tabUrl = tab.getUrl();
                currentTabEntity = tab;
                currentScreens = tab.getScreens();
            } else {
                tabTextView.setTextColor(getResources().getColor(R.color.white));
                tabTextView
                        .setBackgroundResource(R.drawable.gridview_shape_title_bar);
            }
            tabTextView.setPadding(0, 0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.text_div));
            tabTextView.setText(tab.getTitle());
            ImageLoader.getInstance().displayImage(tab.getIcon(), tabIconView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    avgWeight, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabView.setLayoutParams(layoutParams);
            // The same LayoutParams object is given to both the cell and its text view so both
            // take the full cell width.
            tabTextView.setLayoutParams(layoutParams);
            // 标签点击
            tabView.setOnClickListener(new TabClickListener(this, tab,
                    tabTextView));
            topTabContainer.addView(tabView);
        }
        // Uses the original list size, because size was already cut to 3 above.
        if (listValues.size() > 4) {
            // 处理第四格收起的菜单按钮
            View tabView = LayoutInflater.from(MainFragmentActivity.this)
                    .inflate(R.layout.item_main_top_tab_more, null);
            TextView more = (TextView) tabView.findViewById(R.id.hubMoreTv);
            tabView.setLayoutParams(new FrameLayout.LayoutParams(avgWeight,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // The analytics event fires each time the more cell is built, not when it is tapped.
            EventTracker.onEvent(this, "main_or");
            tabView.setOnClickListener(new PopupToggleListener(this, more));
            topTabContainer.addView(tabView);
        }

    }

    /**
     * Passing true hides the top tabs, search icon, refresh icon and collapsed panel; passing
     * false shows all four.
     */
    private void setBottomBarVisible(boolean visible) {
        topTabContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        searchIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        refreshIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        collapsedPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns false and opens LoginActivity (request 100, handled in onActivityResult) when the
     * app user is not logged in. For the message tab id, it also starts a chat re-login with the
     * first chat entity's username when the chat SDK is logged out. It still returns true at once
     * in that case, without waiting for the chat login to finish.
     */
    private boolean ensureLoggedIn(int tabId) {
        boolean shouldContinue = true;
        if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
            // 没有登陆跳转登陆界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 100);
            shouldContinue = false;
        } else {
            if (tabId == R.id.message_tab) {
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    // 重新登陆环信
                    ChatAccount chatAccount = HXPreferenceUtils.getInstance()
                            .getLoginUser(
                                    HXPreferenceUtils.getInstance()
                                            .getLoginUserId())
                            .getChat_account();
                    // With no stored chat account the re-login is skipped, and the tab opens
                    // anyway.
                    if (chatAccount != null) {
                        mLdDialog.show();
                        HuanXinLogin.getInstance().login(
                                chatAccount.getChat_account().getEntities()
                                        .get(0).getUsername(),
                                chatAccount.getPassword(), this,
                                new LoginDialogDismisser(this));
                    }
                }
            }
        }
        return shouldContinue;
    }

    /**
     * 把群组都查出来
     */
    static void fetchGroups() {
        // Static and asynchronous: it returns at once, and the group list arrives in
        // FetchGroupsCallback.
        HXSDKHelper.getInstance().asyncFetchGroupsFromServer(
                new FetchGroupsCallback());
    }

    /**
     * Uses the cached tab list when present. A null cache fetches with MainListLoadCallback, and
     * an empty cached list fetches with MainListRefreshCallback instead, so an empty list is never
     * rendered.
     */
    private void loadHomeTabs() {
        ArrayList<TabEntity> listValues = HXPreferenceUtils.getInstance()
                .getHomeList("woyoufan2.2");
        // 标签页数据未缓存
        if (listValues == null) {
            VolleyUtils.getInstance().GetTabs(new MainListLoadCallback(this));
        } else {
            if (!listValues.isEmpty()) {
                renderTabs(listValues);
            }
            // 缓存为空, 重新获取标签页数据
            else {
                VolleyUtils.getInstance().GetTabs(
                        new MainListRefreshCallback(this));
            }
        }
    }

    /**
     * Exits only on a second back press within 2000 ms: a press at 5000 ms shows the toast, and
     * another at 6500 ms finishes the activity, while one at 7500 ms shows the toast again.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出我有饭",
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Puts all five bottom tabs into their gray, unselected look and sets the host or guest icons,
     * labels and bar color. selectTab calls this first and then colors only the chosen tab orange.
     * In host UI the home and orders tabs take other labels, and hostTabLayout is shown.
     */
    private void updateTabStyles() {
        boolean isHostUi = HXPreferenceUtils.getInstance().getIsHostUI();
        // 消息
        messageTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(
                        isHostUi ? R.drawable.message_gray
                                : R.drawable.message_gray_user), null, null);
        messageTab.setTextColor(getResources().getColor(R.color.gray3));
        // 订单，档期
        ordersTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(
                                isHostUi ? R.drawable.order_gray
                                        : R.drawable.order_gray_user), null,
                null);
        ordersTab.setTextColor(getResources().getColor(R.color.gray3));
        ordersTab.setText(isHostUi ? "档期" : "订单");
        // 中间大按钮
        restaurantTab.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.bottom_bar_gray), null,
                null);
        restaurantTab.setTextColor(getResources().getColor(R.color.gray3));
        bottomBarLayout.setBackgroundColor(getResources().getColor(
                isHostUi ? R.color.host_bottom_bar : R.color.common_bg_2));
        restaurantTab.setText("饭局");
        hostTabLayout.setVisibility(isHostUi ? View.VISIBLE : View.GONE);
        // 我的
        profileTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(
                                isHostUi ? R.drawable.profile_gray
                                        : R.drawable.message_user_gray), null,
                null);
        profileTab.setTextColor(getResources().getColor(R.color.gray3));
        // 首页，订单
        homeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                        .getDrawable(
                                isHostUi ? R.drawable.home_gray_host
                                        : R.drawable.home_gray_user), null,
                null);
        homeTab.setTextColor(getResources().getColor(R.color.gray3));
        homeTab.setText(isHostUi ? "订单" : "首页");
    }

    /**
     * runOnUiThread runs the runnable at once on the UI thread and posts it otherwise, so onEvent
     * can call this from any thread.
     */
    private void refreshUnreadState() {
        runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * Both listeners are kept in fields so onDestroy can remove exactly these instances.
     */
    private void registerListeners() {
        // 注册一个监听连接状态的listener
        connectionListener = new ChatConnectionListener(this);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        groupChangeListener = new GroupChangeListener(this);
        // 注册群聊相关的listener
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
    }

    /**
     * Handles a login elsewhere: it marks the conflict as handled, logs out of the chat SDK, and
     * shows a dialog that cannot be cancelled and whose only button runs LogoutDialogListener. The
     * dialog is skipped while the activity is finishing, and any exception while building or
     * showing it is logged instead of thrown.
     */
    final void showConflictDialog() {
        conflictHandled = true;
        DemoHXSDKHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainFragmentActivity.this.isFinishing()) {
            try {
                if (conflictDialogBuilder == null) {
                    conflictDialogBuilder = new AlertDialog.Builder(
                            MainFragmentActivity.this);
                }
                conflictDialogBuilder.setTitle(st);
                conflictDialogBuilder
                        .setMessage(R.string.connect_conflict);
                conflictDialogBuilder.setPositiveButton(R.string.ok,
                        new LogoutDialogListener(this));
                conflictDialogBuilder.setCancelable(false);
                // The created dialog is kept so onDestroy can dismiss it.
                conflictDialog = conflictDialogBuilder.create();
                conflictDialog.show();

                // Set only after show returns, so a failed show leaves isConflict false and
                // nothing about the conflict is saved for recreation.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e("MainFragmentActivity",
                        "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * 帐号被移除的dialog
     */
    final void showAccountRemovedDialog() {
        // Same flow as showConflictDialog, but it logs out with true and finishes through
        // SimpleLogoutListener.
        accountRemovedHandled = true;
        DemoHXSDKHelper.getInstance().logout(true, null);
        String st5 = getResources().getString(R.string.Remove_the_notification);
        if (!MainFragmentActivity.this.isFinishing()) {
            try {
                if (removedDialogBuilder == null) {
                    removedDialogBuilder = new AlertDialog.Builder(
                            MainFragmentActivity.this);
                }
                removedDialogBuilder.setTitle(st5);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                removedDialogBuilder.setPositiveButton(R.string.ok,
                        new SimpleLogoutListener(this));
                removedDialogBuilder.setCancelable(false);
                // This dialog is not kept in a field, so onDestroy has no reference to it.
                removedDialogBuilder.create().show();
                // Once saved in onSaveInstanceState, this sends a recreated activity through
                // logout and on to LoginActivity.
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e("MainFragmentActivity",
                        "---------color userRemovedBuilder error"
                                + e.getMessage());
            }

        }
    }


    /**
     * Puts every text view in tabViews back into the white, unselected tab style with the bottom
     * padding used by renderTabs.
     */
    final void resetTabColors() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = (TextView) tabViews.get(i);
            tab.setTextColor(getResources().getColor(R.color.white));
            tab.setBackgroundResource(R.drawable.gridview_shape_title_bar);
            tab.setPadding(
                    0,
                    0,
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.text_div));
        }
    }

    /**
     * Requests the city list through apiOperator, so findViews must already have created it; the
     * response is handled by CityCacheCallback.
     */
    private void loadCities() {
        if (cityOperator == null) {
            cityOperator = new Operator();
        }
        apiOperator.operator("16/citys", null, null, null, 0, new CityCacheCallback(this));
    }

    /**
     * initView locks the drawer closed, so it cannot be swiped open and opens only through this
     * call.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Records tabId, resets all bottom tab styles, then shows the host or guest fragment for that
     * tab. It reuses the instance in fragmentCache when present and adds a new one otherwise. Tabs
     * other than home require login through ensureLoggedIn; when that fails, the tab is not
     * highlighted, but the header visibility below is still applied.
     */
    public void selectTab(int tabId) {
        boolean isHostUi = HXPreferenceUtils.getInstance().getIsHostUI();
        selectedTabId = tabId;
        updateTabStyles();
        switch (tabId) {
            case R.id.home_tab:
                headerLayout.setVisibility(View.VISIBLE);
                String clazz;
                if (isHostUi) {
                    clazz = HostOrdersFragment.class.getName();
                } else {
                    clazz = HomeFragment.class.getName();
                }
                // The main-data flag forces a fresh tab load and a new home fragment once, then it
                // is cleared so later selections reuse the cache.
                if (HXPreferenceUtils.getInstance().getMainData()) {
                    loadHomeTabs();
                    HXPreferenceUtils.getInstance().setMainData(false);
                    FragmentSwitcher.addFragment(isHostUi ? new HostOrdersFragment()
                            : new HomeFragment());
                } else {
                    if (fragmentCache.get(clazz) != null) {
                        FragmentSwitcher
                                .showFragment((Fragment) fragmentCache
                                        .get(clazz));
                    } else {
                        FragmentSwitcher.addFragment(isHostUi ? new HostOrdersFragment()
                                : new HomeFragment());
                    }
                }
                contentContainer.setVisibility(View.VISIBLE);
                // currentTab numbering used here: 1 home, 2 messages, 3 orders, 4 profile, 5
                // publish.
                currentTab = 1;
                // The top icon comes back only while the secondary bar is hidden, keeping the two
                // exclusive as in setHeaderVisible.
                if (secondaryBar.getVisibility() == View.GONE) {
                    topIcon.setVisibility(View.VISIBLE);
                }
                if (isHostUi) {
                    headerTitle.setText("我的订单");
                    setBottomBarVisible(true);
                } else {
                    // 显示二级顶部导航条
                    setBottomBarVisible(false);
                }
                homeTab.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getResources().getDrawable(
                                isHostUi ? R.drawable.home_orange_host
                                        : R.drawable.home_orange_user), null,
                        null);
                homeTab.setTextColor(getResources()
                        .getColor(R.color.btn_orange));
                break;
            case R.id.message_tab:
                headerLayout.setVisibility(View.VISIBLE);
                if(ensureLoggedIn(R.id.message_tab)) {
                    contentContainer.setVisibility(View.VISIBLE);
                    if (isHostUi) {
                        clazz = MessageCenterFragment.class.getName();
                    } else {
                        clazz = UserMessageCenterFragment.class.getName();
                    }
                    if (fragmentCache.get(clazz) != null) {
                        FragmentSwitcher.showFragment((Fragment) fragmentCache
                                .get(clazz));
                    } else {
                        FragmentSwitcher.addFragment(isHostUi ? new MessageCenterFragment()
                                : new UserMessageCenterFragment());
                    }
                    currentTab = 2;
                    topIcon.setVisibility(View.GONE);
                    headerTitle.setText("消息中心");
                    messageTab.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(isHostUi ? R.drawable.message_orange : R.drawable.message_orange_user), null, null);
                    messageTab.setTextColor(getResources().getColor(
                            R.color.btn_orange));
                }
                break;
            case R.id.orders_tab:
                headerLayout.setVisibility(View.VISIBLE);
                if (ensureLoggedIn(R.id.orders_tab)) {
                    contentContainer.setVisibility(View.VISIBLE);
                    // 档期or订单
                    if (isHostUi) {
                        clazz = DinnerScheduleFragment.class.getName();
                    } else {
                        clazz = PurchaseListFragment.class.getName();
                    }
                    // For host UI, the cached schedule fragment prepares its loading dialog before
                    // being shown; the guest list below does so only after.
                    if (isHostUi && fragmentCache.get(clazz) != null) {
                        ((DinnerScheduleFragment) fragmentCache.get(clazz)).initLoadingDialog();
                    }
                    if (fragmentCache.get(clazz) != null) {
                        FragmentSwitcher.showFragment((Fragment) fragmentCache
                                .get(clazz));
                    } else {
                        FragmentSwitcher.addFragment(isHostUi ? new DinnerScheduleFragment()
                                : new PurchaseListFragment());
                    }
                    if (!isHostUi && fragmentCache.get(clazz) != null) {
                        ((PurchaseListFragment) fragmentCache.get(clazz)).initLoadingDialog();
                    }
                    currentTab = 3;
                    topIcon.setVisibility(View.GONE);
                    if (isHostUi) {
                        headerTitle.setText("档期管理");
                    } else {
                        headerTitle.setText("我的订单");
                    }
                    ordersTab.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources()
                                    .getDrawable(
                                            isHostUi ? R.drawable.order_orange
                                                    : R.drawable.order_orange_user),
                            null, null);
                    ordersTab.setTextColor(getResources().getColor(
                            R.color.btn_orange));
                }
                break;
            case R.id.profile_tab:
                headerLayout.setVisibility(View.VISIBLE);
                if (ensureLoggedIn(R.id.profile_tab)) {
                    contentContainer.setVisibility(View.VISIBLE);
                    if (isHostUi) {
                        clazz = ProfileFragment.class.getName();
                    } else {
                        clazz = UserCenterFragment.class.getName();
                    }
                    if (fragmentCache.get(clazz) != null) {
                        FragmentSwitcher.showFragment((Fragment) fragmentCache
                                .get(clazz));
                    } else {
                        FragmentSwitcher.addFragment(isHostUi ? new ProfileFragment()
                                : new UserCenterFragment());
                    }
                    currentTab = 4;
                    topIcon.setVisibility(View.GONE);
                    if (isHostUi) {
                        if (fragmentCache.get(clazz) != null) {
                            ((ProfileFragment) fragmentCache.get(clazz)).initLoadingDialog();
                        }
                        headerTitle.setText("个人中心");
                    } else {
                        // A cached guest profile fragment reloads its data on each visit; a newly
                        // added one is not called here.
                        if (fragmentCache.get(clazz) != null) {
                            ((UserCenterFragment) fragmentCache.get(clazz)).loadHomeData();
                        }
                        // The guest profile hides the whole header, overriding the visible setting
                        // at the start of this case.
                        headerLayout.setVisibility(View.GONE);
                    }
                    profileTab.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.drawable.profile_orange), null, null);
                    profileTab.setTextColor(getResources().getColor(
                            R.color.btn_orange));

                }
                break;
            case R.id.dinner_tab:
                // Checks login with the message tab id, so the chat re-login in ensureLoggedIn
                // also runs for this tab.
                if (ensureLoggedIn(R.id.message_tab)) {
                    //发起饭局
                    contentContainer.setVisibility(View.GONE);
                    clazz = PublishEventsFragment.class.getName();
                    // When the release flag is set, a new publish fragment is added even if one is
                    // cached, the listener gets onMainActionH5, and the flag is cleared so this
                    // happens once.
                    if (HXPreferenceUtils.getInstance().getHostLoginRelease()) {
                        FragmentSwitcher
                                .addFragment(new PublishEventsFragment());
                        if (mainListener != null) {
                            mainListener.onMainActionH5();
                        }
                        HXPreferenceUtils.getInstance().setHostLoginRelease(false);
                    } else {
                        if (fragmentCache.get(clazz) != null) {
                            FragmentSwitcher
                                    .showFragment((Fragment) fragmentCache
                                            .get(clazz));
                        } else {
                            FragmentSwitcher
                                    .addFragment(new PublishEventsFragment());
                        }
                    }
                    currentTab = 5;
                    HXPreferenceUtils.getInstance().getLoginHostId();
                    restaurantTab.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(R.drawable.bottom_bar),
                            null, null);
                    restaurantTab.setTextColor(getResources().getColor(
                            R.color.btn_orange));
                }
                break;
        }
        // 按钮Arrow隐藏控制
        headerTitle
                .setVisibility(tabId == R.id.home_tab ? isHostUi ? View.VISIBLE
                        : View.GONE : View.VISIBLE);
        // 一级页面渲染
        fragmentContainer.setVisibility(tabId == R.id.home_tab
                && !isHostUi ? View.VISIBLE : View.GONE);
        searchIcon.setVisibility(tabId == R.id.home_tab
                && !isHostUi ? View.VISIBLE : View.GONE);
        cityText.setVisibility(tabId == R.id.home_tab
                && !isHostUi ? View.VISIBLE : View.GONE);
        cityText.setVisibility(tabId == R.id.home_tab
                && !isHostUi ? View.VISIBLE : View.GONE);

        // Logged-out users get GONE instead of INVISIBLE, so these icons take no space at all.
        if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
            settingsIcon.setVisibility(tabId == R.id.profile_tab ? View.VISIBLE
                    : View.INVISIBLE);
            addFriendIcon.setVisibility(tabId == R.id.profile_tab && !isHostUi ? View.VISIBLE
                    : View.INVISIBLE);
        } else {
            settingsIcon.setVisibility(View.GONE);
            addFriendIcon.setVisibility(View.GONE);
        }
        // 处理浮现title显示
        floatingTitle.setVisibility(tabId == R.id.home_tab && !isHostUi ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Persists the city, shows it, resets the sort, filter and table popups to their defaults,
     * closes the city popup and asks the fragment to reload page 1. cityPopup must already exist,
     * as it does after the city click has built it.
     */
    public void setCity(String city) {
        this.city = city;
        HXPreferenceUtils.getInstance().setCity(this.city);
        cityText.setText(this.city);
        // 重置筛选器内容
        if (sortPopup != null) {
            sortPopup.select(R.id.filter_default);
        }
        if (filterPopup != null) {
            filterPopup.resetData();
        }
        if (menuTablePopup != null) {
            menuTablePopup.select(R.id.tv_value_all);
        }

        cityPopup.dismiss();
        if (mainListener != null && currentTabEntity != null) {
            mainListener
                    .onMainAction(currentTabEntity, "" + cityText.getText(), 1);
        }
    }

    /**
     * Keeps topIcon and secondaryBar exclusive: VISIBLE shows the icon and hides the bar, and any
     * other value hides the icon and shows the bar.
     */
    public void setHeaderVisible(int visible) {
        this.topIcon.setVisibility(visible);
        secondaryBar.setVisibility(visible == View.VISIBLE ? View.GONE
                : View.VISIBLE);
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    /**
     * Chat-room messages are left out of the count: 7 unread in total with 3 in chat rooms gives
     * 4.
     */
    public int getUnreadCount() {
        int unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
        int chatroomUnreadMsgCount = 0;
        // 聊天室的未读消息不计入
        for (EMConversation conv : EMChatManager.getInstance()
                .getAllConversations().values()) {
            if (conv.getType() == EMConversation.EMConversationType.ChatRoom) {
                chatroomUnreadMsgCount += conv.getUnreadMsgCount();
            }
        }
        return unreadCount - chatroomUnreadMsgCount;
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout.
     */
    public void updateUnreadBadge() {
        int unreadCount = getUnreadCount();
        if (unreadCount > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Watches swipes in guest UI only, without consuming them: every event still reaches super and
     * the child views. A swipe is a down/up pair whose Y positions differ by more than 150 px.
     * Upward swipes hide the header, and downward swipes show it again when the home list is near
     * the top.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!HXPreferenceUtils.getInstance().getIsHostUI()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    touchUpY = event.getY();
                    // An upward swipe, e.g. down at 600 and up at 400 (200 > 150), hides the
                    // header.
                    if (touchDownY - touchUpY > 150) {
                        if (headerShown) {
                            setHeaderVisible(View.GONE);
                        }
                    }
                    if (touchUpY - touchDownY > 150) {
                        HomeFragment fragment = (HomeFragment) fragmentCache.get(HomeFragment.class.getName());
                        if (HomeFragment.listView != null) {
                            HomeFragment fragment2 = (HomeFragment) fragmentCache.get(HomeFragment.class.getName());
                            // headerShown becomes false only when the first visible row is 0 to 2,
                            // and only then is the header restored; further down the list it stays
                            // as it is.
                            headerShown = ((ListView) HomeFragment.listView.getRefreshableView()).getFirstVisiblePosition() > 2;
                            if (!headerShown) {
                                floatingTitle.setVisibility(View.GONE);
                                setHeaderVisible(View.VISIBLE);
                                headerShown = true;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // The tab row toggle applies only while a cached home fragment exists and is not
            // hidden.
            if (fragmentCache.get(HomeFragment.class.getName()) != null
                    && !((Fragment) fragmentCache.get(HomeFragment.class
                    .getName())).isHidden()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        secondaryTouchDownY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        secondaryTouchUpY = event.getY();
                        if (secondaryTouchDownY - secondaryTouchUpY > 150) {// 上移
                            if (topTabContainer.getVisibility() == View.VISIBLE) {
                                floatingTitle.setVisibility(View.VISIBLE);
                                topTabContainer.setVisibility(View.GONE);
                            }
                        }
                        if (secondaryTouchUpY - secondaryTouchDownY > 150) {// 下移
                            if (topTabContainer.getVisibility() == View.GONE) {
                                topTabContainer.setVisibility(View.VISIBLE);
                                floatingTitle.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void refreshData() {
        // Collapses the header and top tabs into collapsedPanel, but only while panelOpen is set
        // and the panel is not already showing.
        if (panelOpen && collapsedPanel.getVisibility() == View.GONE) {
            topTabContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            collapsedPanel.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        loadBanners();
        apiOperator = new Operator();
        isHostUi = HXPreferenceUtils.getInstance().getIsHostUI();
        if (!isHostUi) {
            loadHomeTabs();
        }
    }


    /**
     * Banner results arrive in BannerLoadCallback; nothing here waits for them.
     */
    public void loadBanners() {
        Operator operator = new Operator();
        operator.operator("14/banners?type=1&location=mobile_screen&mobile_type=2", null, null,
                null, 0, new BannerLoadCallback(this));
    }

    /**
     * Shows the stored city and locks the drawer closed so only openDrawer can open it.
     */
    @Override
    protected void initView() {
        city = HXPreferenceUtils.getInstance().getCity();
        cityText.setText(city);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    /**
     * After login (100), either result code leads to the same choice: re-select the requested tab
     * if now logged in, otherwise fall back to home. After settings (101), a logout result returns
     * to home.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
                        selectTab(selectedTabId);
                    } else {
                        selectTab(R.id.home_tab);
                    }

                } else {
                    if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
                        selectTab(selectedTabId);
                    } else {
                        selectTab(R.id.home_tab);
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String result = data.getStringExtra("result_key_logout");
                        // The extra must be present whenever a non-null intent comes back with
                        // RESULT_OK; its value is compared with its own key name.
                        if (result.equals("result_key_logout")) {
                            selectTab(R.id.home_tab);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each attached fragment that implements OnMainListener replaces the previous listener, so
     * onMainAction always goes to the most recently attached one.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            if (fragment instanceof OnMainListener) {
                mainListener = (OnMainListener) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachFragment(fragment);
    }

    /**
     * One handler for all injected click targets, switching on the view id.
     */
    @Override
    @OnClick({R.id.home_tab, R.id.filter_icon, R.id.dinner_tab,
            R.id.message_tab, R.id.drop_arrow, R.id.orders_tab,
            R.id.profile_tab, R.id.city, R.id.search_icon,
            R.id.add_friend_icon, R.id.settings_icon, R.id.reset_filters2,
            R.id.hint, R.id.reset_filters, R.id.menu_table,
            R.id.menu_type, R.id.menu_sort, R.id.menu_filter,
            R.id.reset_filters3, R.id.reset_filters4, R.id.reset_filters5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend_icon:
                startActivity(new Intent(this, AddTelephoneFriendActivity.class));
                break;
            // 城市选择
            case R.id.city:
                // The city popup, its dismiss listener and the CitySelector callback are created
                // on the first click only and reused afterwards.
                searchIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.GONE);
                if (cityPopup == null) {
                    cityPopup = new HomeCityPopWindow(this, new EmptyClickListener(this), city);
                    cityPopup.setOnDismissListener(new CityPopupDismissListener(this));
                    CitySelector.getInstance().setOnCitySelectListener(new CitySelectListener(this));
                }
                cityPopup.showAsDropDown(headerLayout);
                break;

            case R.id.home_tab:
                this.selectTab(v.getId());
                // Selecting home also closes the collapsed panel that refreshData may have opened.
                collapsedPanel.setVisibility(View.GONE);
                break;

            case R.id.dinner_tab:
            case R.id.message_tab:
            case R.id.orders_tab:
            case R.id.profile_tab:
                // Non-home tabs hide the top tab row and the refresh icon before selecting, since
                // only the guest home tab uses them.
                topTabContainer.setVisibility(View.GONE);
                collapsedPanel.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.GONE);
                this.selectTab(v.getId());
                break;

            // Expands the header again and reloads page 1 of the current tab, first restoring the
            // URL saved in renderTabs.
            case R.id.drop_arrow:
                this.topTabContainer.setVisibility(View.VISIBLE);
                this.headerLayout.setVisibility(View.VISIBLE);
                collapsedPanel.setVisibility(View.GONE);
                if (mainListener != null && currentTabEntity != null) {
                    currentTabEntity.setUrl(tabUrl);
                    mainListener.onMainAction(currentTabEntity, "" + cityText.getText(), 1);
                }
                break;

            case R.id.filter_icon:
                // Uses the first tab stored by renderTabs; with no tabs loaded, currentTabEntity
                // is null and renderScreens does nothing.
                renderScreens(currentTabEntity);
                break;
            case R.id.settings_icon:
                startActivityForResult(new Intent(this,
                        UserSettingActivity.class),
                        101);
                break;
            // All of these ids reset the three filter popups that exist; popups not yet built are
            // skipped.
            case R.id.reset_filters:
            case R.id.reset_filters3:
            case R.id.hint:
            case R.id.reset_filters4:
            case R.id.reset_filters2:
            case R.id.reset_filters5:
                // 重置筛选器内容
                if (sortPopup != null) {
                    sortPopup.select(R.id.filter_default);
                }
                if (filterPopup != null) {
                    filterPopup.resetData();
                }
                if (menuTablePopup != null) {
                    menuTablePopup.select(R.id.tv_value_all);
                }
                break;
            case R.id.search_icon:
                Intent intent = new Intent(MainFragmentActivity.this, SearchDinnerActivity.class);
                // Search starts in the city currently shown in the header.
                intent.putExtra("city", cityText.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * On a fresh instance selectedTabId is -1, so the home tab is selected first. A saved
     * account-removed or conflict flag sends the user to LoginActivity and finishes; otherwise the
     * intent's dialogs are shown, listeners registered, SDKs started, and the city list loaded.
     * Push delivery is turned on or off by a stored preference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivityHolder.setMainActivity(this);
        if (selectedTabId == -1) {
            this.selectTab(R.id.home_tab);
        } else {
            this.selectTab(selectedTabId);
        }
        // Account removal is checked before conflict, and only it logs out of the chat SDK before
        // finishing.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("account_removed", false)) {
            DemoHXSDKHelper.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Intent extras are checked only when there is no saved flag to act on.
            if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
                showConflictDialog();
            } else if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedHandled) {
                showAccountRemovedDialog();
            }
            // 注册连接和群组监听
            registerListeners();
            ShareSDK.initSDK(getApplicationContext());
            com.umeng.update.c_2.c(false);
            com.umeng.update.c_2.a(new UpdateDialogClickListener(this));
            com.umeng.update.c_2.a(getApplicationContext());
            PushAgent mPushAgent = PushAgent
                    .getInstance(getApplicationContext());
            mPushAgent.onAppStart();
            mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
            if (HXPreferenceUtils.getInstance().getYoumengEnable()) {
                mPushAgent.enable(new MainHandler(this));
            } else {
                mPushAgent.disable();
            }


            // Device data is sent only for logged-in users.
            if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
                UpdateDeviceUitl.getInstance().UpdateDeviceData(
                        getApplicationContext(),
                        new FriendItemClickListener(this));
            }
            loadCities();
        }
    }

    /**
     * Stops location updates, clears the static fragmentCache, dismisses the conflict dialog, and
     * removes both listeners added in registerListeners. mainActionSent is reset as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainActionSent = false;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
        fragmentCache.clear();
        if (conflictDialogBuilder != null) {
            if (conflictDialog != null) {
                conflictDialog.dismiss();
                conflictDialog = null;
            }
            conflictDialogBuilder = null;
        }
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(
                    connectionListener);
        }
        if (groupChangeListener != null) {
            // 注销群组变动监听
            EMGroupManager.getInstance().removeGroupChangeListener(
                    groupChangeListener);
        }
    }

    /**
     * 事件接收
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Each of the three events this activity registers for in onResume refreshes the unread
        // state on the UI thread; only new messages also trigger the SDK notifier.
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
                EMMessage message = (EMMessage) event.getData();
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUnreadState();
                break; // 离线消息
            case EventOfflineMessage:
                refreshUnreadState();
                break; // 会话列表更新
            case EventConversationListChanged:
                refreshUnreadState();
                break; // 其他事件不做任何处理
            default:
                break;
        }
    }

    /**
     * In guest UI, a back press while the collapsed panel is showing restores the header and
     * reloads page 1 of the current tab instead of exiting. Any other back press goes to the
     * two-press exit check. Other keys go to super, and back presses report true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean shouldContinue = true;
        boolean isHostUi = HXPreferenceUtils.getInstance().getIsHostUI();
        if (keyCode == KeyEvent.KEYCODE_BACK
                && collapsedPanel.getVisibility() == View.VISIBLE && !isHostUi) {
            topTabContainer.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            collapsedPanel.setVisibility(View.GONE);
            if (mainListener != null && currentTabEntity != null) {
                currentTabEntity.setUrl(tabUrl);
                mainListener.onMainAction(currentTabEntity,
                        "" + cityText.getText(), 1);
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBackPress();
            } else {
                shouldContinue = super.onKeyDown(keyCode, event);
            }
        }
        return shouldContinue;
    }

    /**
     * The platform Location callback is left empty; fixes arrive through the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Stored as strings and null until the first successful fix.
     */
    String latitude, longitude;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are kept; failures leave the previous values.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            latitude = "" + amapLocation.getLatitude();
            longitude = "" + amapLocation.getLongitude();
        }
    }

    /**
     * Shows a conflict or removal dialog once per instance, then selects the tab from the "index"
     * extra. A missing extra defaults to the current selectedTabId, so the current tab is
     * re-selected, and -1 maps to home.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog();
        } else if (intent.getBooleanExtra(
                "account_removed", false) && !accountRemovedHandled) {
            showAccountRemovedDialog();
        }
        int newId = intent.getIntExtra("index", selectedTabId);
        selectedTabId = newId;
        if (selectedTabId == -1) {
            this.selectTab(R.id.home_tab);
        } else {
            this.selectTab(selectedTabId);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Sends the first onMainAction if a listener has attached, starts location updates with GPS
     * off, and opens a dinner screen from a command copied to the clipboard. It then refreshes the
     * unread badge and registers for three chat events, which onStop unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mainListener != null && !mainActionSent) {
            mainListener.onMainAction(currentTabEntity, cityText.getText()
                    .toString(), 1);
            mainActionSent = true;
        }
        // A fresh proxy is taken on every resume; onStop removes its updates, and onDestroy
        // destroys it.
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs",
                -1L, 100.0F, this);
        locationManager.setGpsEnable(false);
        // 复制剪切板饭口令
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String str = null;
        // Whenever the marker text is found, the clipboard is cleared afterwards, so the same
        // command opens at most one screen.
        if (cmb != null && cmb.hasText()) {
            CharSequence charSequence = cmb.getText();
            if (charSequence != null && !charSequence.equals("")) {
                str = charSequence.toString();
                if (str.contains("饭口令")) {
                    if (str.contains("<")) {
                        // For a command with "<42>", start is the index after '<' and end is the
                        // index of '>', giving event id "42" and dinner type 1; a missing '>'
                        // gives end -1, which is below start, so nothing opens.
                        int start = str.indexOf("<") + 1;
                        int end = str.indexOf(">");
                        // 口令格式不完整时不跳转
                        if (end >= start) {
                            String event_id = str.substring(start, end);
                            Intent intent = new Intent(this, YouFanKLActivity.class);
                            intent.putExtra("eventId", event_id);
                            intent.putExtra("dinnerType", 1);
                            startActivity(intent);
                        }
                    } else {
                        // Without '<', parentheses are used and give dinner type 2. If '(' is
                        // missing, start is 0, so text before ')' becomes the id; if ')' is also
                        // missing, end -1 is below 0 and nothing opens.
                        int start = str.indexOf("(") + 1;
                        int end = str.indexOf(")");
                        // 口令格式不完整时不跳转
                        if (end >= start) {
                            String event_id = str.substring(start, end);
                            Intent intent = new Intent(this, YouFanKLActivity.class);
                            intent.putExtra("eventId", event_id);
                            intent.putExtra("dinnerType", 2);
                            startActivity(intent);
                        }
                    }
                    cmb.setText("");
                }
            }
        }
        // Badge and notification refresh are skipped once the session has conflicted or the
        // account was removed.
        if (!isConflict && !accountRemoved) {
            updateUnreadBadge();
            // 刷新群聊的通知状态
            EMChatManager.getInstance().activityResumed();
        }
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance())
                .pushActivity(this);
        // Only these three event types reach onEvent; onStop unregisters, so events while stopped
        // are not delivered here.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back to decide whether to go straight to
        // LoginActivity.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Reverses the registrations made in onResume before calling super; the location proxy itself
     * stays until onDestroy.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance())
                .popActivity(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onStop();
    }

    @Override
    protected void setListeners() {
        // Attaches a ConsumeTouchListener to the drawer's filter container.
        screenFilterContainer.setOnTouchListener(new ConsumeTouchListener(this));
    }
}
