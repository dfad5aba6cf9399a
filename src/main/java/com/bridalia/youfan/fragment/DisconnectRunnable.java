/*
 * Runs on the UI thread after a chat disconnect and opens the activity dialog that matches the
 * error code. Only two codes are handled; any other code shows nothing.
 */
package com.bridalia.youfan.fragment;

class DisconnectRunnable implements Runnable {
    final ChatConnectionListener connectionListener;
    final int error;

    DisconnectRunnable(ChatConnectionListener connectionListener, int error) {
        this.connectionListener = connectionListener;
        this.error = error;
    }

    @Override
    public void run() {
        // -1023: account removed, -1014: logged in elsewhere
        if (error == -1023) {
            connectionListener.activity.showAccountRemovedDialog();
        } else if (error == -1014) {
            connectionListener.activity.showConflictDialog();
        }
    }
}
