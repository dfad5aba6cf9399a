/*
 * Static guest-notice screen for a shared table: it shows a layout under a titled bar and finishes
 * when the back button is pressed.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

/**
 * 拼桌的客人须知
 */

public class TablePartyNoticeActivity extends BaseActivity{
    
	private Activity activity;


	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_party_notice);
		setTitleContent(R.drawable.back_icon, "客人须知", View.GONE);
		ViewUtils.inject(this);
		activity = this;
	}

	@Override
	protected void initView() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		
		}
		
	}

	@Override
	protected void setListeners() {
		
	}
}
