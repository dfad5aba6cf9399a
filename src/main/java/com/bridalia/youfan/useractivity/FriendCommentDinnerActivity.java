/*
 * Lists, page by page, the events a friend has commented on, with pull-to-refresh at both ends.
 * loadComments builds the request from the login user id, the "friendId" extra and page, and
 * passes the reply to FriendCommentDinnerLoadCallback. The item-click listener, the refresh
 * listener and the callbacks are each given this activity. initView takes the loading animation,
 * showLoading and hideLoading start and stop it, and onDestroy stops it. favorite posts the user
 * and event ids to /favorites and hands the row position and event to CancelCollectCallback.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.EventListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.InDinnerEvent;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendCommentDinnerActivity extends BaseActivity{
	@ViewInject(R.id.events_list)
	PullToRefreshListView listView;
	EventListAdapter adapter;
	InDinnerEvent dinner;
	ArrayList comments = new ArrayList();
	Handler handler = new Handler();
	int page = 1;
	private Operator operator;
	Activity activity;
	@Override
	@OnClick({R.id.homepage_text, R.id.myinfo_text})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_image:
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_inin_dinner);
		setTitleContent(R.drawable.back_btn, "评论过的饭局", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}
	
	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new FriendCommentDinnerItemClickListener(this));
		listView.setOnRefreshListener(new FriendCommentRefreshListener(this));
	}

	@Override
	protected void initView() {
		listView.setMode(Mode.BOTH);
		// The drawable on loading_image must be an AnimationDrawable for this cast.
		// setOneShot(false) makes it loop until hideLoading or onDestroy stops it.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page on every resume, so the list refreshes after returning
		// from another screen.
		page = 1;
		loadComments();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This needs initView to have run, since loadingAnimation is only assigned there.
		loadingAnimation.stop();
	}
	//---------------------loading------------------------------
	@ViewInject(R.id.loading_layout)
	private LinearLayout loadingLayout;
	@ViewInject(R.id.loading_image)
	private ImageView loadingImage;
	@ViewInject(R.id.loading_text)
	private TextView loadingText;
	private AnimationDrawable loadingAnimation;
	void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("");
		// The isRunning check means a second call leaves an animation that is already running as
		// it is.
		if(!loadingAnimation.isRunning()){
			loadingAnimation.start();
		}
	}
	void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
		if(loadingAnimation.isRunning()){
			loadingAnimation.stop();
		}
	}
	
	void loadComments(){
		mLdDialog.show();
		if(getIntent()!= null){
			String loginId = HXPreferenceUtils.getInstance().getLoginUserId();
			String friendId = getIntent().getStringExtra("friendId");
			// For example, friendId 7, login id 3 and page 2 give
			// 12/users/commentEventList?friend_id=7&user_id=3&page=2.
			String url = "12/users/commentEventList?friend_id="+friendId+"&user_id="+loginId+"&page="+page;
			operator.operator(url, null, null, null, 0, new FriendCommentDinnerLoadCallback(this));
		}
	}
	
	void favorite(ImageView image, final Event event, final int status, final int position){
		Map map = new HashMap();
		map.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		map.put("event_id", event.getId());
		if(mLdDialog != null){
			mLdDialog.show();
		}
		// A fresh Operator is made for this call rather than using the field. The position and
		// event passed to the callback tell it which row the reply belongs to.
		Operator operator = new Operator();
		operator.operator("/favorites", map, null, null, 1, new CancelCollectCallback(this ,position, event));
	}
}
