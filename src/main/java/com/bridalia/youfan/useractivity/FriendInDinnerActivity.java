/*
 * Lists, page by page, the events a friend has attended, with pull-to-refresh at both ends. The
 * list is loaded from onResume. loadEvents combines the login user id, the "friendId" extra and
 * page, and passes the reply to AttendEventsCallback. The item-click listener, the refresh
 * listener and the callbacks are each given this activity. initView takes the loading animation,
 * showLoading starts it, and hideLoading and onDestroy stop it. favorite posts the login user id
 * and event id to /favorites.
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

import adapters.EventAdapter;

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

public class FriendInDinnerActivity extends BaseActivity{
	@ViewInject(R.id.events_list)
	PullToRefreshListView listView;
	EventAdapter adapter;
	InDinnerEvent dinner;
	ArrayList attendedEvents = new ArrayList();
	Handler handler = new Handler();
	int page = 1;
	/** 获取的网络交互类===================*/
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
		setTitleContent(R.drawable.back_btn, "参加过的饭局", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}
	/**设置点击与刷新监听==============================================================================================*/
	@Override
	protected void setListeners() {
		listView.setOnItemClickListener(new InDinnerItemClickListener(this));
		listView.setOnRefreshListener(new InDinnerRefreshListener(this));
	}

	@Override
	protected void initView() {
		listView.setMode(Mode.BOTH);
		// The drawable on loading_image must be an AnimationDrawable. It is set to loop until it
		// is stopped explicitly.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.setOneShot(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, from the first page.
		page = 1;
		loadEvents();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This depends on initView having assigned loadingAnimation.
		loadingAnimation.stop();
	}
	//---------------------------------------------------------------------loading------.
	@ViewInject(R.id.loading_layout)
	private LinearLayout loadingLayout;
	@ViewInject(R.id.loading_image)
	private ImageView loadingImage;
	@ViewInject(R.id.loading_text)
	private TextView loadingText;
	
	private AnimationDrawable loadingAnimation;
	void showLoading(){
		// The status text is cleared on each show. The isRunning check keeps an animation that is
		// already running from being started again.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("");
		if(!loadingAnimation.isRunning()){
			loadingAnimation.start();
		}
	}
	void hideLoading(){
		// The layout is hidden, and the animation is stopped only if it is running.
		loadingLayout.setVisibility(View.GONE);
		if(loadingAnimation.isRunning()){
			loadingAnimation.stop();
		}
	}
	/*
	 * 调用该方法去加载好友参加过的饭局
	 */
	void loadEvents(){
		mLdDialog.show();
		if(getIntent()!= null){
			String loginId = HXPreferenceUtils.getInstance().getLoginUserId();
			String friendId = getIntent().getStringExtra("friendId");
			// For example, friendId 7, login id 3 and page 1 give
			// 12/users/attendEventList?friend_id=7&user_id=3&page=1.
			String url = "12/users/attendEventList?friend_id="+friendId+"&user_id="+loginId+"&page="+page;
			operator.operator(url, null, null, null, 0, new AttendEventsCallback(this));
		}
	}
	
	void favorite(ImageView image, final Event event, final int status, final int position){
		Map map = new HashMap();
		map.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		// Only user_id and event_id are sent. The row position and event are handed to
		// InDinnerFavoriteCancelCallback to update the list.
		map.put("event_id", event.getId());
		
		if(mLdDialog != null){
			mLdDialog.show();
		}
		// A separate Operator is created for this request instead of reusing the field.
		Operator operator = new Operator();
		operator.operator("/favorites", map, null, null, 1, new InDinnerFavoriteCancelCallback(this, position, event));
	}
	
}
