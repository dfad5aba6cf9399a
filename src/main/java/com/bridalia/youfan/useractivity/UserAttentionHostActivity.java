/*
 * Shows the logged-in user's followed hosts in a pull-to-refresh list and lets the user change a
 * follow. onCreate calls loadAttentions, which builds a paged request from the stored login user
 * id and passes this activity to a list callback. attentHost sends a request for a single host
 * with its own callback. The page counters, host list, adapter and handler are package-visible, so
 * the listeners and callbacks built here can share that state. The operator created in findViews
 * must exist before either request method runs.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.UserUnAtentionPopWindow;
import com.bridalia.youfan.R;

import java.util.ArrayList;

import app.adapter.AttentionHostAdapter;

/**
 * 用户的关注列表页面
 */
public class UserAttentionHostActivity extends BaseActivity {
    @ViewInject(R.id.user_attention_list)
    PullToRefreshListView attentionListView;
    @ViewInject(R.id.emptyView)
    LinearLayout emptyView;
    @ViewInject(R.id.title)
    TextView titleView;
    /**
     * Page number sent with the next list request. It starts at 0, so the first path ends in
     * "page=0".
     */
    int page = 0;
    int totalPages = 0;
    AttentionHostAdapter adapter;
    ArrayList hostList = new ArrayList();
    Context context;
    Handler handler = new Handler();
    UserUnAtentionPopWindow unAttentionPopWindow;
    private Operator operator;

    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_attention);
        ViewUtils.inject(this);
        setTitleContent(R.drawable.back_button, "我的关注", View.GONE);
        operator = new Operator();
    }

    /**
     * 初始化页面样式
     */
    @Override
    protected void initView() {
        // BOTH allows pulling from the top and from the bottom, and both gestures reach the
        // refresh listener set in setListeners.
        attentionListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListeners() {
        attentionListView.setOnItemClickListener(new AttentionHostClickListener(this));
        attentionListView.setOnRefreshListener(new HostListRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        context = this;
        loadAttentions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup can still be open when the page closes, so a showing window is dismissed here
        // rather than left attached to a destroyed activity.
        if (unAttentionPopWindow != null && unAttentionPopWindow.isShowing()) {
            unAttentionPopWindow.dismiss();
        }
    }

    /**
     * 获取关注列表
     */
    final void loadAttentions() {
        mLdDialog.show();
        final String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // For user id "42" and page 0 the path is "16/users/42/attentions?page=0".
        String path = "16/users/" + userId + "/attentions?page=" + page;
        operator.operator(path, null, null, null, 0, new AttentionHostListCallback(UserAttentionHostActivity.this));

    }

    /**
     * 修改对host的关注状态
     */
    final void attentHost(AttentionHostInfo info) {
        mLdDialog.show();
        final String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        // The user and host go in the query string. For example, user "42" and host "9" give
        // "16/hosts/attention?user_id=42&host_id=9".
        String path = "16/hosts/attention?user_id=" + userId + "&" + "host_id=" + info.getId();
        // The fifth argument is 1 here, where list loading passes 0. The host info is passed with
        // the activity, so the callback holds the entry this request was made for.
        operator.operator(path, null, null, null, 1, new CancelAttentionCallback(this, info));
    }
}
