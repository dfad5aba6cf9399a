/*
 * Lets the user pick a coupon while handling an event passed in the "eventInfo" extra. onCreate
 * loads the login user's coupons with available=1 in the query. Item taps go to
 * CouponSelectClickListener, which receives this activity. A typed code can be redeemed as on the
 * plain coupon page, but the list and exchange requests each go through their own Operator.
 */
package com.bridalia.youfan.useractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.adapter.CouponAdapter;

/**
 * 优惠券选择页面
 */
public class UserCouponSelectActivity extends BaseActivity {
    @ViewInject(R.id.code)
    private TextView codeEdit;
    @ViewInject(R.id.coupon_list)
    PullToRefreshListView couponListView;
    CouponAdapter adapter;
    @ViewInject(R.id.emptyView)
    TextView emptyView;
    EventInfo eventInfo;

    /**
     * One Operator per kind of request, so a list load and a redemption never share an instance.
     */
    private Operator listOperator;
    private Operator exchangeOperator;

    @Override
    @OnClick({R.id.exchange, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchange:
                exchangeCoupon();
                break;
        }
    }

    /**
     * 页面初始化
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_coupon);
        setTitleContent(R.drawable.back_button, "我的优惠券", View.GONE);
        ViewUtils.inject(this);
        listOperator = new Operator();
        exchangeOperator = new Operator();
        // Read once while the layout is built. It stays null if the starter passed no "eventInfo"
        // extra.
        eventInfo = (EventInfo) getIntent().getSerializableExtra("eventInfo");
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initView() {
        // Pull gestures are off, so the list changes only through the request methods.
        couponListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListeners() {
        couponListView.setOnItemClickListener(new CouponSelectClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        loadAvailableCoupons();
    }

    /**
     * 获取可用的优惠券列表
     */
    final void loadAvailableCoupons() {
        mLdDialog.show();
        final String userid = HXPreferenceUtils.getInstance().getLoginUserId();
        // For user id "7" the path is "16/users/7/coupons?available=1". No page number is sent.
        String path = "16/users/" + userid + "/coupons?available=1";
        listOperator.operator(path, null, null, null, 0, new CouponSelectListCallback(this));
    }

    /**
     * 兑换优惠券
     */
    private void exchangeCoupon() {
        String number = codeEdit.getText().toString();
        // An empty code is ignored without a message.
        if (StrUtils.isNotEmpty(number)) {
            try {
                // URL-encoding keeps the code intact inside the query. For example, "AB 12" is
                // sent as "AB+12".
                number = URLEncoder.encode(number, "UTF-8");
                mLdDialog.show();
                final String uid = HXPreferenceUtils.getInstance().getLoginUserId();
                String path = "16/users/" + uid + "/exchange" + "?" + "number" + "=" + number;
                exchangeOperator.operator(path, null, null, null, 0, new CouponSelectExchangeCallback(this));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not expected
                // to run, and no request is sent from it.
                e.printStackTrace();
            }
        }
    }
}
