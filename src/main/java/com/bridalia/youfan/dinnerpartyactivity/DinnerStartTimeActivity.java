/*
 * Shows the start-time layout under a titled header with a save label. The only click handled is
 * the back image, which finishes the activity. Clicks on pop_layout reach onClick but match no
 * case in the switch.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

public class DinnerStartTimeActivity extends BaseActivity {
	private Activity activity;
	private Operator operator;
	private Handler handler=new Handler();
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_start_time);
		setTitleContent(R.drawable.yellow, "开饭时间", "保存");
		ViewUtils.inject(this);
		operator=new Operator();
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	@OnClick({R.id.back_image,R.id.pop_layout})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(getIntent()!=null){
			
		}
		
	     super.onCreate(savedInstanceState);
             activity=this;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
