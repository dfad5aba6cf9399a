package com.bridalia.youfan;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.common.util.ToastUtil;

/**
 * The whole text is checked, and a match clears the whole field. Clearing fires
 * this again with length 0, which the length check skips.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Matches text containing any of the listed symbols or any whitespace.
            if (s.toString().matches("(?s).*[*/\\~`!@#$%\\(\\)^&*?:<>|\"'\\s*].*")) {
                activity.passwordInput.setText("");
                ToastUtil.show(activity.context, "密码请不要包含特殊字符，请重新输入");
            }
        }
    }
}
