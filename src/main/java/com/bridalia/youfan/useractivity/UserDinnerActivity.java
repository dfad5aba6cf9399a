/*
 * Lists the events the login user has published, split into a current tab and an old tab. Every
 * load goes through loadDinners, which builds the path from eventType and page and passes this
 * activity to UserDinnerDataCallback. switchTab changes the tab colours, sets eventType and resets
 * paging before reloading. onResume also resets paging and reloads. Item taps and pull gestures go
 * to listeners that receive this activity, so the package-visible list, page and tab fields can be
 * shared with them.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.UserDinner;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EventAdapter;

/**
 * 我的饭局列表，（我发布的饭局）页面
 */
public class UserDinnerActivity extends BaseActivity {
    /**
     * 当前饭局列表
     */
    @ViewInject(R.id.tab1)
    private TextView currentTab;
    /**
     * 过往饭局列表
     */
    @ViewInject(R.id.tab2)
    private TextView oldTab;
    /**
     * 饭局列表内容listview
     */
    @ViewInject(R.id.dinner_list)
    PullToRefreshListView listView;
    EventAdapter adapter;
    UserDinner dinner;
    List dinners = new ArrayList();
    Handler handler = new Handler();
    /**
     * 1 selects the "current" list. Any other value, which switchTab sets to 2, selects "old".
     */
    int eventType = 1;
    /**
     * Page number sent with each request. Every restart of the list sets it back to 1.
     */
    int page = 1;
    /**
     * Reset to 1 together with page each time the list starts over.
     */
    int tabState = 1;
    Activity activity;
    private Operator operator;

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.tab1, R.id.tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tab1:
            case R.id.tab2:
                switchTab(v.getId());
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_dinner);
        setTitleContent(R.drawable.back_button, "我发布的饭局", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        // BOTH enables pull-down and pull-up, and both gestures reach UserDinnerRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new UserDinnerItemClickListener(this));
        listView.setOnRefreshListener(new UserDinnerRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        loadDinners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list starts again from page 1, but eventType is kept, so the tab chosen before
        // leaving is the one reloaded.
        page = 1;
        tabState = 1;
        loadDinners();
    }

    /**
     * 获取饭局列表
     */
    final void loadDinners() {
        mLdDialog.show();
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        String type = "current";
        // Any eventType other than 1 requests the old list.
        if (eventType != 1) {
            type = "old";

        }
        // For user "5", eventType 2 and page 1 the path is
        // "16/hosts/myevents?user_id=5&type=old&page=1".
        String path = "16/hosts/myevents?" + "user_id=" + userId + "&" + "type=" + type + "&" + "page=" + page;
        operator.operator(path, null, null, null, 0, new UserDinnerDataCallback(this));
    }

    /**
     * 切换列表展示内容
     *
     * @param tabId-被点击的控件id
     */
    private void switchTab(int tabId) {
        // tab1 highlights the current list and greys the old one. The else branch does the
        // opposite. Both branches restart at page 1 before loading.
        if (tabId == R.id.tab1) {
            currentTab.setTextColor(getResources().getColor(R.color.main_color));
            oldTab.setTextColor(getResources().getColor(R.color.txt_gray));
            eventType = 1;
            page = 1;
            tabState = 1;
            loadDinners();
        } else {
            currentTab.setTextColor(getResources().getColor(R.color.txt_gray));
            oldTab.setTextColor(getResources().getColor(R.color.main_color));
            eventType = 2;
            page = 1;
            tabState = 1;
            loadDinners();
        }
    }
}
