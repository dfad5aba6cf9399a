/*
 * Clears the sign-up password field and shows a toast whenever the typed text contains a listed
 * special character or whitespace, the same rule the recovery screen's watcher applies.
 */
package com.bridalia.youfan;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.common.util.ToastUtil;

class RegisterPasswordWatcher implements TextWatcher {
		
		final RegisterActivity activity;
		
		RegisterPasswordWatcher(RegisterActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing re-enters this method with empty text, which this check skips; for example
			// "ab c1" hits \s and is wiped.
			if(s.length() > 0){
				// Every character of the text is checked.
				String content = s.toString();
				if(content.matches("(?s).*[*/\\~`!@#$%\\(\\)^&*?:<>|\"'\\s*].*")){
					activity.passwordInput.setText("");
					ToastUtil.show(activity.context, "密码请不要包含特殊字符，请重新输入");
				}
			}
		}
		
	}
