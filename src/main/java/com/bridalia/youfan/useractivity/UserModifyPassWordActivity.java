/*
 * Lets the logged-in user change their password. On save the keyboard is hidden, fillParams checks
 * the current, new and confirm fields in that order and builds the form, and submitPassword posts
 * it to the update_password endpoint. A progress dialog shows, and PasswordModifyCallback gets the
 * reply. All view setup happens in findViews, including a PasswordTextWatcher on the new-password
 * field.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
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
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyPassWordActivity extends BaseActivity {

	@ViewInject(R.id.bt_save)
	private TextView submitButton;
	
	@ViewInject(R.id.et_input_current_password)
	private EditText currentPasswordInput;
	
	@ViewInject(R.id.et_input_new_password)
	EditText newPasswordInput;
	
	@ViewInject(R.id.et_input_confirm_password)
	private EditText confirmPasswordInput;
	
	private Operator requestOperator;
	
	Context context;
	
	private void submitPassword(){
		Map params = new HashMap();
		
		if(fillParams(params)){
			
			// Shown only after validation succeeds.
			mLdDialog.show();
			
			requestOperator.operator("/users/update_password", params, null, null,
					1, new PasswordModifyCallback(this));
		}
	}
	
	/**
	 * Three full-string matches must all succeed: 6 to 16 ASCII letters or digits only, at least
	 * one digit, and at least one letter. For example, "abc123" passes, "abcdef" lacks a digit,
	 * "ab12" is too short, and "abc_123" fails on the underscore.
	 */
	private boolean isValidPassword(String password){
		
		// matches() is applied to the whole string, so any character outside letters and digits
		// fails this pattern.
		Pattern lengthPattern = Pattern.compile("[\\da-zA-Z]{6,16}");
		Pattern digitPattern = Pattern.compile(".*\\d.*");
		Pattern letterPattern = Pattern.compile(".*[a-zA-Z].*");
		
		Matcher lengthMatch = lengthPattern.matcher(password);
		Matcher digitMatch = digitPattern.matcher(password);
		Matcher letterMatch = letterPattern.matcher(password);
		
		return digitMatch.matches() && letterMatch.matches() && lengthMatch.matches();
	}
	
	/**
	 * Stops at the first failing check and shows that one toast. current_password is put into
	 * params early, but the caller sends params only when this returns true, so a partial form is
	 * never sent. On success the map holds current_password, new_password and user_id.
	 */
	private boolean fillParams(Map params){
		boolean result = false;
		
		String currentPasswordStr = currentPasswordInput.getText().toString();
		if(StrUtils.isNotEmpty(currentPasswordStr)){
			params.put("current_password", currentPasswordStr);
		}else{
		    ToastUtil.show(this, "当前密码不能为空");
		    return false;
		}
		String newPasswordStr = newPasswordInput.getText().toString();
		if(StrUtils.isNotEmpty(newPasswordStr)){
			if(!isValidPassword(newPasswordStr)){
				// result stays false here, so the method returns false after this toast.
				ToastUtil.show(this, "密码请设为6-16位字母和数字的组合");			
			}else{
				String confirmPasswordStr = confirmPasswordInput.getText().toString();
				if(StrUtils.isNotEmpty(confirmPasswordInput)){
					if(!confirmPasswordStr.equals(newPasswordStr)){
						ToastUtil.show(this, "重复密码不正确");
					}else{
						params.put("new_password", newPasswordStr);
						// The user id comes from stored login state, not from the intent.
						params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
						result = true;
					}
				}else{
					ToastUtil.show(this, "重复密码不能为空");
				}
			}
		}else{
			ToastUtil.show(this, "新密码不能为空");	
		}
		
		return result;
	}
	

	@OnClick({R.id.bt_back, R.id.bt_save})
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_save:
			// The keyboard is hidden before validation, so any toast is not covered by it.
			hideKeyboard();
			submitPassword();
			break;
			
		}
		
	}

	@Override
	protected void findViews() {
        setContentView(R.layout.activity_user_modify_password);
		
		setTitleContent(R.drawable.back, "修改密码", View.VISIBLE);
		
		ViewUtils.inject(this);

		requestOperator = new Operator();
		
		submitButton.setText("完成");
		
		FontsUtils.getInstance().setFonts(currentPasswordInput);
		FontsUtils.getInstance().setFonts(newPasswordInput);
		FontsUtils.getInstance().setFonts(confirmPasswordInput);
		
		// Attached after injection, because newPasswordInput is null until then.
		newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only the context is recorded here; the views are set up in findViews.
		context = this;
		
	}



}
