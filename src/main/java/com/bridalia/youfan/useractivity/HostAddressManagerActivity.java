/*
 * Lists the logged-in host's addresses in a list that refreshes when pulled from the top. Loading,
 * setting the default and deleting each use their own Operator, with modes 0, 7 and 3 and their
 * own callbacks. Refresh, item click and long-click are handled by separate listener classes that
 * receive this activity. The new button opens AddressMangerAddActivity for a result, and any
 * RESULT_OK reloads the list. An empty view is inflated from a ViewStub the first time it is
 * needed.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import useradapter.HostAddressAdapter;

public class HostAddressManagerActivity extends BaseActivity {

	@ViewInject(R.id.host_address_list)
	PullToRefreshListView addressList;
	private View emptyView;

	private Operator listOperator;
	private Operator defaultOperator;
	private Operator deleteOperator;

	HostAddressAdapter adapter;

	MyDialog dialog;

	Handler handler = new Handler();

	final void setDefaultAddress(final String addressId) {
		// Only this request shows the loading dialog; delete and plain reloads do not.
		mLdDialog.show();
		// Sent with mode 7 and the flag is_default=1 in the query string.
		defaultOperator.operator("/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId()
				+ "/addresses/" + addressId + "?is_default=1", null, null,
				null, 7, new DefaultAddressCallback(this));
	}

	final void deleteAddress(final String addressId) {
		deleteOperator.operator(
				"/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
						+ "/addresses/" + addressId, null, null, null,
				3, new AddressDeleteCallback(this));
	}

	final void loadAddresses() {
		listOperator.operator(
				"/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
						+ "/addresses", null, null, null, 0,
				new AddressLoadCallback(this));
	}

	public void showEmptyView() {
		addressList.setVisibility(View.GONE);
		// A ViewStub can be inflated only once, so the inflated view is kept and only its
		// visibility is toggled afterwards.
		if (emptyView == null)
			emptyView = ((ViewStub) findViewById(R.id.no_data_wrapper))
					.inflate();
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView() {
		addressList.setVisibility(View.VISIBLE);
		// If the empty view was never inflated there is nothing to hide.
		if (emptyView != null)
			emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_host_address_manager);
		ViewUtils.inject(this);
		listOperator = new Operator();
		defaultOperator = new Operator();
		deleteOperator = new Operator();
	}

	@Override
	protected void setListeners() {
		addressList.setOnRefreshListener(new AddressRefreshListener(this));
		addressList.setOnItemClickListener(new AddressItemClickListener(this));
		// The long-click listener goes on the inner ListView from getRefreshableView, while
		// refresh and item-click listeners are set on the pull-to-refresh wrapper.
		addressList
				.getRefreshableView()
				.setOnItemLongClickListener(new AddressItemLongClickListener(this));

	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.bottom_back_default, "地址", false);
		addressList.setMode(Mode.PULL_FROM_START);
	}

	@Override
	@OnClick({ R.id.new_btn, R.id.title_left_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.new_btn:
			startActivityForResult(new Intent(this,
					AddressMangerAddActivity.class), 100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any activity that returns RESULT_OK triggers a
		// reload.
		if (Activity.RESULT_OK == resultCode)
			loadAddresses();
	}
}
