/*
 * Shows the results of a friend search by nickname. The first keyword arrives in the "content"
 * extra, is put into the search box and is searched at once. The search button or the box's key
 * listener can later replace it. requestSearch builds the request from the shared keyword and page
 * fields and hands the reply to SearchResultCallback. The list's item-click and refresh listeners
 * are each given this activity.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.ContactAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddFriendSearchResultActivity extends BaseActivity{
	@ViewInject(R.id.search_keyword)
	EditText searchInput; /** 搜索框 */
	@ViewInject(R.id.result_list)
	PullToRefreshListView resultList;/** 搜索结果列表 */
	@ViewInject(R.id.result_hint_text)
	TextView hintText; /** 无结果文字 */
	ContactAdapter adapter;/** 数据处理适配器 */
	private Operator operator; /** 数据提交 */
	ContactMember member;
	Activity activity;
	String keyword; /** 用户输入的搜索关键字 */
	ArrayList results = new ArrayList(); /** 搜索结果 */
	Handler handler = new Handler();
	/**
	 * Page sent by requestSearch. It starts at 1 and is set back to 1 whenever a new keyword is
	 * searched from the button.
	 */
	int page = 1;
	
	@Override
	@OnClick({R.id.back_btn, R.id.search_btn})
	public void onClick(View v) {
		switch (v.getId()) {
		//--------------------------搜索按钮--------------------//
			case R.id.search_btn:
				String searchContent = searchInput.getText().toString();
				// An empty entry only shows a toast, and the previous keyword, page and results
				// stay as they were.
				if(StrUtils.isEmpty(searchContent)){
					ToastUtil.show(this, "请输入昵称");
					return;
				}
				keyword = searchContent;
				page = 1;
				requestSearch();
			break;
			case R.id.back_btn:
				finish();
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.add_friend_search_result);
		setTitleContent(R.drawable.back_btn, "添加好友", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
		searchInput.setOnKeyListener(new AddFriendSearchKeyListener(this));
	}
	
	@Override
	protected void setListeners() {
		resultList.setOnItemClickListener(new ContactSearchItemClickListener(this));
		resultList.setOnRefreshListener(new AddFriendRefreshListener(this));
	}

	@Override
	protected void initView() {
		resultList.setMode(Mode.BOTH);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The keyword is read before super.onCreate, and searchInput is only written after
		// super.onCreate returns.
		if(getIntent() != null){
			keyword = getIntent().getStringExtra("content");
		}
		super.onCreate(savedInstanceState);
		searchInput.setText(keyword);
		activity = this;
		requestSearch();
	}
	
	/*
	 * 按当前关键字和页码请求搜索结果，点击搜索按钮时也会调用
	 */
	void requestSearch(){
		mLdDialog.show();
		// The keyword is URL-encoded so spaces and non-ASCII nicknames stay intact in the query.
		// For example, keyword "a b" on page 2 gives 12/users/searchFriend?nickName=a+b&page=2.
		String url = "12/users/searchFriend?nickName=" + URLEncoder.encode(keyword)+"&page="+page;
		operator.operator(url, null, null, null, 0 ,new SearchResultCallback(this));
	}
}
