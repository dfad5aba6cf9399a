/*
 * Callback for the token unbind call. Both outcomes go through runOnUiThread before touching the
 * dialog: success only dismisses it, while an error also shows a failure toast. Progress updates
 * are ignored.
 */
package com.bridalia.youfan.useractivity;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

class UnbindTokenCallback implements EMCallBack {
    final UserInfoActivity activity;
    final ProgressDialog dialog;

    UnbindTokenCallback(UserInfoActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new UnbindFailedTask(this));
    }
}
