/*
 * Shows the login user's favourite events in a pull-to-refresh list with a looping loading
 * animation. onResume calls loadFavorites, so the list is requested on first display and on every
 * return. The page methods are package-visible so the listeners and callbacks built here can use
 * them. toggleFavorite sends a favourite request with the row's position and event. attentHost
 * sends a follow request for the event's host. openLogin starts the login page with the caller's
 * request code.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.FavoriteEvent;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapters.EventListAdapter;

/**
 * 用户收藏列表页面
 */
public class UserFavoriteActivity extends BaseActivity {
    /**
     * 用户个人收藏列表
     */
    @ViewInject(R.id.dinner_list)
    PullToRefreshListView listView;
    EventListAdapter adapter;
    FavoriteEvent favoriteEvent;
    @ViewInject(R.id.loadingLayout)
    LinearLayout loadingLayout;
    /**
     * 加载动画
     */
    @ViewInject(R.id.loading_image)
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    /**
     * 收藏列表集合
     */
    ArrayList favorites = new ArrayList();
    Handler handler = new Handler();
    Activity activity;

    /**
     * Page number sent with each list request. onResume does not reset it.
     */
    int page = 1;
    private Operator operator;

    @Override
    @OnClick({R.id.tab1, R.id.tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_favorite);
        setTitleContent(R.drawable.back_button, "我的收藏", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();

    }

    @Override
    protected void initView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The loading image's drawable must be an AnimationDrawable. setOneShot(false) makes it
        // loop until it is stopped.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.setOneShot(false);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new UserFavoriteItemClickListener(this));
        listView.setOnRefreshListener(new UserFavoriteRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingAnimation is set in initView, so initView must have run before the page is
        // destroyed.
        loadingAnimation.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only call of loadFavorites in this class.
        loadFavorites();
    }

    /**
     * 获取收藏列表
     */
    final void loadFavorites() {
        mLdDialog.show();
        final String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // For user "3" and page 1 the path is "16/users/3/favorites?&page=1".
        String path = "16/users/" + userId + "/favorites?&page=" + page;
        operator.operator(path, null, null, null, 0, new UserFavoriteDataCallback(this));
    }

    /**
     * 打开登录页面
     */
    final void openLogin(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The caller chooses the request code that the login result comes back with.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置收藏事件
     *
     * @param event
     * @param isStar
     */
    final void toggleFavorite(final ImageView view, final Event event, final int isStar, final int position) {
        Map params = new HashMap();
        final String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // The user and event ids go in a params map, not in the path.
        params.put("user_id", userId);
        params.put("event_id", event.getId());
        // The progress dialog is shown only if it exists.
        if (mLdDialog != null) {
            mLdDialog.show();
        }
        // Each call builds a fresh Operator instead of using the shared field. The callback gets
        // the row position and the event.
        new Operator().operator("/favorites", params, null, null, 1, new FavoriteCancelCallback(this, position, event));
    }

    /**
     * 关注host
     *
     * @param event
     * @param position
     */
    final void attentHost(final Event event, int position) {
        mLdDialog.show();
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // The host comes from the event. For example, user "3" and host id "9" give
        // "16/hosts/attention?user_id=3&host_id=9".
        String path = "16/hosts/attention?" + "user_id=" + userId + "&" + "host_id=" + event.getHost_id();
        operator.operator(path, null, null, null, 1, new AttentionCallback(this, event));
    }

    /**
     * 加载动画
     */
    final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Repeated calls while loading is visible leave a running animation as it is.
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }
}
