/*
 * Entry screen for adding friends, either by nickname search or from phone contacts. A non-empty
 * nickname from the search icon or the search text is sent as "content" to
 * AddFriendSearchResultActivity. The key listener set in setListeners is also given this activity.
 * The phone-contacts button picks its target from the telephone-enable preference:
 * TelephoneFriendListActivity once enabled, otherwise AddTelephoneEnableActivity, which sets that
 * preference.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

//=============================添加好友页面===========================================//
public class AddTelephoneFriendActivity extends BaseActivity{
	@ViewInject(R.id.nickname_keyword)
	EditText keywordInput;/** 昵称输入框 */
	Context context;
	private Operator operator;
	@Override
	@OnClick({R.id.back_btn, R.id.search_icon, R.id.add_telephone_friend, R.id.nickname_search_text})
	public void onClick(View v) {
		switch (v.getId()) {
		//---------------------------------按昵称搜索好友--------------------------------//
		case R.id.search_icon:case R.id.nickname_search_text:
			
			// The text is passed on as typed. Empty input stops with a toast and opens no screen.
			String searchContent = keywordInput.getText().toString();
			if(StrUtils.isEmpty(searchContent)){
				ToastUtil.show(this, "请输入昵称");
				return;
			}
			Intent intent = new Intent(AddTelephoneFriendActivity.this, AddFriendSearchResultActivity.class);
			intent.putExtra("content", searchContent);
			startActivity(intent);
			break;
		//---------------------------------添加手机联系人--------------------------------//
		case R.id.add_telephone_friend:
			// This screen is not finished on either branch, so pressing back returns here.
			if(HXPreferenceUtils.getInstance().getTelephoneEnable()){
				startActivity(new Intent(AddTelephoneFriendActivity.this, TelephoneFriendListActivity.class));
			}else{
				startActivity(new Intent(AddTelephoneFriendActivity.this, AddTelephoneEnableActivity.class));
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.add_telephone_friend);
		setTitleContent(R.drawable.back_btn, "添加好友", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}
	
	@Override
	protected void setListeners() {
		keywordInput.setOnKeyListener(new NicknameSearchKeyListener(this));
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
