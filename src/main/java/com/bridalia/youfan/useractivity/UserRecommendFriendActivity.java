/*
 * Shows recommended friends in a pull-to-refresh list below an image header and sends friend
 * requests. onCreate loads the current page through RecommendFriendLoadCallback, and addFriend
 * posts a request handled by RecommendFriendAddCallback. The page number, friendCount, adapter and
 * handler are package-visible state. The back button simply closes the screen, and the action
 * button closes it with RESULT_OK.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.RecommendFriend;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import app.adapter.RecommendFriendAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserRecommendFriendActivity extends BaseActivity {
	
	private Operator operator;
	@ViewInject(R.id.friend_list_listview)
	PullToRefreshListView friendListView;
	RecommendFriendAdapter adapter;
	private ImageView headerImage;
	Activity activity;
	Handler handler = new Handler();
	int page = 1;
	int friendCount = 0;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_userrecommendfriend);
		ViewUtils.inject(this);
		operator = new Operator();
		// The header is inflated against the inner ListView only to resolve its layout, and it is
		// not attached (false); it is added as a header below.
		View lineHeader = LayoutInflater.from(this).inflate(R.layout.list_line_layout, (ViewGroup)friendListView.getRefreshableView(), false);
		headerImage = (ImageView)lineHeader.findViewById(R.id.list_line_image);
		headerImage.setImageResource(R.drawable.header_recommended_friend);
		// Children of a ListView take AbsListView.LayoutParams, so the inflated params are
		// replaced with full width and wrapped height.
		lineHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((ListView)friendListView.getRefreshableView()).addHeaderView(lineHeader);
	}

	@Override
	protected void setListeners() {
		friendListView.setOnItemClickListener(new RecommendFriendClickListener(this));
		friendListView.setOnRefreshListener(new RecommendFriendRefreshListener(this));
	}

	@Override
	protected void initView() {
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		friendListView.setMode(Mode.BOTH);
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
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The load uses operator, which findViews creates, so findViews must run before this call.
		loadRecommendFriends();
	}
	
	final void loadRecommendFriends() {
		// The loading dialog opens before every request; closing it is left to the callback.
		mLdDialog.show();
		// The query carries the logged-in user id and the current page, which starts at 1.
		String url = "12/hosts/getFriends?user_id="+HXPreferenceUtils.getInstance().getLoginUserId()+"&page="+page;
		operator.operator(url, null, null, null, 0, new RecommendFriendLoadCallback(this));
	}
	
	/**
	 * Sends a friend request from the logged-in user to the given friend with empty content,
	 * passing position to RecommendFriendAddCallback.
	 */
	final void addFriend(RecommendFriend friend, int position) {
		mLdDialog.show();
		String url = "/friends/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("friend_id", friend.getId());
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("content", "");
		operator.operator(url, params, null, null, 1, new RecommendFriendAddCallback(this, position));
	}

}
