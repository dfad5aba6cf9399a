/*
 * Edits the user's food taboos and allergies text. The current value and the user id come from the
 * intent, and the value is copied into the input. Saving runs fillParams and then sends the text,
 * under the "requirement" key, to the user's resource; UserInfoModifyTaboosCallback handles the
 * reply.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModifyTaboos extends BaseActivity {

	@ViewInject(R.id.bt_save)
	private TextView saveButton;
	
	@ViewInject(R.id.tv_taboos_input)
	private EditText taboosInput;
	
	/**
	 * May be null when the intent has no "value"; the input then starts empty, and any non-empty
	 * text is treated as changed.
	 */
	private String originalValue;
	private String userId;
	
	Context context;
	
	private Operator requestOperator;
	
	private void bindIntentData(){
		Intent intent = getIntent();
		
		if(intent != null){
			originalValue = intent.getStringExtra("value");
			userId = intent.getStringExtra("userId");
			
			taboosInput.setText(StrUtils.isEmpty(originalValue) ? "" : originalValue);
		}
	}
	
	/**
	 * Three checks in order: non-empty, different from originalValue, at most 30 characters. The
	 * first one that fails shows its toast and returns false. For example, 30 characters pass and
	 * 31 are rejected.
	 */
	private boolean fillParams(Map params){
		String valueStr = taboosInput.getText().toString();
		if(StrUtils.isNotEmpty(valueStr)){
			if (!valueStr.equals(originalValue)) {
				if(valueStr.length() <= 30){
					// The form key "requirement" is not the same as this screen's name for the
					// data.
					params.put("requirement", valueStr);
					params.put("_method", "PATCH");
				}else{
					ToastUtil.show(this, "忌口和过敏信息不能超过30个字");
					return false;
				}
			} else {
				ToastUtil.show(this, "您未修改信息");
				return false;
			}
		}else{
			ToastUtil.show(this, "忌口和过敏不能为空");
			return false;
		}
		
		return true;
	}
	
	private void submitChange(){
		
		Map params = new HashMap();
		
		if(fillParams(params)){
			
			// Runs only when fillParams returned true, so only the request holds the filled map.
			requestOperator.operator("/users/" + userId, params, null, null,
					1, new UserInfoModifyTaboosCallback(this));
		}
	}
	
	@OnClick({R.id.bt_back, R.id.bt_save})
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_save:
			submitChange();
			break;
		}
		
	}

	@Override
	protected void findViews() {


	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_info_modify_taboos);
		
		setTitleContent(R.drawable.back, "忌口和过敏", View.VISIBLE);
        // Inject first: setFonts below needs taboosInput to be set.
        ViewUtils.inject(this);
        requestOperator = new Operator();
        
        FontsUtils.getInstance().setFonts(taboosInput);
        
	}

	@Override
	protected void setListeners() {
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		saveButton.setText("保存");
		
		context = this;
		
		// Fills the input from the intent once the views are injected.
		bindIntentData();
		
	}



}
