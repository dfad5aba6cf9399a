/*
 * Shows the user-center page and routes taps to related pages. loadUserHome requests the home data
 * for the "userId" extra on create and again on every resume. A callback holding this activity
 * handles the reply, and the fields it can fill in are read by showUserInfo and the dinner tap.
 * The dinner entry opens the host's events when an events count exists and otherwise opens the
 * host application page. Results from the info page (101) and the application page (102) can close
 * this page and pass a logout marker up to its own caller.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.User;
import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.MyOrderActivity;

/**
 * 个人中心页面
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * 头像
     */
    @ViewInject(R.id.avatar)
    private CircleImageView avatarView;
    /**
     * 用户昵称
     */
    @ViewInject(R.id.name)
    private TextView nameView;
    /**
     * 消费的饭局数目
     */
    @ViewInject(R.id.purchase_count)
    private TextView purchaseCountView;
    /**
     * 个人收藏数目
     */
    @ViewInject(R.id.favorite_count)
    private TextView favoriteCountView;
    /**
     * 我发布的饭局个数
     */
    @ViewInject(R.id.my_events_count)
    private TextView myEventsCountView;
    /**
     * Host的申请/审核状态
     */
    @ViewInject(R.id.host_status)
    private TextView hostStatusView;
    /**
     * userApi接口信息
     */
    UserRelateInfo relateInfo;
    /**
     * 上下文
     */
    Context context;
    /**
     * Created in findViews, so it exists before onCreate and onResume call loadUserHome.
     */
    private Operator operator;


    /**
     * 结果处理
     *
     * @param requestCode-请求码
     * @param resultCode-接受码
     * @param data-意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A cancelled child leaves this page open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 101 is the request code used when opening UserInfoActivity.
                case 101:
                    if (data != null) {
                        String key = data.getStringExtra("result_key_logout");
                        // The child's logout marker is passed up unchanged to whoever started this
                        // page, and this page then closes, so the logout result travels one level
                        // further back.
                        if (key.equals("result_key_logout")) {
                            Intent intent = new Intent();
                            intent.putExtra("result_key_logout", "result_key_logout");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
                // 102 is the request code used for UserApplyHostActivity. Its go-home marker
                // closes this page with RESULT_OK and no data.
                case 102:
                    if (data != null) {
                        String key = data.getStringExtra("result_key_go_home");
                        if (key.equals("result_key_go_home")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.back, R.id.user_info_layout, R.id.user_center_order_layout, R.id.user_center_dinner_layout, R.id.about_layout, R.id.user_center_favorite_layout})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_info_layout:
                intent = new Intent(UserCenterActivity.this, UserInfoActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.user_center_order_layout: {
                intent = new Intent(UserCenterActivity.this, MyOrderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.user_center_dinner_layout: {
                // Until the home request has filled relateInfo, tapping this entry does nothing.
                if (relateInfo == null) {
                    break;
                }
                String events = relateInfo.getMyEventsCount();
                // A non-null events count opens the host's own event list. A null count opens the
                // application page, which gets the current host status and reports back under
                // request 102.
                if (events != null) {
                    intent = new Intent(UserCenterActivity.this, UserDinnerActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UserCenterActivity.this, UserApplyHostActivity.class);
                    String status = relateInfo.getHost_status();
                    intent.putExtra("hostStatus", status);
                    startActivityForResult(intent, 102);
                }
                break;
            }
            case R.id.user_center_favorite_layout: {
                intent = new Intent(UserCenterActivity.this, UserFavoriteActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.about_layout:
                intent = new Intent(UserCenterActivity.this, UserCenterAboutActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取用户信息
     */
    private void loadUserHome() {
        Intent data = getIntent();
        if (data != null) {
            String userID = data.getStringExtra("userId");
            // The target user comes from the "userId" extra. For example, "42" gives
            // "/users/home/42".
            String path = "/users/home/" + userID;
            operator.operator(path, null, null, null, 0, new UserCenterCallback(this));
        }
    }


    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_center);
        setTitleContent(R.drawable.back_button, "个人中心", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        loadUserHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page returns to the foreground, so the counts are fetched again
        // after coming back from any page opened here.
        loadUserHome();
    }


    /**
     * 展示内容
     */
    final void showUserInfo() {
        //头像的展示
        String userIcon = relateInfo.getUserAvatar();
        // relateInfo must be set before this runs. Empty avatar values and URLs containing
        // "/assets/mobile/" fall back to the bundled avatar drawable. All other values are loaded
        // by ImageLoader.
        if (!StrUtils.isEmpty(userIcon) && !userIcon.contains("/assets/mobile/")) {
            ImageLoader.getInstance().displayImage(relateInfo.getUserAvatar(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.avatar);
        }
        //昵称的展示
        FontsUtils.getInstance().setFonts(purchaseCountView);
        FontsUtils.getInstance().setFonts(favoriteCountView);
        FontsUtils.getInstance().setFonts(myEventsCountView);
        FontsUtils.getInstance().setFonts(nameView);
        nameView.setText(relateInfo.getName());
        purchaseCountView.setText("" + relateInfo.getPurchaseCount());
        favoriteCountView.setText("" + relateInfo.getFavoriteCount());
        // A non-null events count is treated as host status. The stored login user is flagged with
        // is_host "1" and saved back before the count is shown.
        if (relateInfo.getMyEventsCount() != null) {
            String uid = HXPreferenceUtils.getInstance().getLoginUserId();
            User user = HXPreferenceUtils.getInstance().getLoginUser(uid);
            user.setIs_host("1");
            HXPreferenceUtils.getInstance().setLoginUser(user);

            myEventsCountView.setText(relateInfo.getMyEventsCount());
            hostStatusView.setText("我发布的饭局");
        } else {
            //判断是否是host申请状态
            if (relateInfo.getHost_status().equals("1")) {
                myEventsCountView.setText("0");
                hostStatusView.setText("host申请审核中");

            } else {
                hostStatusView.setText("申请成为Host");
            }

        }
    }
}
