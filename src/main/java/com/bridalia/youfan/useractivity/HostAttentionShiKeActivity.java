/*
 * Shows a paged list for the logged-in host, fetching guests when the intent's type is 1 and fans
 * otherwise. type is read before super.onCreate because findViews uses it to pick the title, which
 * uses one label for 0 and another for anything else. The list pulls from both ends, and page is
 * the page number sent with each request. While the screen is alive, its list is published in the
 * static Tapplication.pullToRefreshListViewMain.
 */
package com.bridalia.youfan.useractivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.AttentionShikeBean;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import useradapter.AttentionAdapter;

import java.util.ArrayList;

public class HostAttentionShiKeActivity extends BaseActivity {
	@ViewInject(R.id.shike_list_view)
	PullToRefreshListView listView;
	private Operator operator;
	AttentionAdapter adapter;

	int type;

	ArrayList<AttentionShikeBean> items;

	/**
	 * Starts at 1 and is sent as the page query parameter on every load.
	 */
	int page = 1;

	Handler handler = new Handler();

	final void loadList() {
		mLdDialog.show();
		// For example, type 1 and page 2 give "16/hosts/guests?host_id=<host id>&page=2".
		String url = "16/hosts/" + (type == 1 ? "guests" : "fans") + "?host_id="
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "&page="
				+ page;
		operator.operator(url, null, null, null, 0,
				new AttentionLoadCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_attention_shike);
		ViewUtils.inject(this);
		operator = new Operator();
		setTitleContent(R.drawable.bottom_back_default, type == 0 ? "关注者"
				: "接待食客", 8);
	}

	@Override
	protected void setListeners() {
		listView.setOnRefreshListener(new AttentionRefreshListener(this));
		listView.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	@Override
	protected void initView() {
		Tapplication.pullToRefreshListViewMain = listView;
		// BOTH allows pulling from the top and from the bottom.
		listView.setMode(Mode.BOTH);
	}

	@Override
	@OnClick(R.id.title_left_button)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		type = getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);
		loadList();
	}

	@Override
	protected void onDestroy() {
		// The static is cleared only if it still points at this list, so a list registered by a
		// newer screen is left in place.
		if (Tapplication.pullToRefreshListViewMain == listView) {
			Tapplication.pullToRefreshListViewMain = null;
		}
		super.onDestroy();
	}
}
