/*
 * Edits one profile text field, the job or the nickname, picked by the "title" extra.
 * bindIntentData reads the field key, the current value and the user id from the launching intent,
 * then fills the title, label and input. On save, fillParams checks the text and builds the form,
 * and submitChange sends it to the user's resource while the progress dialog shows;
 * UserInfoModifyCallback gets the reply.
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

public class UserInfoModifyActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView titleText;
	
	@ViewInject(R.id.bt_save)
	private TextView saveButton;
	
	@ViewInject(R.id.text_label)
	private TextView label;
	
	@ViewInject(R.id.et_input)
	private EditText inputField;
	
	/**
	 * Field key from the intent, "job" or "name". It is also the request parameter name, so the
	 * form carries {"job": text} or {"name": text}.
	 */
	private String field;
	private String userId;
	/**
	 * Set to "" when the extra is missing, so fillParams always has a non-null value to compare
	 * against.
	 */
	private String originalValue;
	
	Context context;
	
	private Operator requestOperator;
	
	private void bindIntentData(){
		Intent intent = getIntent();
		
		if(intent != null){
		    FontsUtils.getInstance().setFonts(inputField);
			field = intent.getStringExtra("title");
			originalValue = intent.getStringExtra("value");
			if (StrUtils.isEmpty(originalValue)) {
				originalValue ="";

			}

			// Any key other than "job" or "name" leaves the title and label as initView and the
			// layout set them, and leaves the input empty.
			if(field.equals("job")){
				titleText.setText("修改职业");
				label.setText("职业");
                inputField.setText(originalValue);
			}else if(field.equals("name")){
				titleText.setText("修改昵称");
				label.setText("昵称");
                inputField.setText(originalValue);
			}
			userId = intent.getStringExtra("userId");
		}
	}
	
	/**
	 * Returns true only for text that is non-empty, differs from originalValue and is at most 10
	 * characters. For example, an unchanged "cook" or an 11-character input gets a toast and
	 * false, and params stays empty.
	 */
	private boolean fillParams(Map params){
		
		String valueStr = inputField.getText().toString();
		
		if(StrUtils.isNotEmpty(valueStr)){
			if (!valueStr.equals(originalValue)) {
				if(valueStr.length() <= 10){
					params.put(field, valueStr);
					// Sent as a form field so the server can handle the request as a PATCH.
					params.put("_method", "PATCH");
				}else{
					ToastUtil.show(this, (field.equals("job") ? "职业" : "昵称") + "不能超过10个字符");
					return false;
				}
			} else {
				ToastUtil.show(this, "您未修改信息");
				return false;
			}
		}else{
		    ToastUtil.show(this, (field.equals("job") ? "职业" : "昵称") + "不能为空");
		    return false;
		}
		
		return true;
	}

	private void submitChange(){
		
		Map params = new HashMap();
		
		if(fillParams(params)){
			// The dialog opens only after validation passes, so rejected input never shows it.
			mLdDialog.show();
			requestOperator.operator("/users/" + userId, params, null, null,
					1, new UserInfoModifyCallback(this));
		}
	}
	
	@OnClick({R.id.bt_save, R.id.bt_back})
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.bt_save:
            submitChange();
            break;
		case R.id.bt_back:
			finish();
			break;
	    
		}
		
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_info_modify);
		
		setTitleContent(R.drawable.back, "修改昵称", View.VISIBLE);
		requestOperator = new Operator();

		ViewUtils.inject(this);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// Must follow super.onCreate, because it writes to views that ViewUtils.inject fills in
		// initView.
		bindIntentData();
		
		saveButton.setText("保存");
	}

	

}
