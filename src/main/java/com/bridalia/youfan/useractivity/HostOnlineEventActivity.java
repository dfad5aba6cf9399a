/*
 * Lists a host's online events in a pull-to-refresh list and lets the user favorite an event,
 * follow its host or open its details. loadEvents builds the request from the "hostid" and "type"
 * extras and the logged-in user id, and hands the result to EventListCallback. The favorite and
 * follow requests likewise pass this activity to their callbacks. The list view is published in
 * the static Tapplication.pullToRefreshListView while the activity lives.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HostOnlineEventActivity extends BaseActivity {

	Context context;
	@ViewInject(R.id.event_list)
	PullToRefreshListView eventList;
	adapters.EventListAdapter eventAdapter;
	ArrayList events = new ArrayList();
	Handler handler = new Handler();
	ScaleAnimation scaleAnimation;
	private Operator apiClient;
	/**
	 * Taken from the "type" extra in initView, and 1 when absent. It picks the title and the query
	 * type.
	 */
	private int eventType;

	/**
	 * Changes the given event and returns it. The flag is true only for status "FINISH", and the
	 * favorite state is stored as the strings "true" or "false".
	 */
	final Event applyEventState(final Event event, final boolean state,
			String count) {
		Boolean flag = false;

		if ("FINISH".equals(event.getStatus())) {
			flag = true;
		}
		event.setFlag(flag);
		if (true == state) {
			event.setFavorites_count(count);
			event.setFavorite_is_exist("true");
		} else {
			event.setFavorites_count(count);
			event.setFavorite_is_exist("false");
		}
		return event;
	}

	final void loadEvents() {
		String hostId = getIntent().getStringExtra("hostid");
		// Without a host id no request is made and the list stays empty.
		if (StrUtils.isNotEmpty(hostId)) {
			String userId = HXPreferenceUtils.getInstance().getLoginUserId();
			
			// Type 1 queries type 0 and any other type queries 1. user_id is left out when nobody
			// is logged in. For host 42, user 7 and type 1 this builds
			// "16/hosts/online_events?host_id=42&user_id=7&type=0".
			String url = "16/hosts/online_events?host_id=" + hostId
					+ ((userId == null) ? "" : "&user_id=" + userId) + "&type="
					+ (eventType == 1 ? "0" : "1");
			apiClient.operator(url, null, null, null, 0,
					new EventListCallback(this));

		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.useractivity_host_online_event);
		ViewUtils.inject(this);
		// Published so code holding the static field can reach this list; onDestroy clears it.
		Tapplication.pullToRefreshListView = eventList;
		apiClient = new Operator();

	}

	@Override
	protected void initView() {
		eventType = getIntent().getIntExtra("type", 1);
		String text = null;
		if (eventType == 1) {
			text = "拼桌饭局";
		} else {
			text = "私房菜";
		}
		setTitleContent(R.drawable.iconfont_back, text, View.GONE);
		// Both pull directions are enabled.
		eventList.setMode(Mode.BOTH);
		// Scales from half to 1.4 times around the view's center; it is built here but not
		// started.
		scaleAnimation = new ScaleAnimation(0.5f, 1.4f, 0.5f, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
	}

	@Override
	@OnClick(R.id.left_img_layout)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_img_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// loadEvents reads apiClient and eventType, so findViews and initView must have run before
		// this point.
		loadEvents();
	}

	@Override
	protected void onDestroy() {
		// The identity check avoids clearing a list that a newer instance has already published.
		if (Tapplication.pullToRefreshListView == eventList) {
			Tapplication.pullToRefreshListView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void setListeners() {
		eventList.setOnRefreshListener(new EventRefreshListener(this));
		eventList.setOnItemClickListener(new EventItemClickListener(this));
	}

	/**
	 * The caller's request code comes back in onActivityResult with the login result.
	 */
	void requestLogin(int requestCode) {
		startActivityForResult(new Intent(context, LoginActivity.class),
				requestCode);
	}

	final void toggleFavorite(ImageView image, Event event, int favorite,
			int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id", event.getId());

		// The loading dialog is shown only if the base class has created it.
		if (mLdDialog != null) {
			mLdDialog.show();
		}
		// The callback gets the event, its list position, the icon and the favorite value so it
		// can update that row.
		new Operator().operator("/favorites", params, null,
				null, 1, new HostEventFavoriteCallback(this,
						event, position, image, favorite));
	}

	void openEventDetail(Event event) {
		if (event != null) {
			Intent intent = new Intent(this, DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", event.getId());
			// Request code 8888 marks the return from the detail screen; a null event is ignored.
			startActivityForResult(intent, 8888);
		}
	}

	final void followHost(final Event event, int position) {
		// Expects mLdDialog to be non-null, unlike toggleFavorite, which checks first.
		mLdDialog.show();
		String userId = HXPreferenceUtils.getInstance().getLoginUserId();
		
		String url = "16/hosts/attention?user_id="
				+ userId + "&host_id=" + event.getHost_id();
		apiClient.operator(url, null, null, null, 1,
				new OnlineEventFollowCallback(this, event));
	}
}
