/*
 * Button handler for the account-removed dialog. It closes the dialog, clears
 * removedDialogBuilder, removes the stored login user, and starts LoginActivity. Unlike
 * LogoutDialogListener, it resets no preference flags and does not wait for a result.
 */
package com.bridalia.youfan.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.LoginActivity;

class SimpleLogoutListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    SimpleLogoutListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removedDialogBuilder = null;
        HXPreferenceUtils.getInstance().removeLoginUser();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
