/*
 * Button handler for the conflict dialog. It closes the dialog, clears conflictDialogBuilder,
 * removes the stored login user, and resets two preference flags. It then opens LoginActivity for
 * a result with request code 100 and switches to the chat tab.
 */
package com.bridalia.youfan.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    LogoutDialogListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.conflictDialogBuilder = null;
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login user is removed before LoginActivity starts, so that screen begins with no
        // stored user.
        HXPreferenceUtils.getInstance().removeLoginUser();
        HXPreferenceUtils.getInstance().setIsHostUI(false);
        HXPreferenceUtils.getInstance().setYoumengEnalbe(true);
        activity.startActivityForResult(intent, 100);
        activity.selectTab(R.id.action_chat);
    }
}
