/*
 * Lists recommended hosts and lets the user follow them. The list is fetched again on every
 * onResume through RecommendHostLoadCallback. attentionHost sends a follow request and passes the
 * row position to RecommendHostFollowCallback. A non-empty "from" extra turns the screen into a
 * step that is left only through the action button, which opens MainFragmentActivity and closes
 * this screen.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.adapter.AttentionToggleAdapter;

import java.util.ArrayList;

public class UserRecommendHostActivity extends BaseActivity {
	
	private String fromSource;
	@ViewInject(R.id.users_host_list)
	ListView hostListView;
	@ViewInject(R.id.base_title_back_btn)
	private ImageView backButton;
	@ViewInject(R.id.base_title_action_btn)
	private TextView actionText;
	@ViewInject(R.id.base_title_text)
	TextView titleText;
	
	private Operator operator;
	/**
	 * hosts starts as an empty list rather than null.
	 */
	ArrayList hosts = new ArrayList();
	Context context;
	AttentionToggleAdapter adapter;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_userrecommendhost);
		ViewUtils.inject(this);
		operator = new Operator();
		// The header is inflated against hostListView only to resolve its layout, and it is not
		// attached here; addHeaderView adds it.
		View lineHeader = LayoutInflater.from(this).inflate(R.layout.list_line_layout, hostListView, false);
		// ListView children need AbsListView.LayoutParams, so the inflated params are replaced.
		lineHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hostListView.addHeaderView(lineHeader);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		fromSource = getIntent().getStringExtra("from");
		// Without a "from" extra, the normal title is shown. With one, the back button is hidden
		// and the action text becomes 完成.
		if(StrUtils.isEmpty(fromSource)){
			setTitleContent(R.drawable.title_icon_user, "猜你喜欢", View.GONE);
		}else{
			actionText.setText("完成");
			backButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume fetches the list again every time the screen comes to the front,
		// including when returning from another screen.
		loadRecommendHosts();
	}
	
	private void loadRecommendHosts(){
		// The logged-in user id is part of the request path.
		String url = "16/users/"+HXPreferenceUtils.getInstance().getLoginUserId()+"/recommendhosts";
		operator.operator(url, null, null, null, 0, new RecommendHostLoadCallback(this));
	}
	
	final void attentionHost(AttentionHostInfo host, int position) {
		// The loading dialog opens before the request; closing it is left to
		// RecommendHostFollowCallback.
		mLdDialog.show();
		// The follower and host ids go as query parameters, and position is passed through to the
		// callback.
		String url = "16/hosts/attention?user_id="+HXPreferenceUtils.getInstance().getLoginUserId()+"&host_id="+host.getId();
		operator.operator(url, null, null, null, 1, new RecommendHostFollowCallback(this, position));
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setListeners() {
		hostListView.setOnItemClickListener(new RecommendHostClickListener(this));
	}

	@Override
	@OnClick({R.id.base_title_back_btn, R.id.base_title_action_btn})
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.base_title_back_btn: {
			finish();
			break;
		}
		case R.id.base_title_action_btn: {
			startActivity(new Intent(context, MainFragmentActivity.class));
			// Finishing after starting MainFragmentActivity removes this screen from the back
			// stack.
			finish();
			break;
		}
		}
	}

}
