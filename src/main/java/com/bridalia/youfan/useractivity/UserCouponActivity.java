/*
 * Lists the login user's coupons and lets the user redeem a code. onCreate calls loadCoupons,
 * which requests the coupon list with a callback holding this activity. The exchange button reads
 * the code field, URL-encodes it and sends a redeem request through a separate callback. Both
 * requests share the one Operator made in findViews.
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
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.adapter.CouponAdapter;

/**
 * 优惠券页面
 */
public class UserCouponActivity extends BaseActivity {
    @ViewInject(R.id.code)
    private TextView codeEdit;
    @ViewInject(R.id.coupon_list)
    PullToRefreshListView couponListView;
    CouponAdapter adapter;
    @ViewInject(R.id.emptyView)
    TextView emptyView;
    private Operator operator;

    /**
     * 点击事件
     */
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

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_coupon);
        setTitleContent(R.drawable.back_button, "我的优惠券", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        // DISABLED turns off both pull gestures, so no swipe reloads the list.
        couponListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        loadCoupons();
    }

    /**
     * 获取优惠券
     */
    final void loadCoupons() {
        mLdDialog.show();
        final String userid = HXPreferenceUtils.getInstance().getLoginUserId();
        String path = "16/users/" + userid + "/coupons";
        operator.operator(path, null, null, null, 0, new CouponListCallback(this));
    }

    /**
     * 兑换优惠券
     */
    private void exchangeCoupon() {
        String number = codeEdit.getText().toString();
        // An empty code sends nothing and shows no message.
        if (StrUtils.isNotEmpty(number)) {
            try {
                // Encoding keeps spaces and symbols from breaking the query. For example, "AB 12"
                // becomes "AB+12", and for user "7" the path becomes
                // "16/users/7/exchange?number=AB+12".
                number = URLEncoder.encode(number, "UTF-8");
                mLdDialog.show();
                final String uid = HXPreferenceUtils.getInstance().getLoginUserId();
                String path = "16/users/" + uid + "/exchange" + "?" + "number" + "=" + number;
                operator.operator(path, null, null, null, 0, new CouponExchangeCallback(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
