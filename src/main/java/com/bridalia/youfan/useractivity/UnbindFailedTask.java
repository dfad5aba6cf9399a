/*
 * Runnable run on the UI thread when the device token unbind fails: it closes the progress dialog
 * and shows a short toast on the profile activity.
 */
package com.bridalia.youfan.useractivity;

import android.widget.Toast;

class UnbindFailedTask implements Runnable {
    final UnbindTokenCallback callback;

    UnbindFailedTask(UnbindTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        Toast.makeText(callback.activity, "unbind devicetokens failed",
                Toast.LENGTH_SHORT).show();
    }
}
