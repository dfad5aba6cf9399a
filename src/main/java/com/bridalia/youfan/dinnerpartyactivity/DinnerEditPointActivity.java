/*
 * Edits an event's highlight points. The current points arrive as the "point" string-list extra
 * and are shown in a ListView through PointListAdapter, with an add-footer below them. On save,
 * the non-empty entries are joined with "-" and sent as one URL-encoded query parameter on the
 * event's path for the logged-in host. The reply goes to an AddressRefreshListener bound to this
 * activity. Each time the screen resumes, a delayed message is queued on a PointResultHandler
 * created in findViews.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.PointListAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.DinnerEditPointPopWindow;
import com.bridalia.youfan.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DinnerEditPointActivity extends BaseActivity{
	@ViewInject(R.id.point_list)
	private ListView pointList;
	@ViewInject(R.id.content)
	LinearLayout contentLayout;
	private Operator operator;
	private Handler handler;
	private ArrayList<String> points=new ArrayList<String>();
	PointListAdapter adapter;
	DinnerEditPointPopWindow popWindow;
	Activity activity;
	/**
	 * The path is built from the logged-in host id and the "eventId" extra. For example, host 12,
	 * event 34 and point "a-b" give /publish/hosts/12/events/34?point=a-b, because URLEncoder
	 * leaves "-" unchanged. The Operator is recreated here if it is missing.
	 */
	private void submitPoint(String point){
		String eventId=getIntent().getStringExtra("eventId");
		String path="/publish/hosts/"+HXPreferenceUtils.getInstance().getLoginHostId()+"/events/"
		+eventId+"?point="+URLEncoder.encode(point);
		if(operator==null){
			operator=new Operator();
		}
		operator.operator(path, null, null, null, 7, new AddressRefreshListener(this));
	}
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_edit_point);
		setTitleContent(R.drawable.yellow, "饭局亮点", "保存");
		ViewUtils.inject(this);
		operator=new Operator();
		handler=new PointResultHandler(this);
	}


	@Override
	protected void initView() {
		if(getIntent()!=null){
			points.clear();
			// The list is cleared first so that a repeated initView does not duplicate the points.
			// The blank entry appended after the copied extras is one that the save handler later
			// skips, since it drops empty strings.
			points.addAll(getIntent().getStringArrayListExtra("point"));
			points.add("");
			adapter=new PointListAdapter(points, activity, pointList);
			// The footer is added only when the list has none, so a second initView does not stack
			// another add row. It is attached before setAdapter, which ListView requires on older
			// Android versions.
			if(pointList.getFooterViewsCount()<=0){
				View view=LayoutInflater.from(activity).inflate(R.layout.point_add_footer_layout, null);
				TextView addView=(TextView) view.findViewById(R.id.add_point_text);
				addView.setOnClickListener(new PointAddClickListener(this));
				pointList.addFooterView(view);
			}
			pointList.setAdapter(adapter);
		}
	}


	@Override
	protected void setListeners() {
		
	}

	@Override
	@OnClick({R.id.back_image,R.id.right_text})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			finish();
			break;
		case R.id.right_text:
			// Every non-empty entry is followed by "-". For example, ["a","","b",""] builds
			// "a-b-", which becomes "a-b" below. If every entry is empty, no request is made.
			ArrayList<String> list=adapter.getItems();
			String address="";
			for(String str:list){
				if(!str.equals("")){
					address+=str+"-";
				}
			}
			// drop the trailing "-" separator, if any point was entered
			String postStr=address.length()>0?address.substring(0,address.length()-1):"";
			if(!postStr.equals("")){
				submitPoint(postStr);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		// activity is assigned before super.onCreate because initView hands it to the adapter and
		// to LayoutInflater. It is therefore already set if the base class's onCreate runs
		// initView.
		activity=this;
		super.onCreate(arg0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh Message with what 1001 is posted 500 ms after every resume. It depends on
		// handler having been created in findViews before onResume runs.
		Message msg=new Message();
		msg.what=1001;
		handler.sendMessageDelayed(msg, 500);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While popWindow is showing, any key only dismisses it and returns false without reaching
		// the superclass, so back does not close the screen in that case.
		if(popWindow != null && popWindow.isShowing()){
			popWindow.dismiss();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
