/*
 * Shows the logged-in user's purchases in a pull-to-refresh list that can be pulled from either
 * end, and requests page one again each time the screen resumes. loadOrders builds the request
 * from the stored login user id and the page field, and hands the reply to OrderListCallback. Item
 * clicks go to OrderItemClickListener and pulls go to OrderPullRefreshListener. showLoading and
 * hideLoading use the drawable fetched in findViews, so they only work after that step.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import adapters.PurchaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

	int pageCount;
	PurchaseAdapter orderAdapter;
	Activity activity;
    @ViewInject(R.id.search_list) PullToRefreshListView orderList;
    @ViewInject(R.id.loading_layout) private LinearLayout loadingLayout;
	@ViewInject(R.id.loading_icon) private ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;
	List orders = new ArrayList();
	
	Handler handler = new Handler();
	/**
	 * Page number sent by the next loadOrders call; it starts at 1 and onResume resets it to 1.
	 */
	int page = 1;
	private Operator requestOperator;
	
	final void loadOrders() {
		String userId = HXPreferenceUtils.getInstance().getLoginUserId();
		// The user id is used both in the path and in the X-HaveFun-ID header; for page 2 and user
		// 42 the path is 16/users/42/purchases?page=2.
		String url = "16/users/" + userId + "/purchases?page=" + page;
        HashMap headerList = new HashMap();
        headerList.put("X-HaveFun-ID", userId);
		requestOperator.operator(url, null, null, headerList, 0, new OrderListCallback(this));
	}
	
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		// The isRunning checks let callers show or hide repeatedly without restarting or
		// re-stopping the animation.
		if (loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}
	
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		if (!loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.my_order_list);
		setTitleContent(R.drawable.header_logo, "我的订单", View.GONE);
        ViewUtils.inject(this);
        requestOperator = new Operator();

        // The icon's drawable must be an AnimationDrawable or this cast throws; looping is forced
        // so the spinner keeps going until hideLoading stops it.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnimation.setOneShot(false);
	}

	@Override
	protected void initView() {
		orderList.setMode(Mode.BOTH);
	}

	@OnClick({ R.id.back_layout })
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		}
	}

	@Override
	protected void setListeners() {
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		orderList.setOnRefreshListener(new OrderPullRefreshListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		loadOrders();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Guards against the animation never having been assigned.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
        	loadingAnimation.stop();
        }
	}
}
