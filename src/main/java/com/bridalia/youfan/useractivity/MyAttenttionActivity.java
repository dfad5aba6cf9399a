package com.bridalia.youfan.useractivity;

import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.bridalia.common.base.BaseActivity;

public class MyAttenttionActivity extends BaseActivity {

	@Override
	protected void findViews() {
		setContentView(2130903158);
		setTitleContent(2130837585, "我关注的Host", View.GONE);
		// Must follow setContentView, since injection looks up annotated views in the inflated
		// layout.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
