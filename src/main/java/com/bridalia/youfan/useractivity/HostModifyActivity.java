/*
 * Shows a host's profile, with a header photo pager, avatar, name, city, counts and host words.
 * Taps open screens for editing words and photos, or for listing online events and comments. Every
 * onResume requests "12/users/hosts_profile" for the "hostId" extra through
 * HostModifyInfoLoadCallback, which is built with this activity. bindHostInfo then fills the views
 * from the hostInfo field, so screens opened from here show their changes on return. Most click
 * branches read hostInfo and therefore need a loaded profile. animateHeader animates the header
 * between its current size and screenParams.
 */
package com.bridalia.youfan.useractivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.HostInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.CommentInfoActivity;

import java.util.ArrayList;

import adapters.ViewListPagerAdapter;

public class HostModifyActivity extends BaseActivity {

	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;

	@ViewInject(R.id.header_pager)
	ViewPager headerPager;

	@ViewInject(R.id.avatar_image)
	private ImageView avatarImage;

	@ViewInject(R.id.name_text)
	private TextView nameText;

	@ViewInject(R.id.city_text)
	private TextView cityText;

	@ViewInject(R.id.intro_text)
	private TextView introText;

	@ViewInject(R.id.favorites_text)
	private TextView favoritesText;

	@ViewInject(R.id.events_text)
	private TextView eventsText;

	@ViewInject(R.id.users_text)
	private TextView usersText;

	@ViewInject(R.id.online_events_icon)
	private ImageView onlineEventsIcon;

	@ViewInject(R.id.online_events_type_icon)
	private ImageView typeIcon;

	@ViewInject(R.id.online_events_type_text)
	private TextView typeText;

	@ViewInject(R.id.online_events_text)
	private TextView onlineEventsText;

	@ViewInject(R.id.comments_icon)
	private ImageView commentsIcon;

	@ViewInject(R.id.comments_text)
	private TextView commentsText;

	@ViewInject(R.id.words_text)
	private TextView wordsText;

	@ViewInject(R.id.menu_layout)
	LinearLayout menuLayout;

	@ViewInject(R.id.photo_pager_layout)
	ViewPager photoPager;

	@ViewInject(R.id.empty_photos_layout)
	private LinearLayout emptyPhotosLayout;

	@ViewInject(R.id.back_button)
	private ImageView backButton;

	@ViewInject(R.id.photo_container)
	private RelativeLayout photoContainer;

	@ViewInject(R.id.edit_photos_button)
	private ImageView editPhotosButton;

	/**
	 * Raw list of the header ImageViews, rebuilt on every bind.
	 */
	private ArrayList photoViews;

	private ViewListPagerAdapter photoAdapter;

	Context context;
	private Operator api;
	HostInfo hostInfo;
	/**
	 * Target header size: the display width by a height equal to the screen width.
	 */
	ViewGroup.LayoutParams screenParams;
	/**
	 * Width over height of the target; it is 1 when both width sources agree.
	 */
	float aspectRatio;
	ModifyPicturePagerAdapter pageHandler;
	float scrollOffset = 0.f;
	Boolean scrolling = false;

	private MyPopWindow popWindow;

	@Override
	protected void findViews() {
		setContentView(R.layout.useractivity_host_modify);
		ViewUtils.inject(this);
		// Created here so the loads started in onResume have a client.
		api = new Operator();
	}

	@Override
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ViewGroup.LayoutParams layoutParams = headerPager.getLayoutParams();
		// Makes the header square; on a 1080px wide screen it is 1080 by 1080.
		layoutParams.height = DementionUtil.getScreenWidthInPx(this);
		headerPager.setLayoutParams(layoutParams);
		screenParams = new ViewGroup.LayoutParams(dm.widthPixels, layoutParams.height);
		aspectRatio = (float) screenParams.width / screenParams.height;
	}

	@Override
	@OnClick({ R.id.online_events_type_layout, R.id.words_layout,
			R.id.back_button, R.id.comments_layout,
			R.id.online_events_layout, R.id.empty_photos_layout,
			R.id.edit_photos_button })
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			
			break;
		case R.id.online_events_layout:
			// Opens the list with type 1 only when the count is present and is not "0" after
			// trimming, the same test that hides its icon.
			if (!StrUtils.isEmpty(hostInfo.getOnline_events_count()) && !hostInfo.getOnline_events_count().trim().equals("0")) {
				intent = new Intent(this, HostOnlineEventActivity.class);
				intent.putExtra("hostid", hostInfo.getHost_id());
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;

		case R.id.comments_layout:
			// Same non-empty and not-"0" test as the comment icon. The host id travels under
			// "yt.intent.params3".
			if (!StrUtils.isEmpty(hostInfo.getComments_count()) && !hostInfo.getComments_count().trim().equals("0")) {
				intent = new Intent(HostModifyActivity.this,
						CommentInfoActivity.class);
				intent.putExtra("yt.intent.params3", hostInfo.getHost_id());
				startActivity(intent);
			}
			break;

		case R.id.words_layout:
			// Before the profile loads, the tap does nothing.
			if (hostInfo == null) {
				break;
			}
			intent = new Intent(this, ModifyHostWordActivity.class);
			intent.putExtra("hostid", hostInfo.getHost_id());
			// The current words go along as "old" for the edit screen.
			intent.putExtra("old", hostInfo.getHosts_words());
			startActivity(intent);
			break;
		case R.id.empty_photos_layout:
			// Both this branch and the edit button open the same photo screen with the host id and
			// current picture list.
			intent = new Intent(this, HostInfoAddPhotoActivity.class);
			intent.putExtra("hostid", hostInfo.getHost_id());
			intent.putExtra("images", hostInfo.getIndex_pictures());
			startActivity(intent);
			break;
		case R.id.edit_photos_button:
			intent = new Intent(this, HostInfoAddPhotoActivity.class);
			intent.putExtra("hostid", hostInfo.getHost_id());
			intent.putExtra("images", hostInfo.getIndex_pictures());
			startActivity(intent);
			break;

		case R.id.online_events_type_layout:
			// A type of 0 has no list, matching the hidden type icon, so only nonzero opens the
			// type 2 list.
			if (hostInfo.getOnline_events_type() != 0) {
				intent = new Intent(this, HostOnlineEventActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("hostid", hostInfo.getHost_id());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		scrollView.setOnTouchListener(new ModifyTouchListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes data after any screen opened from here
		// closes.
		loadHostInfo();
	}

	private void loadHostInfo() {
		String id = getIntent().getStringExtra("hostId");
		// A missing or empty id sends no request, leaving the views unbound.
		if (StrUtils.isNotEmpty(id)) {
			api.operator(
					"12/users/hosts_profile?host_id="
							+ id, null, null, null, 0,
					new HostModifyInfoLoadCallback(this));
		}
	}

	/**
	 * Needs hostInfo to be set, because every line dereferences it.
	 */
	final void bindHostInfo() {

		// Any non-null list, even an empty one, takes the pager branch. A null list switches to
		// the grey empty state with the plain back icon.
		if (hostInfo.getIndex_pictures() != null) {
			editPhotosButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.shape_transparence_abtn_bg);
			photoContainer.setBackgroundResource(R.drawable.show_enterprise_bg_new);
			headerPager.setVisibility(View.VISIBLE);
			emptyPhotosLayout.setVisibility(View.GONE);

			photoViews = new ArrayList();
			ArrayList pictures = hostInfo.getIndex_pictures();
			// One center-cropped page per picture URL. Each page's listener carries its index so a
			// tap knows which picture it was.
			for (int i = 0; i < pictures.size(); i++) {
				ImageView itemView = new ImageView(this);
				itemView.setScaleType(ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(
						(String) pictures.get(i), itemView);
				itemView.setOnClickListener(new ModifyShowPicturesClickListener(
						this, i));
				photoViews.add(itemView);
			}

			photoAdapter = new ViewListPagerAdapter(photoViews);
			headerPager.setAdapter(photoAdapter);

		} else {
			photoContainer
					.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			editPhotosButton.setVisibility(View.GONE);
			backButton.setImageResource(R.drawable.iconfont_back);
			headerPager.setVisibility(View.GONE);
			emptyPhotosLayout.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance()
				.displayImage(hostInfo.getHost_avatar(), avatarImage);
		nameText.setText(hostInfo.getHost_name());
		cityText.setText("@" + hostInfo.getCity());
		introText.setText(hostInfo.getHost_introduce());
		favoritesText.setText(hostInfo.getFavorites_count());
		eventsText.setText(hostInfo.getEvents_count());
		usersText.setText(hostInfo.getUsers_count());
		// INVISIBLE rather than GONE keeps the row layout steady when the arrow is hidden.
		if (StrUtils.isEmpty(hostInfo.getOnline_events_count()) || hostInfo.getOnline_events_count().trim().equals("0")) {
			onlineEventsIcon.setVisibility(View.INVISIBLE);
		} else {
			onlineEventsIcon.setVisibility(View.VISIBLE);
		}
		onlineEventsText.setText(hostInfo.getOnline_events_count());
		if (StrUtils.isEmpty(hostInfo.getComments_count()) || hostInfo.getComments_count().trim().equals("0")) {
			commentsIcon.setVisibility(View.INVISIBLE);
		} else {
			commentsIcon.setVisibility(View.VISIBLE);
		}
		commentsText.setText(hostInfo.getComments_count());

		wordsText.setText(hostInfo.getHosts_words());
		// The numeric type is shown as text through string concatenation.
		typeText.setText(hostInfo.getOnline_events_type() + "");
		if (hostInfo.getOnline_events_type() == 0) {
			typeIcon.setVisibility(View.INVISIBLE);
		} else {
			typeIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The first press of any key closes the menu, or else the popup, and returns false. Only
		// when neither is open does the default handling run.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
		} else if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	
	public void animateHeader() {

		// The same params object is passed to the listener, so the header is resized through it.
		ViewGroup.LayoutParams layoutParams = headerPager.getLayoutParams();
		float startWidth = headerPager.getLayoutParams().width;
		float startHeight = headerPager.getLayoutParams().height;
		float endWidth = screenParams.width;
		float endHeight = screenParams.height;
		float[] array = new float[2];
		array[0] = 0;
		array[1] = 1;
		// The animator only yields a fraction from 0 to 1 over 200ms. The listener gets the start
		// and end sizes to map that fraction onto the header.
		ValueAnimator anim = ObjectAnimator.ofFloat(array).setDuration(200);
		anim.addUpdateListener(new HeightAnimatorUpdateListener(this,
				layoutParams, startWidth, endWidth, startHeight, endHeight));
		anim.start();
	}
}
