/*
 * Shows a draft dinner event and lets the host edit it field by field, then publish it. dinnerInfo
 * comes from the launching intent and is drawn by bindDinnerInfo. Most fields are edited in
 * separate screens started for a result; on return, editEvent fetches the event again and
 * EditCallback stores and redraws it. Price and guest counts are sent straight from this screen as
 * query parameters, and their callbacks redraw from the server's copy. The submit button becomes
 * usable only when every field is filled, and publishing opens the event's detail screen and
 * closes this one.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Common;
import com.bridalia.common.entity.ChatDinnerInfo;
import com.bridalia.common.entity.FormComentResult;
import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.entity.ReleaseDinnerResult;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.ADUtils;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.PublishEventUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.WaitPeoplePopWindow;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.DinnerDetailActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditAdressActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCdActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCoverActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditCsActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditEnvironActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditPointActivity;
import com.bridalia.youfan.dinnerpartyactivity.DinnerEditTitleActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReleaseDinnerActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate.
	 */
	Activity activity;
	/**
	 * The event as last received: from the intent at start, then replaced by each server reply
	 * that gets redrawn. Every URL builder and editor launch reads its id from here.
	 */
	ReleaseDinnerInfo dinnerInfo;
	/**
	 * Shared by all requests. It is made in findViews, and each request method also creates it if
	 * it is still null.
	 */
	Operator operator;
	WaitPeoplePopWindow waitPeoplePopWindow;
	/**
	 * Created in findViews. PriceCallback posts failures through it, and ViewHandler shows the
	 * toast.
	 */
	Handler handler;
	/**
	 * The price text last seen by PriceWatcher. This includes text set by bindDinnerInfo, so after
	 * a redraw it equals the bound price. PriceCallback compares the server's price against it.
	 */
	String pendingText;
	/**
	 * Time of the last updatePrice call. PriceCallback uses it when the price change is confirmed.
	 */
	long pendingTime;

	@ViewInject(R.id.re_dinner_root_layout)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.re_dinner_cover_image)
	private ImageView coverImage;
	@ViewInject(R.id.re_dinner_add_cover_icon)
	private ImageView addCoverIcon;
	@ViewInject(R.id.dinner_release_edit_cscd_text)
	private TextView addCoverText;
	@ViewInject(R.id.re_dinner_cs_cd_icon)
	private ImageView coverEditIcon;
	@ViewInject(R.id.re_dinner_cs_text)
	private TextView menuStyleText;
	@ViewInject(R.id.re_dinner_foods_icon)
	private ImageView foodsIcon;
	@ViewInject(R.id.re_dinner_title_text)
	private TextView titleText;
	@ViewInject(R.id.re_dinner_point_text)
	private TextView pointText;
	@ViewInject(R.id.re_dinner_people_count)
	TextView countText;
	@ViewInject(R.id.re_dinner_price)
	EditText priceEdit;
	@ViewInject(R.id.re_dinner_place_icon)
	private ImageView placeIcon;
	@ViewInject(R.id.re_dinner_address_icon)
	private ImageView addressIcon;
	@ViewInject(R.id.re_dinner_title_add)
	private RelativeLayout addTitleLayout;
	@ViewInject(R.id.re_dinner_title_edit)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.re_dinner_point_add)
	private RelativeLayout addPointLayout;
	@ViewInject(R.id.re_dinner_point_edit)
	private RelativeLayout pointLayout;
	@ViewInject(R.id.re_dinner_scroll_view)
	private ScrollView scrollView;
	@ViewInject(R.id.re_dinner_submit_text)
	private TextView submitText;

	@Override
	protected void initView() {
		priceEdit.addTextChangedListener(new PriceWatcher(this));
		priceEdit.setOnKeyListener(new PriceKeyListener(this));

	}

	/**
	 * Draws every field and recomputes whether submitting is allowed. Each is* flag is true only
	 * if its own field is set and the previous flag was true. The flags run cover, menu style,
	 * title, foods, point, price, address, place, counts, so isCount means all of them are set.
	 * For example, a cover with an empty menu style leaves isStyle false, and every later flag
	 * stays false even if the rest is filled.
	 */
	private void bindDinnerInfo(ReleaseDinnerInfo dinnerInfo2) {
		boolean isImage = false;
		// A null or empty cover shows the add prompt instead of the image.
		if (dinnerInfo2.getCover() != null && !dinnerInfo2.getCover().equals("")) {

			ImageLoader.getInstance().displayImage(dinnerInfo2.getCover(),
					coverImage);
			addCoverText.setVisibility(View.GONE);
			addCoverIcon.setVisibility(View.GONE);
			coverEditIcon.setVisibility(View.VISIBLE);
			isImage = true;
		} else {
			addCoverText.setVisibility(View.VISIBLE);
			addCoverIcon.setVisibility(View.VISIBLE);
			coverEditIcon.setVisibility(View.GONE);
		}
		FontsUtils.getInstance().setFonts(menuStyleText);
		FontsUtils.getInstance().setFonts(titleText);
		FontsUtils.getInstance().setFonts(pointText);
		FontsUtils.getInstance().setFonts(countText);
		FontsUtils.getInstance().setFonts(priceEdit);
		boolean isStyle = false;
		// An empty menu style leaves the text view as it was.
		if (!dinnerInfo2.getMenu_style().equals("")) {
			menuStyleText.setText(dinnerInfo2.getMenu_style());
			if (isImage) {
				isStyle = true;
			}
		}
		boolean isTitle = false;
		if (dinnerInfo2.getTitle() != null && !dinnerInfo2.getTitle().equals("")) {
			titleText.setText(dinnerInfo2.getTitle());
			addTitleLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			if (isStyle) {
				isTitle = true;
			}
		} else {
			addTitleLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
		}

		boolean isFoods = false;
		// The foods flag has no text; it only shows or hides its icon.
		if (dinnerInfo2.is_foods()) {

			if (isTitle) {
				isFoods = true;
			}
			foodsIcon.setVisibility(View.VISIBLE);

		} else {
			foodsIcon.setVisibility(View.GONE);

		}
		boolean isPoint = false;
		if (dinnerInfo2.getPoint() != null && dinnerInfo2.getPoint().size() > 0) {
			if (isFoods) {
				isPoint = true;
			}

			addPointLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.VISIBLE);

			{
				// Joins points with commas and drops the trailing one. For example, ["a","b"]
				// builds "a,b," and then gives "a,b". The size check above ensures there is a
				// comma to drop.
				String point = "";
				for (String s : dinnerInfo2.getPoint()) {
					point += s + ",";
				}
				String points = point.substring(0, point.length() - 1);
				pointText.setText(points);
			}

		} else {
			addPointLayout.setVisibility(View.VISIBLE);
			pointLayout.setVisibility(View.GONE);
		}

		boolean isPrice = false;
		// Both "" and "0" count as no price. The edit box is still filled with whatever value came
		// back.
		if (!dinnerInfo2.getPrice().equals("")
				&& !dinnerInfo2.getPrice().equals("0")) {
			if (isPoint) {
				isPrice = true;
			}
		}
		// setText also fires PriceWatcher, so pendingText becomes this value.
		priceEdit.setText(dinnerInfo2.getPrice());
		boolean isAddress = false;
		// An id of "0" means no address chosen; place_id follows the same rule below.
		if (dinnerInfo2.getAddress_id().equals("0")) {
			addressIcon.setVisibility(View.GONE);
		} else {
			if (isPrice) {
				isAddress = true;
			}
			addressIcon.setVisibility(View.VISIBLE);
		}
		boolean isPlace = false;
		if (dinnerInfo2.getPlace_id().equals("0")) {
			placeIcon.setVisibility(View.GONE);
		} else {
			if (isAddress) {
				isPlace = true;
			}
			placeIcon.setVisibility(View.VISIBLE);
		}

		boolean isCount = false;
		// Both counts must be non-"0". Otherwise countText keeps its earlier text. When both are
		// set it shows, for example, "2 - 6".
		if (!dinnerInfo2.getMin_count().equals("0")
				&& !dinnerInfo2.getMax_count().equals("0")) {
			if (isPlace)
				isCount = true;
			countText.setText(dinnerInfo2.getMin_count() + " - "
					+ dinnerInfo2.getMax_count());
		}
		// This runs after ViewUtils.inject has attached the click listeners, so the clickable
		// state set here is the one that stays.
		if (isCount) {
			submitText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dinner_release_enable));
			submitText.setClickable(true);
		} else {
			submitText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dinner_release_disenable));
			submitText.setClickable(false);
		}
		scrollView.setVisibility(View.VISIBLE);

	}

	/**
	 * Hides the keyboard only if the input method is currently serving v. It uses the window token
	 * of the focused view.
	 */
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive(v)) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void setListeners() {

	}

	/**
	 * Sends the typed price as a query parameter. pendingTime is taken just before sending, so
	 * PriceCallback works from the moment of this request.
	 */
	public void updatePrice(String price) {
		String url = "/publish/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "/events/"
				+ dinnerInfo.getId() + "?price=" + price;
		pendingTime = System.currentTimeMillis();
		if (operator == null) {
			operator = new Operator();
		}
		operator.operator(url, null, null, null, 7,
				new PriceCallback(this));
	}

	/**
	 * Marks the event complete. PublishCallback decides what happens next from the reply's result
	 * string.
	 */
	public void publishEvent() {
		String url = "/publish/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "/events/"
				+ dinnerInfo.getId() + "?is_complete=1";
		if (operator == null) {
			operator = new Operator();
		}
		operator.operator(url, null, null, null, 7,
				new PublishCallback(this));
	}

	/**
	 * Expects the min_count and max_count keys. A missing key would put the text "null" into the
	 * URL. WaitCountCallback always supplies both.
	 */
	public void updateCount(Map<String, String> count) {
		String url = "/publish/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId()
				+ "/events/"
				+ dinnerInfo.getId()
				+ "?min_count="
				+ count.get("min_count")
				+ "&max_count=" + count.get("max_count");
		if (operator == null) {
			operator = new Operator();
		}
		operator.operator(url, null, null, null, 7,
				new CountCallback(this));

	}

	/**
	 * Fetches the full event again after a child editor returns. EditCallback replaces dinnerInfo
	 * and redraws the screen.
	 */
	public void editEvent(String id) {
		String url = "/publish/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "/events/"
				+ id + "/edit";
		if (operator == null) {
			operator = new Operator();
		}
		operator.operator(url, null, null, null, 0,
				new EditCallback(this));
	}

	/**
	 * Tracks every text change so PriceCallback can tell whether the server accepted the latest
	 * typed value.
	 */
	private class PriceWatcher implements TextWatcher {
		ReleaseDinnerActivity releaseDinnerActivity;

		public PriceWatcher(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// remember the price as typed until it is sent
			releaseDinnerActivity.pendingText = s.toString();
		}

	}

	/**
	 * Only the release of the enter key sends the price, so one press sends once rather than on
	 * both key down and key up.
	 */
	private class PriceKeyListener implements View.OnKeyListener {
		ReleaseDinnerActivity releaseDinnerActivity;

		public PriceKeyListener(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// the enter key sends the typed price and closes the keyboard
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_UP) {
				hideKeyboard(v);
				updatePrice(priceEdit.getText().toString());
			}
			// Returning false leaves the key for the EditText's own handling.
			return false;
		}

	}

	/**
	 * Reply to editEvent.
	 */
	private class EditCallback extends RequestCallBack<String> {
		ReleaseDinnerActivity releaseDinnerActivity;

		public EditCallback(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(releaseDinnerActivity, Common.SERVER_INFO,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson;
			gson = ADUtils.getInstance().getGson();
			// Takes the event from the reply and stores it before redrawing, so later edits use
			// the server's copy.
			ReleaseDinnerResult dinnerInfo = gson.fromJson(responseInfo.result,
					ReleaseDinnerResult.class);

			ReleaseDinnerInfo info = dinnerInfo.getEvent();

			releaseDinnerActivity.dinnerInfo = info;

			bindDinnerInfo(info);

		}

	}

	/**
	 * Reply to updateCount.
	 */
	private class CountCallback extends RequestCallBack<String> {
		ReleaseDinnerActivity releaseDinnerActivity;

		public CountCallback(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(releaseDinnerActivity, Common.SERVER_INFO,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson;
			gson = ADUtils.getInstance().getGson();
			ReleaseDinnerResult dinnerInfo = gson.fromJson(responseInfo.result,
					ReleaseDinnerResult.class);

			ReleaseDinnerInfo info = dinnerInfo.getEvent();
			// A reply without an event shows a toast saying the guest count change failed, and
			// keeps the old data on screen.
			if (info == null) {
				ToastUtil.show(releaseDinnerActivity,
						"人数修改失败，请重新修改。");
			} else {
				releaseDinnerActivity.dinnerInfo = info;

				bindDinnerInfo(info);
			}
		}

	}

	/**
	 * Reply to publishEvent.
	 */
	private class PublishCallback extends RequestCallBack<String> {
		ReleaseDinnerActivity releaseDinnerActivity;

		public PublishCallback(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtil.show(releaseDinnerActivity,
					Common.SERVER_INFO);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson;
			gson = ADUtils.getInstance().getGson();
			FormComentResult formResult = gson.fromJson(responseInfo.result,
					FormComentResult.class);
			// Only the result "success" acts; any other result does nothing.
			if (formResult.getResult().equals("success")) {
				ToastUtil.show(releaseDinnerActivity,
						"饭局正式发布啦，赶快去吃饭吧~");
				// Builds a ChatDinnerInfo from the activity's current dinnerInfo, which no local
				// variable shadows here. The detail screen gets it along with the isPublish and
				// isFirst extras.
				Intent intent = new Intent(releaseDinnerActivity,
						DinnerDetailActivity.class);
				intent.putExtra("isPublish", "pulish");
				ChatDinnerInfo chatDinnerInfo = new ChatDinnerInfo();
				chatDinnerInfo.setId(dinnerInfo.getId());

				chatDinnerInfo.setCreatedAt(dinnerInfo.getCreatedAt());
				chatDinnerInfo.setPrice(dinnerInfo.getPrice());
				chatDinnerInfo.setTitle(dinnerInfo.getTitle());
				chatDinnerInfo.setCover(dinnerInfo.getCover());
				chatDinnerInfo.setMax_count(dinnerInfo.getMax_count());
				chatDinnerInfo.setMin_count(dinnerInfo.getMin_count());
				chatDinnerInfo.setJoin_count(dinnerInfo.getJoin_count());
				chatDinnerInfo.setPlace(dinnerInfo.getPlace_id());
				if (dinnerInfo.getPoint() != null
						&& dinnerInfo.getPoint().size() > 0) {
					Iterator<String> iterator = dinnerInfo.getPoint()
							.iterator();
					// Same comma join as in bindDinnerInfo. With no points, setPoint is never
					// called.
					String pointString = "";
					while (iterator.hasNext()) {
						final String p = iterator.next();
						pointString += p + ",";
					}
					chatDinnerInfo.setPoint(pointString.substring(0,
							pointString.length() - 1));
				}
				chatDinnerInfo.setCreated(true);
				intent.putExtra("chatDinnerInfo", chatDinnerInfo);
				intent.putExtra("isFirst", "true");
				startActivity(intent);
				// Closing this screen means going back from the detail screen skips the finished
				// draft.
				releaseDinnerActivity.finish();
			}
		}

	}

	/**
	 * Created in findViews on the activity's thread, so toasts posted from PriceCallback appear
	 * there. Only what 0 is handled, and it shows the price-change failure toast.
	 */
	private class ViewHandler extends Handler {
		ReleaseDinnerActivity releaseDinnerActivity;

		public ViewHandler(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(releaseDinnerActivity, "人均价格修改失败，请重新修改",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Reply to updatePrice. There are three outcomes: no event, the price matching what was typed,
	 * or a different price.
	 */
	private class PriceCallback extends RequestCallBack<String> {
		ReleaseDinnerActivity releaseDinnerActivity;

		public PriceCallback(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson;
			gson = ADUtils.getInstance().getGson();
			// This local dinnerInfo hides the activity field within this method.
			ReleaseDinnerResult dinnerInfo = gson.fromJson(responseInfo.result,
					ReleaseDinnerResult.class);

			ReleaseDinnerInfo info = dinnerInfo.getEvent();
			if (info == null) {
				// A missing event is reported the same way as a network failure, through message
				// 0.
				handler.sendEmptyMessage(0);
			} else if (info.getPrice().equals(pendingText)) {
				String countText = null;
				// min_count must be integer text. The value is capped at 10: "15" becomes "10",
				// while "4" stays "4".
				if (Integer.parseInt(info.getMin_count()) > 10) {
					countText = "10";
				} else {
					countText = info.getMin_count();
				}
				Date date = DateUtil.getAheadDate(
						DateUtil.getDate(pendingTime), 1);
				Date day = DateUtil.addDate(DateUtil.getModifyDate(date,
						Integer.parseInt(countText)));
				PublishEventUtils.getInstance().saveEvent(
						releaseDinnerActivity, info.getId(), pendingTime, day);

			} else {
				// The server's price differs from the typed one, so the screen is redrawn from the
				// server's copy. That also resets the edit box and pendingText.
				releaseDinnerActivity.dinnerInfo = info;

				bindDinnerInfo(info);
			}

		}

	}

	/**
	 * The wait-people popup's confirm button: the two counts it shows are sent as min_count and
	 * max_count, and the popup closes.
	 */
	private class WaitCountCallback implements View.OnClickListener {
		ReleaseDinnerActivity releaseDinnerActivity;

		public WaitCountCallback(ReleaseDinnerActivity releaseDinnerActivity) {
			this.releaseDinnerActivity = releaseDinnerActivity;
		}

		@Override
		public void onClick(View v) {
			Map<String, String> count = new HashMap<String, String>();
			// Appending "" turns the popup's counts into strings.
			count.put("min_count", waitPeoplePopWindow.getLessContent() + "");
			count.put("max_count", waitPeoplePopWindow.getMoreContent() + "");
			// The popup is closed before the request, so the reply redraws a screen without the
			// popup in front of it.
			waitPeoplePopWindow.dismiss();
			doSomething("", count);
		}

		public void doSomething(String status, Object value) {
			// Unchecked cast; value must be a Map<String, String> with both count keys.
			Map<String, String> map = (Map<String, String>) value;
			updateCount(map);

		}

	}

	/**
	 * The order matters. Views must be injected before bindDinnerInfo touches them, and dinnerInfo
	 * must already be set from the intent.
	 */
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_release_dinner);
		setTitleContent(R.drawable.ad_back, "饭局信息", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
		bindDinnerInfo(dinnerInfo);
		handler = new ViewHandler(this);
	}

	/**
	 * Each editor has its own request code: 1001 title, 1002 point, 1003 menu style, 1004 place,
	 * 1005 the cd screen, 1006 cover, 1007 address. onActivityResult relies on these codes.
	 */
	@Override
	@OnClick({ R.id.re_dinner_submit_text, R.id.title_back_layout,
			R.id.re_dinner_cs_layout, R.id.re_dinner_cover_layout,
			R.id.re_dinner_cd_layout, R.id.re_dinner_title_edit,
			R.id.re_dinner_title_add, R.id.re_dinner_point_edit,
			R.id.re_dinner_point_add, R.id.re_dinner_people_layout,
			R.id.re_dinner_place_layout, R.id.re_dinner_address_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		// Only reachable while bindDinnerInfo has left the button clickable.
		case R.id.re_dinner_submit_text:
			publishEvent();
			break;
		case R.id.title_back_layout:
			finish();
			break;
		case R.id.re_dinner_cover_layout:
			Intent intent1 = new Intent(this, DinnerEditCoverActivity.class);
			intent1.putExtra("menuInfo", dinnerInfo.getMenu_item());
			intent1.putExtra("eventId", dinnerInfo.getId());
			intent1.putExtra("fromCoverOrEnviron", true);
			startActivityForResult(intent1, 1006);
			break;
		case R.id.re_dinner_cs_layout:
			Intent intent2 = new Intent(this, DinnerEditCsActivity.class);
			intent2.putExtra("cs_select", dinnerInfo.getMenu_style());
			intent2.putExtra("eventId", dinnerInfo.getId());
			startActivityForResult(intent2, 1003);
			break;
		case R.id.re_dinner_cd_layout:
			Intent intent3 = new Intent(this, DinnerEditCdActivity.class);
			intent3.putExtra("cs_select", dinnerInfo.getMenu_style());
			intent3.putExtra("eventId", dinnerInfo.getId());
			startActivityForResult(intent3, 1005);
			break;
		case R.id.re_dinner_title_add:
		case R.id.re_dinner_title_edit:
			Intent intent4 = new Intent(this, DinnerEditTitleActivity.class);
			intent4.putExtra("eventId", dinnerInfo.getId());
			intent4.putExtra("eventTitle", dinnerInfo.getTitle());
			startActivityForResult(intent4, 1001);
			break;
		case R.id.re_dinner_point_add:
		case R.id.re_dinner_point_edit:
			Intent intent5 = new Intent(this, DinnerEditPointActivity.class);
			intent5.putExtra("point", dinnerInfo.getPoint());
			intent5.putExtra("eventId", dinnerInfo.getId());
			startActivityForResult(intent5, 1002);
			break;
		// Opens the count picker preset to the current counts. Its confirm button goes through
		// WaitCountCallback to updateCount.
		case R.id.re_dinner_people_layout:
			waitPeoplePopWindow = new WaitPeoplePopWindow(
					ReleaseDinnerActivity.this, dinnerInfo.getMin_count(),
					dinnerInfo.getMax_count(), new WaitCountCallback(this));

			waitPeoplePopWindow.showAtLocation(rootLayout,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.re_dinner_place_layout:
			Intent intent6 = new Intent(this, DinnerEditEnvironActivity.class);
			intent6.putExtra("fromFb", true);
			intent6.putExtra("placeId", dinnerInfo.getPlace_id());
			intent6.putExtra("eventId", dinnerInfo.getId());
			startActivityForResult(intent6, 1004);
			break;
		case R.id.re_dinner_address_layout:
			Intent intent7 = new Intent(this, DinnerEditAdressActivity.class);
			intent7.putExtra("addressId", dinnerInfo.getAddress_id());
			intent7.putExtra("eventId", dinnerInfo.getId());
			startActivityForResult(intent7, 1007);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1006:
		case 1007:
			if (resultCode == Activity.RESULT_OK) {
				editEvent(dinnerInfo.getId());
			}

			break;

		default:
			break;
		}
		// Request code 1005 is not in the case list, so it falls to default. It is refetched here
		// whatever the result code.
		if (requestCode == 1005)
			editEvent(dinnerInfo.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (getIntent() != null) {
			dinnerInfo = (ReleaseDinnerInfo) getIntent().getSerializableExtra(
					"dinnerInfo");
		}
		activity = this;
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (waitPeoplePopWindow != null && waitPeoplePopWindow.isShowing()) {
			waitPeoplePopWindow.dismiss();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
