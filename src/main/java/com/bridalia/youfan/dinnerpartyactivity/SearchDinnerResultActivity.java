/*
 * Lists events in a city that match a tag, in a pull-to-refresh list that can be pulled from
 * either end. loadResults builds the search URL from the city, tag and page fields, adds the user
 * id when logged in, and passes the reply to EventListCallback. onResume repeats the current
 * search. The row-action helpers are here too: favourites, following a host, login and table
 * details.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.EventListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchDinnerResultActivity extends BaseActivity {

	EventListAdapter resultAdapter;
	@ViewInject(R.id.keyword_input) EditText keywordInput;
    @ViewInject(R.id.result_list) PullToRefreshListView resultList;
	@ViewInject(R.id.result_hint) TextView resultHint;
	
    private Operator requestOperator;
    Activity activity;
    ScaleAnimation scaleAnimation;
    
	Handler handler = new Handler();
	
	/**
	 * Unlike the order list, the page is not reset on resume, so the last requested page is
	 * fetched again.
	 */
	int page = 1;
	String city = "";
	String searchTag = "";
	
	final Event updateFavorite(Event event, boolean flag, String count) {
		// Only the exact status FINISH sets the flag; any other status, including null, clears it.
		if("FINISH".equals(event.getStatus())) {
			event.setFlag(true);
		} else {
			event.setFlag(false);
		}
		// The count is stored as given in both branches; only the favourite marker differs, and it
		// is the string true or false.
		if (flag) {
			event.setFavorites_count(count);
    		event.setFavorite_is_exist("true");
		} else {
			event.setFavorites_count(count);
    		event.setFavorite_is_exist("false");
		}
		return event;
	}
	
	void loginForResult(int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	
   /**
    * 收藏取消收藏接口
    */
   final void toggleFavorite(ImageView btn, Event event, int actionType, int position) {
       // Uses its own Operator rather than requestOperator. actionType and position are only
       // passed through to SearchResultFavoriteCallback.
       Map map = new HashMap();
       // The body is the same for adding and removing: just the logged-in user id and the event
       // id.
       map.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
       map.put("event_id", event.getId());

       new Operator().operator("/favorites", map, null, null, 1, new SearchResultFavoriteCallback(this, event, position, btn, actionType));
   }
	
	void openTableInfo(Event event) {
		if (event != null) {
			Intent intent = new Intent(this, DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", event.getId());
			// Request code 8888 tags the result coming back from the table details screen; a null
			// event opens nothing.
			startActivityForResult(intent, 8888);
		}
	}
	
	void followHost(Event event, int position) {
		mLdDialog.show();
		// Both ids travel in the query string, and the loading dialog is shown before the request.
		requestOperator.operator("16/hosts/attention?user_id=" + HXPreferenceUtils.getInstance().getLoginUserId() + "&host_id=" + event.getHost_id(), null, null, null, 1, new FollowCallback(this, event));
	}
	
	void saveSearchHistory(String searchTag) {
		Set<String> historySet = HXPreferenceUtils.getInstance().getSearchHistory();
		boolean contained = false;
		for(String tag : historySet) {
			contained = tag.equals(searchTag) ? true : contained;
		}
		if (!contained) {
			historySet.add(searchTag);
		}
		HXPreferenceUtils.getInstance().setSearchHistory(historySet);
	}
	
	void loadResults(String city, String searchTag) {
        if(city != null && !"".equals(city)) {
            // The parameters shadow the fields, so only the local copies are encoded and the
            // stored values stay raw for the next call. URLEncoder form-encodes with the default
            // charset, so hot pot becomes hot+pot; a null value is appended as the text null.
            city = URLEncoder.encode(city);
        }

        if(searchTag != null && !"".equals(searchTag)) {
            searchTag = URLEncoder.encode(searchTag);
        }
		String requestUrl;
		if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
			// For example, page 1, city Paris, tag wine and user 7 give
			// 16/search?page=1&city=Paris&user_id=7&tag=wine; when logged out the user_id pair is
			// dropped.
			requestUrl = "16/search?page=" + page + "&city=" + city + "&user_id=" + HXPreferenceUtils.getInstance().getLoginUserId() + "&tag=" + searchTag;
		} else {
			requestUrl = "16/search?page=" + page + "&city=" + city + "&tag=" + searchTag;
		}
		mLdDialog.show();
		requestOperator.operator(requestUrl, null, null, null, 0, new EventListCallback(this));
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.search_result_actvity);
		ViewUtils.inject(this);
        requestOperator = new Operator();
        if (getIntent() != null) {
        	city = getIntent().getStringExtra("city");
        	searchTag = getIntent().getStringExtra("tag");
        	keywordInput.setText(searchTag);
        }
	}

	@Override
	protected void initView() {
		resultList.setMode(Mode.BOTH);
		scaleAnimation = new ScaleAnimation(0.5f, 1.4f, 0.5f, 1.4f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	}

	@OnClick({ R.id.back_layout, R.id.cancel_search, R.id.search_result_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.search_result_btn:
			String searchKeyword = keywordInput.getText().toString();
			if (StrUtils.isEmpty(searchKeyword)) {
				ToastUtil.show(this, "请输入搜索内容");
			} else {
				// Storing the keyword in the field makes later reloads, including the one in
				// onResume, use it.
				searchTag = searchKeyword;
				saveSearchHistory(searchTag);
				loadResults(city, searchTag);
			}
			break;
		case R.id.cancel_search:
			keywordInput.setText("");
			break;
		}
	}
	
	@Override
	protected void setListeners() {
		
        keywordInput.setOnKeyListener(new SearchResultKeyListener(this));
        resultList.setOnRefreshListener(new RefreshListener(this));
		resultList.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on every return, for example after login or table
		// details.
		loadResults(city, searchTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
