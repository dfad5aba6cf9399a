/*
 * Runnable posted to the UI thread after a successful token unbind; it closes the callback's
 * progress dialog.
 */
package com.bridalia.youfan.useractivity;

class DismissDialogTask implements Runnable {
    final UnbindTokenCallback callback;

    DismissDialogTask(UnbindTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
    }
}
