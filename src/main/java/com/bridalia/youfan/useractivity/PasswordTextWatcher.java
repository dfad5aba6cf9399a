/*
 * After each edit, checks the text and, if it holds any listed special character or any
 * whitespace, clears the new-password field and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.common.util.ToastUtil;

class PasswordTextWatcher implements TextWatcher {
	final UserModifyPassWordActivity activity;

	PasswordTextWatcher(UserModifyPassWordActivity uActivity) {
		this.activity = uActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int len = editable.length();
		// Empty text is skipped. For example, "abc 1" matches through its space and is cleared,
		// while "abc1" passes.
		if (len > 0) {
			// The whole text is checked. A match against the character class clears the whole
			// new-password field.
			String string = editable.toString();
			
			String pattern = "(?s).*[*/\\~`!@#$%\\(\\)^&*?:<>|\"'\\s*].*";
			if (string.matches(pattern)) {
				activity.newPasswordInput.setText("");
				ToastUtil.show(activity.context,"密码请不要包含特殊字符，请重新输入");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
