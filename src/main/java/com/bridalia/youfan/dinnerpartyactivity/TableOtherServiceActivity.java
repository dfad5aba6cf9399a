/*
 * Screen that lists extra services for one event. findViews inflates the layout, injects the four
 * text views and right away requests the services of the event named by the "eventId" intent
 * extra. OtherServiceCallback receives the reply. The back button closes the screen.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

/**
 * 桌上的其它信息
 */

public class TableOtherServiceActivity extends BaseActivity{

	@ViewInject(R.id.firstServiceView)
	TextView firstServiceView;
	
	@ViewInject(R.id.secondServiceView)
	TextView secondServiceView;
	
	@ViewInject(R.id.thirdServiceView)
	TextView thirdServiceView;
	
	@ViewInject(R.id.fourthServiceView)
	TextView fourthServiceView;
	
	private Operator requestOperator;
	

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_other_service);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.back_icon, "其它信息", View.GONE);
		requestOperator = new Operator();
		loadServices();
	}

	@Override
	protected void initView() {
		
	}
	
	private void loadServices(){
		Intent intent = getIntent();
		String eventId = intent.getStringExtra("eventId");
		// The event id goes straight into the path, so a missing extra puts "null" into the URL.
		requestOperator.operator("16/events/"+eventId+"/services" , null, null, null, 0, new OtherServiceCallback(this));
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
