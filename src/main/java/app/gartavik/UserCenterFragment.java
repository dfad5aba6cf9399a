/*
 * Runs the user-center tab. It inflates its layout once, binds views and clicks through xUtils,
 * and fetches the user's home data into userInfo, which refreshUserInfo shows. A pull-down on the
 * scroll view stretches the header image through BackgroundTouchListener, and initLoadingDialog
 * animates it back. This relies on the base size and ratio that initData records. Tapping the
 * header opens a picker popup. Album or camera results are compressed and uploaded as the new
 * background. Other taps open related screens, and results from those screens can switch the main
 * activity's tab or trigger a reload.
 */
package app.gartavik;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.ChatAccount;
import com.bridalia.common.entity.User;
import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.UserHeadImgPopWindow;
import com.bridalia.youfan.dinnerpartyactivity.MyOrderActivity;
import com.bridalia.youfan.useractivity.HostApplyTable1Activity;
import com.bridalia.youfan.useractivity.UserApplyHostActivity;
import com.bridalia.youfan.useractivity.UserAttentionHostActivity;
import com.bridalia.youfan.useractivity.UserCouponActivity;
import com.bridalia.youfan.useractivity.UserDinnerActivity;
import com.bridalia.youfan.useractivity.UserFavoriteActivity;
import com.bridalia.youfan.useractivity.UserFriendListActivity;
import com.bridalia.youfan.useractivity.UserInfoActivity;
import com.bridalia.youfan.useractivity.UserRankingActivity;
import com.bridalia.youfan.useractivity.UserRecommendHostActivity;
import com.bridalia.youfan.useractivity.UserSettingActivity;
import com.bridalia.youfan.useractivity.UserSwitchLoadingActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import analytics.EventTracker;
import fragment.BaseFragment;
import fragment.MainActivityHolder;

public class UserCenterFragment extends BaseFragment {

    /**
     * Header image stretched by BackgroundTouchListener and restored by initLoadingDialog.
     */
    @ViewInject(R.id.dinner_party_common_container_icon_1)
    ImageView backgroundImage;

    /**
     * Unstretched header size: screen width by the layout's height, fixed in initData and used as
     * the target of every restore.
     */
    FrameLayout.LayoutParams backgroundParams;

    /**
     * Base width divided by base height. With a 1080 px screen and a 600 px header this is 1.8, so
     * a 630 px stretch gives a width of 1134.
     */
    float aspectRatio;

    /**
     * Y of the first move of the current drag, written by BackgroundTouchListener.
     */
    float touchStartY = 0.0F;

    /**
     * True while a stretch drag is in progress. Cleared on finger-up.
     */
    Boolean dragging = Boolean.valueOf(false);

    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * ViewUtils.inject in onCreateView wires taps on each listed view to onClick below.
     */
    @OnClick({
            R.id.user_name,
            R.id.lay_user_setting,
            R.id.dinner_party_common_container_icon_1,
            R.id.lay_user_ranking,
            R.id.lay_user_coupon,
            R.id.lay_user_dinner_party,
            R.id.lay_user_recommend_host,
            R.id.lay_user_order,
            R.id.user_focus_host,
            R.id.iv_avatar,
            R.id.my_dinner_party_container,
            R.id.lay_user_customer_service,
            R.id.lay_favorite,
            R.id.lay_user_friend_list

    })


    @Override
    public void onClick(View v) {
        // Each case opens one screen. Most also log an analytics event, and only results for the
        // request-code launches come back through onActivityResult.
        switch (v.getId()) {
            // Avatar and name both open the info editor. Its logout or reloadHead result is
            // handled under REQUEST_INFO_CODE.
            case R.id.iv_avatar:
                Intent goToInfoActivityIntent = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(goToInfoActivityIntent, REQUEST_INFO_CODE);
                break;
            case R.id.user_name:
                Intent goToInfoActivityIntent1 = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(goToInfoActivityIntent1, REQUEST_INFO_CODE);
                break;
            case R.id.lay_user_setting:
                Intent settingIntent = new Intent(getActivity(), UserSettingActivity.class);
                startActivityForResult(settingIntent, REQUEST_SETTING_CODE);
                break;
            case R.id.lay_user_ranking:
                startActivity(new Intent(getActivity(), UserRankingActivity.class));
                break;
            case R.id.lay_user_recommend_host:
                startActivity(new Intent(getActivity(), UserRecommendHostActivity.class));
                EventTracker.onEvent(getActivity(), "user_center_to_recommend_host");
                break;
            case R.id.lay_user_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.lay_favorite:
                startActivity(new Intent(getActivity(), UserFavoriteActivity.class));
                EventTracker.onEvent(getActivity(), "user_center_favorite");
                break;
            case R.id.dinner_party_common_container_icon_1:
                showBackgroundPopup();
                break;
            case R.id.lay_user_coupon:
                startActivity(new Intent(getActivity(), UserCouponActivity.class));
                break;
            // Does nothing until home data has loaded. With an event count present the user's
            // dinners open. Otherwise the host status decides: "2" goes to the application form,
            // and any other value goes to the apply page, which receives the status and reports
            // back under REQUEST_HOST_APPLY_CODE.
            case R.id.my_dinner_party_container: {
                if (userInfo != null) {
                    if ((userInfo.getMyEventsCount() != null)) {
                        Intent intent = new Intent(getActivity(), UserDinnerActivity.class);
                        startActivity(intent);
                    } else {
                        if (userInfo.getHost_status().equals("2")) {
                            Intent intent = new Intent(getActivity(), HostApplyTable1Activity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), UserApplyHostActivity.class);
                            intent.putExtra("hostStatus", userInfo.getHost_status());
                            startActivityForResult(intent, REQUEST_HOST_APPLY_CODE);
                            EventTracker.onEvent(getActivity(), "user_center_to_host");
                        }
                    }
                }
                break;
            }
            case R.id.user_focus_host:
                startActivity(new Intent(getActivity(), UserAttentionHostActivity.class));
                EventTracker.onEvent(getActivity(), "user_center_attention_host");
                break;
            // The switch screen gets the current mode, and then the stored mode is flipped. The
            // next open therefore reverses it again. The flags and profile tab selection follow
            // the switch.
            case R.id.lay_user_dinner_party: {
                boolean isHostUI = HXPreferenceUtils.getInstance().getIsHostUI();
                Intent intent = new Intent(getActivity(), UserSwitchLoadingActivity.class);
                intent.putExtra("isHostUI", isHostUI);
                startActivity(intent);
                if (isHostUI) {
                    HXPreferenceUtils.getInstance().setIsHostUI(false);
                } else {
                    HXPreferenceUtils.getInstance().setIsHostUI(true);
                }
                HXPreferenceUtils.getInstance().setHostLoginRelease(true);
                HXPreferenceUtils.getInstance().setMainData(true);
                MainActivityHolder.getMainActivity().selectTab(R.id.profile_tab);
                break;
            }
            // Without a chat login, the stored login user's first chat entity username and
            // password are used to log in. The loading dialog stays up while
            // CustomerServiceLoginCallback takes over. If that user has no chat account, nothing
            // opens. With a login, a chat of type 1 opens to the fixed service id. The event is
            // logged in both branches.
            case R.id.lay_user_customer_service: {
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    User user = HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId());
                    ChatAccount account = user.getChat_account();
                    if (account != null) {
                        loadingDialog.show();
                        HuanXinLogin.getInstance().login(account.getChat_account().getEntities().get(0).getUsername(), account.getPassword(), getActivity(), new CustomerServiceLoginCallback(this));
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", "youfanapp_kefu");
                    startActivity(intent);
                }
                EventTracker.onEvent(getActivity(), "user_center_customer_service");
                break;
            }
            case R.id.lay_user_friend_list:
                startActivity(new Intent(getActivity(), UserFriendListActivity.class));
                break;
        }
    }


    @ViewInject(R.id.iv_avatar)
    private CircleImageView avatarView;

    @ViewInject(R.id.user_name)
    private TextView nameText;

    @ViewInject(R.id.num_favorite)
    private TextView favoriteCountText;

    @ViewInject(R.id.num_purchase)
    private TextView purchaseCountText;

    @ViewInject(R.id.num_friends)
    private TextView friendsCountText;

    @ViewInject(R.id.num_focus_host)
    private TextView hostCountText;

    @ViewInject(R.id.numViolation)
    private TextView hostStatusText;

    @ViewInject(R.id.my_dinner_party_container)
    private RelativeLayout hostLayout;

    @ViewInject(R.id.lay_user_dinner_party)
    private RelativeLayout hostEntryLayout;

    @ViewInject(R.id.user_ranking)
    private TextView rankingText;

    @ViewInject(R.id.user_coupon_qt)
    private TextView couponCountText;

    /**
     * Latest home data. It is read by refreshUserInfo and by the host-entry click.
     */
    UserRelateInfo userInfo;
    private List list = new ArrayList();

    /**
     * Created on the first header tap and reused afterwards.
     */
    private UserHeadImgPopWindow headPopWindow;
    private Operator operator;

    /**
     * These request codes must stay distinct, because onActivityResult tells the screens apart
     * only by them.
     */
    private static final int REQUEST_HOST_APPLY_CODE = 102;
    private static final int REQUEST_INFO_CODE = 101;
    private static final int REQUEST_SETTING_CODE = 106;

    /**
     * Album and camera results arrive under these codes and are routed to handleImageResult.
     */
    private static final int REQUEST_CODE_ALBUM = 105;
    private static final int REQUEST_CODE_CAMERA = 104;
    private static final String RESULT_KEY_LOGOUT = "result_key_logout";
    private static final String RESULT_KEY_GO_HOME = "result_key_go_home";
    private static final String RESULT_KEY_RELOAD_HEAD = "reloadHead";

    /**
     * Bitmap from the last album or camera pick, kept on the fragment after upload starts.
     */
    Bitmap pendingBitmap;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The listener reads backgroundParams and aspectRatio, so initData must have set them
        // before the first touch.
        scrollView.setOnTouchListener(new BackgroundTouchListener(this));
    }

    @Override
    protected void initData() {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        // Width comes from the display, not the image, so the restore target is always full screen
        // width.
        backgroundParams = new FrameLayout.LayoutParams(dm.widthPixels, backgroundImage.getLayoutParams().height);
        aspectRatio = (float) backgroundParams.width / (float) backgroundParams.height;

    }

    // Animates the stretched background back to its original size
    public void initLoadingDialog() {
        // The start size is whatever the drag left. The end size is the base captured in initData.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        final float widthStart = backgroundImage.getLayoutParams().width;
        final float heightStart = backgroundImage.getLayoutParams().height;
        final float widthEnd = backgroundParams.width;
        final float heightEnd = backgroundParams.height;


        // A 0-to-1 fraction over 200 ms. AvatarResizeListener gets both sizes and the params it
        // applies on each frame.
        ValueAnimator animator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new AvatarResizeListener(this, params, widthStart, widthEnd, heightStart, heightEnd));
        animator.start();

    }

    private void showBackgroundPopup() {
        if (headPopWindow == null) {
            // Taps in the popup go to AvatarPickerClickListener with this fragment.
            headPopWindow = new UserHeadImgPopWindow(getActivity(), R.layout.popwindow_user_head, new AvatarPickerClickListener(this));
            headPopWindow.setTitle("上传背景图");
        }
        // 显示窗口
        headPopWindow.showAtLocation((View) getActivity().findViewById(R.id.layout_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * A null data URI means a camera result, whose bitmap sits in the "data" extra. A URI means an
     * album pick, which ImageLoader loads synchronously on the calling thread. Either bitmap is
     * compressed by ImageUtils.comp and posted with the user id as a multipart part. The popup
     * closes and the loading dialog shows, and AvatarUploadHandler receives the response.
     */
    private void handleImageResult(Intent data) {
        Uri uri = data.getData();
        RequestParams params = new RequestParams();

        byte[] bytes;

        //拍照后结果
        if (uri == null) {
            Bundle bundle = data.getExtras();//从data中取出传回的数据
            pendingBitmap = (Bitmap) bundle.get("data");
            bytes = ImageUtils.comp(pendingBitmap, getActivity());
        } else {
            pendingBitmap = ImageLoader.getInstance().loadImageSync(uri.toString());
            bytes = ImageUtils.comp(pendingBitmap, getActivity());
        }
        params.put("backgroundImage", new ByteArrayInputStream(bytes), "backgroundImage.png");

        if (headPopWindow != null && headPopWindow.isShowing()) {
            headPopWindow.dismiss();
        }
        loadingDialog.show();

        params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());

        TwitterRestClient.post("13/users/backgroundImage", params, new AvatarUploadHandler(this));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier call is reused. Only the first call inflates, injects,
        // creates the Operator and loads data.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_yilv, container, false);
            ViewUtils.inject(this, view);

            operator = new Operator();
            loadHomeData();
        }
        // A View can have only one parent, so the reused view is detached from its old container
        // before it is returned again.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        setRootView(view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, the home data is refetched.
        if (!hidden) {
            loadHomeData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadHomeData() {
        // Created here too, so a reload can run even if onCreateView has not set it up.
        if (operator == null) {
            operator = new Operator();
        }

        final String userId = HXPreferenceUtils.getInstance().getLoginUserId();

        // Without a logged-in user id, no request is sent and the screen keeps its current
        // contents.
        if (!StrUtils.isEmpty(userId)) {
            final String url = "16/users/" + userId + "/home";
            operator.operator(url, null, null, null, 0,
                    new UserRelateInfoCallback(this));
        }

    }


    /**
     * Expects userInfo to be set. An empty avatar URL, or one containing "/assets/mobile/", falls
     * back to the bundled default.
     */
    public void refreshUserInfo() {
        String url = userInfo.getUserAvatar();
        if (StrUtils.isEmpty(url) || url.contains("/assets/mobile/")) {
            avatarView.setImageResource(R.drawable.default_avatar);
        } else {
            final String avatarUrl = userInfo.getUserAvatar();
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
        }

        if (userInfo.getBackground_image() != null && !userInfo.getBackground_image().equals("")) {
            ImageLoader.getInstance().displayImage(userInfo.getBackground_image(), backgroundImage);
        } else {
            // nextInt(3) returns 0 to 2, so random is 1 to 3 and picks one of three bundled
            // backgrounds when none is set.
            int random = new Random().nextInt(3) + 1;

            switch (random) {
                case 1:
                    backgroundImage.setImageResource(R.drawable.background_1);
                    break;
                case 2:
                    backgroundImage.setImageResource(R.drawable.background_2);
                    break;
                case 3:
                    backgroundImage.setImageResource(R.drawable.background_3);
                    break;
            }
        }

        FontsUtils.getInstance().setFonts(rankingText, userInfo.getRankingList());
        FontsUtils.getInstance().setFonts(couponCountText, userInfo.getCoupon_count());
        FontsUtils.getInstance().setFonts(favoriteCountText);
        FontsUtils.getInstance().setFonts(purchaseCountText);
        FontsUtils.getInstance().setFonts(nameText);
        FontsUtils.getInstance().setFonts(friendsCountText);
        FontsUtils.getInstance().setFonts(hostCountText);

        nameText.setText(userInfo.getName());
        favoriteCountText.setText(userInfo.getFavoriteCount() + "");
        purchaseCountText.setText(userInfo.getPurchaseCount() + "");

        hostCountText.setText(userInfo.getHost_count());
        friendsCountText.setText(userInfo.getFriends_count());

        // A host id that parses above zero marks the stored login user as a host. It then shows
        // the host-mode entry instead of the apply entry.
        if (StrUtils.isNotEmpty(userInfo.getHost_id()) && Integer.parseInt(userInfo.getHost_id()) > 0) {
            User user = HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId());
            user.setIs_host("1");
            HXPreferenceUtils.getInstance().setLoginUser(user);
            hostEntryLayout.setVisibility(View.VISIBLE);
            hostLayout.setVisibility(View.GONE);
        } else {
            hostEntryLayout.setVisibility(View.GONE);
            hostLayout.setVisibility(View.VISIBLE);
            // Non-hosts see the apply entry. Status "1" and "2" each get their own label, and any
            // other value clears it.
            if (userInfo.getHost_status().equals("1")) {
                hostStatusText.setText("审核中");

                hostLayout.setVisibility(View.VISIBLE);
            } else if (userInfo.getHost_status().equals("2")) {
                hostStatusText.setText("信息收集");

                hostLayout.setVisibility(View.VISIBLE);
            } else {
                hostStatusText.setText("");

                hostLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    // With no picked image the popup is just closed.
                    if (data == null) {
                        headPopWindow.dismiss();
                        return;
                    } else {
                        handleImageResult(data);
                    }

                    break;

                case REQUEST_CODE_CAMERA:
                    if (data == null) {
                        headPopWindow.dismiss();
                        return;
                    } else {
                        handleImageResult(data);
                    }
                    break;

                case REQUEST_HOST_APPLY_CODE:
                    //房东申请页面
                    if (data == null) {
                        return;
                    } else {
                        // Only an extra whose value equals its own key switches to the home tab.
                        String k = data.getStringExtra(RESULT_KEY_GO_HOME);
                        // The extra's value must equal its own key for the tab switch.
                        if (RESULT_KEY_GO_HOME.equals(k)) {
                            MainActivityHolder.getMainActivity().selectTab(R.id.home_tab);
                        }
                    }
                    break;
                case REQUEST_INFO_CODE:
                    //用户信息编辑页面
                    if (data == null) {
                        return;
                    } else {
                        String k = data.getStringExtra(RESULT_KEY_LOGOUT);
                        // A logout result switches to the home tab. Otherwise a true
                        // reloadHead fetches the home data again so the new avatar shows.
                        if (k != null && k.equals(RESULT_KEY_LOGOUT)) {
                            Intent goMainPageForLogoutReturn = new Intent();
                            goMainPageForLogoutReturn.putExtra(RESULT_KEY_LOGOUT, RESULT_KEY_LOGOUT);
                            MainActivityHolder.getMainActivity().selectTab(R.id.home_tab);
                        } else {
                            boolean reloadHead = data.getBooleanExtra(RESULT_KEY_RELOAD_HEAD, false);
                            if (reloadHead) {
                                loadHomeData();
                            }
                        }
                    }
                    break;
                case REQUEST_SETTING_CODE:
                    //用户设置页面
                    if (data == null) {
                        return;
                    } else {
                        String k = data.getStringExtra(RESULT_KEY_LOGOUT);
                        // Only a logout result from settings acts. It switches to the home tab.
                        if (RESULT_KEY_LOGOUT.equals(k)) {
                            MainActivityHolder.getMainActivity().selectTab(R.id.home_tab);
                        }
                    }
                    break;
            }
        }
    }

}
