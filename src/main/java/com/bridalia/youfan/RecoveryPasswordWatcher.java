/*
 * Clears the new-password field of RecoveryPwdRestActivity and shows a toast whenever the typed
 * text contains a listed special character or whitespace.
 */
package com.bridalia.youfan;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.common.util.ToastUtil;

class RecoveryPasswordWatcher implements TextWatcher {

    final RecoveryPwdRestActivity activity;

    RecoveryPasswordWatcher(RecoveryPwdRestActivity activity) {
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
        // Clearing the field re-enters this method with empty text, which this check skips.
        if(s.length() > 0) {
            // The whole text is tested, and a match clears the whole field.
            String content = s.toString();
            // matches() needs the whole string, hence the outer .*, and (?s) lets them cross
            // newlines. Example: "abc 12" hits \s and is cleared, while "abc_12" passes.
            if(content.matches("(?s).*[*/\\~`!@#$%\\(\\)^&*?:<>|\"'\\s*].*")) {
                activity.newPasswordEdit.setText("");
                ToastUtil.show(activity.context, "密码请不要包含特殊字符，请重新输入");
            }
        }
    }

}
