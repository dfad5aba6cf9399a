/*
 * Search entry screen that reloads hot tags whenever it resumes. On search it records the keyword
 * in the stored history, passes it with the city to SearchDinnerResultActivity, and then closes.
 * The city comes from the caller's city extra and is forwarded unchanged, even when null. Key
 * presses in the input go to SearchKeyListener, and the hot-tag reply goes to
 * SearchHistoryCallback.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import adapters.MixedAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.Set;

public class SearchDinnerActivity extends BaseActivity {

	MixedAdapter hotTagAdapter;
	@ViewInject(R.id.search_input) EditText searchInput;
    @ViewInject(R.id.hot_tag_list) ListView hotTagList;
    
    private Operator requestOperator;
    String cityName;
    
    MyDialog popupDialog;
    View headerView;
    Activity activity;
    
    ArrayList hotTags = new ArrayList();
    
	private void loadHotTags() {
		mLdDialog.show();
		// Sent with no parameters or headers; the whole reply goes to SearchHistoryCallback built
		// on this activity.
		requestOperator.operator("16/hottags", null, null, null, 0, new SearchHistoryCallback(this));
	}
	
	final void saveSearchHistory(String searchTag) {
		// Reads the stored set, adds the keyword only if no entry equals it exactly, and writes
		// the set back. A repeated search for pasta therefore leaves the history contents as they
		// were.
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

	@Override
	protected void findViews() {
		setContentView(R.layout.search_dinner_layout);
		ViewUtils.inject(this);
        requestOperator = new Operator();
        if (getIntent() != null) {
        	cityName = getIntent().getStringExtra("city");
        }
	}

	@Override
	protected void initView() {
	}

	@OnClick({ R.id.search_btn, R.id.cancel_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			String searchTag = searchInput.getText().toString();
			// An empty keyword only shows a toast; nothing is saved and the screen stays open.
			if (StrUtils.isEmpty(searchTag)) {
				ToastUtil.show(this, "请输入搜索内容");
			} else {
				saveSearchHistory(searchTag);
				// Uses the activity field set in onCreate; finishing afterwards means going back
				// from the results skips this screen.
				Intent intent = new Intent(activity, SearchDinnerResultActivity.class);
				intent.putExtra("tag", searchTag);
				intent.putExtra("city", cityName);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.cancel_btn:
			finish();
			break;
		}
	}

	@Override
	protected void setListeners() {
        searchInput.setOnKeyListener(new SearchKeyListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 加载热门标签
		loadHotTags();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
