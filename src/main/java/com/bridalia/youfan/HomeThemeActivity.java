/*
 * Shows the events of one theme in a list. loadTheme requests the theme by the id in the launching
 * intent, adding the user id when someone is logged in, and hands the reply to
 * HomeThemeLoadCallback. findViews adds a header holding title, city and time views to the list.
 * Row clicks, favouriting, following a host and the login prompt are built on package-private
 * methods that same-package helper classes can call, and copyEvent builds replacement Event
 * objects for them. The share button opens a popup that onDestroy closes.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyPopWindow;

import adapters.EventListAdapter;

import java.util.HashMap;
import java.util.Map;

public class HomeThemeActivity extends BaseActivity {
    @ViewInject(R.id.event_list)
	ListView eventList;

	/**
	 * These three are found in the inflated list header by findViews, not injected.
	 */
	TextView headerTitle;
	TextView headerCity;
	TextView headerTime;

	private Operator operator;
	EventListAdapter themeAdapter;
	Activity activity;

	ScaleAnimation scaleAnimation;
	// 分享的弹出框
	MyPopWindow popWindow;
	/**
	 * Set from the "imgUrl" intent extra when loadTheme runs.
	 */
	String imgUrl;
	/**
	 * View the share popup is placed against, at the bottom and centred horizontally.
	 */
	@ViewInject(R.id.body2)
	private LinearLayout popAnchor;

	/**
	 * Builds a new Event holding only the fields listed here (the host id, follow state and type too,
	 * which following the row's host reads). Favourite state comes from the arguments, not from the source event.
	 */
	final Event copyEvent(Event event2, boolean success, String count) {
		Event event = event2;
		Event event1 = new Event();
		event1.setId(event.getId());
		event1.setTitle(event.getTitle());
		event1.setStart_date(event.getStart_date());
		event1.setCity(event.getCity());
		event1.setEnd_date(event.getEnd_date());
		event1.setComments_count(event.getComments_count());
		event1.setComment_is_exist(event.getComment_is_exist());
		event1.setDescription(event.getDescription());
		event1.setStatus(event.getStatus());
		event1.setMin_count(event.getMin_count());
		event1.setMax_count(event.getMax_count());
		event1.setPayed_count(event.getPayed_count());
		event1.setCover(event.getCover());
		event1.setLocation_desc(event.getLocation_desc());
		event1.setPrice(event.getPrice());
		event1.setIs_more(event.getIs_more());
		event1.setHost_avatar(event.getHost_avatar());
		event1.setIs_new(event.getIs_new());
		event1.setFormat_start_date(event.getFormat_start_date());
		event1.setHost_follow_count(event.getHost_follow_count());
		event1.setEvent_diners_count(event.getEvent_diners_count());
		event1.setHost_name(event.getHost_name());
		event1.setMenu_style(event.getMenu_style());
		event1.setHost_id(event.getHost_id());
		event1.setIs_attention(event.getIs_attention());
		event1.setType(event.getType());
		// The flag is true only when the status is exactly "FINISH"; any other status, null
		// included, gives false.
		if ("FINISH".equals(event1.getStatus())) {
			event1.setFlag(true);
		} else {
			event1.setFlag(false);
		}
		// Both branches store the given count; only the favourite marker differs, "1" after
		// success and "0" otherwise.
		if (success) {
			event1.setFavorites_count(count);
			event1.setFavorite_is_exist("1");
		} else {
			event1.setFavorites_count(count);
			event1.setFavorite_is_exist("0");
		}

		return event1;
	}

	private void loadTheme() {
		// Example: themeId "7" gives "16/themes/7", or "16/themes/7?user_id=" plus the login id
		// for a logged-in user; the loading dialog is shown before the request goes out.
		String id = getIntent().getStringExtra("themeId");
		imgUrl = getIntent().getStringExtra("imgUrl");
		String url = "16/themes/" + id;
		if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
			url = url + "?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId();
		}
		mLdDialog.show();
		operator.operator(url, null, null, null, 0, new HomeThemeLoadCallback(HomeThemeActivity.this));
	}

	/**
	 * Builds the intent from the activity field, which onCreate sets, so this must not run before
	 * onCreate.
	 */
	final void startLoginForResult(int requestCode) {
		Intent intent = new Intent(activity,
				LoginActivity.class);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Posts the user and event ids to "/favorites" on a new Operator rather than the shared one;
	 * FavoriteCallback is given the icon, event, row position and action.
	 */
	final void toggleFavorite(final ImageView favor, final Event event2,
			final int action, final int position) {
		final Map params = new HashMap();
		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		params.put("event_id", event2.getId());
		new Operator().operator("/favorites", params, null, null, 1, new FavoriteCallback(this, event2, position, favor, action));
	}

	/**
	 * Shows the loading dialog and sends the user and host ids as query parameters with no body
	 * map; AttentionCallback is given the event whose host is followed.
	 */
	final void followHost(Event event2, int i) {
		mLdDialog.show();
		operator.operator(
				"16/hosts/attention?user_id="
						+ HXPreferenceUtils.getInstance().getLoginUserId()
						+ "&host_id=" + event2.getHost_id(), null, null, null,
				1, new AttentionCallback(this, event2));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_theme);
		// Injection has to follow setContentView because the annotated views are looked up in the
		// content view; eventList is used right below.
		ViewUtils.inject(this);
		// Inflated with the list as parent but not attached, so its layout attributes resolve; it
		// is added as a header further down.
		View view = getLayoutInflater().inflate(R.layout.header_activity_theme, eventList, false);
		headerTitle = (TextView) view.findViewById(R.id.theme_title);
		headerCity = (TextView) view.findViewById(R.id.theme_city);
		headerTime = (TextView) view.findViewById(R.id.theme_time);
		// ListView expects its rows and headers to carry AbsListView.LayoutParams, so the header's
		// params are replaced.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		eventList.addHeaderView(view);

		// Shared Operator for the theme load and the follow request.
		operator = new Operator();
	}

	@Override
	protected void initView() {
		// Scales from half size to 1.4 times on both axes, pivoting on the view's centre.
		scaleAnimation = new ScaleAnimation(0.5f, 1.4f, 0.5f,
				1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
	}

	@Override
    @OnClick({R.id.btn_back, R.id.btn_share})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// A new popup is built on every tap and kept in popWindow so onDestroy can close it.
		case R.id.btn_share:
			// 分享,弹出popWindow
			// 绑定弹出框的布局,并添加监听器
			popWindow = new MyPopWindow(HomeThemeActivity.this,
					R.layout.share_layout, new ShareClickListener(HomeThemeActivity.this));
			// 显示出来
			popWindow.showAtLocation(popAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity must be set before startLoginForResult can run; loadTheme also needs operator
		// and mLdDialog to exist already.
		activity = this;
		loadTheme();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing a popup that is still showing keeps it from outliving the activity's window.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
	}

	@Override
	protected void setListeners() {
		// Row clicks go to HomeThemeItemClickListener, which is given this activity.
		eventList.setOnItemClickListener(new HomeThemeItemClickListener(this));
	}

}
