/*
 * Lets the user pick a place's space type from a list. The current choice ("space") and the
 * options ("spaces") are read from the intent before super.onCreate. MenuStyleAdapter is given
 * both, and a SpaceItemClickListener bound to this activity receives list taps. submitSpace is
 * final and package-visible. It sends a value as the space query parameter on the place path, with
 * a SpaceSubmitCallback for the reply.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import adapter.MenuStyleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 环境空间
 */
public class EditEnvironSpaceActivity extends BaseActivity{
	@ViewInject(R.id.space_list)
	private ListView spaceList;
	
	MenuStyleAdapter adapter;
	private Operator operator;
	Activity activity;
	private ArrayList<String> spaces=new ArrayList<String>();
	private String selectedSpace="";
	/**
	 * For example, host 5, place 9 and space "Private Room" give
	 * /hosts/5/places/9?space=Private+Room. The Operator is recreated if it is null.
	 */
	final void submitSpace(String space){
		String placeId=getIntent().getStringExtra("placeId");
		String path="/hosts/"+HXPreferenceUtils.getInstance().getLoginHostId()+"/places/"+placeId+
				"?space="+URLEncoder.encode(space);
		if(operator==null){
			operator=new Operator();
		}
		operator.operator(path, null, null, null, 7, new SpaceSubmitCallback(this));
	}
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_new_option_layout);
		setTitleContent(R.drawable.yellow, "空间类型", View.GONE);
		ViewUtils.inject(this);
		operator=new Operator();
	}

	@Override
	protected void initView() {
		// The adapter is built here from the values read in onCreate, so it sees the intent's
		// choice and options rather than the field defaults.
		adapter=new MenuStyleAdapter(selectedSpace, spaces, activity, spaceList);
		spaceList.setAdapter(adapter);
		spaceList.setOnItemClickListener(new SpaceItemClickListener(this));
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
		// The save label is bound but this case performs no action.
		case R.id.right_text:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		activity=this;
		if(getIntent()!=null){
			// getStringExtra and getStringArrayListExtra return null for absent keys. In that case
			// they replace the "" and empty-list defaults set on the fields.
			selectedSpace=getIntent().getStringExtra("space");
			spaces=getIntent().getStringArrayListExtra("spaces");
		}
		super.onCreate(arg0);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
