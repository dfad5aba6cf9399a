/*
 * Reacts to chat connection changes. On connect it starts a background thread that delivers
 * pending events, but only once both groups and contacts are synced with the server; otherwise it
 * fetches groups if they are the part not yet synced. On disconnect it hands the error code to
 * DisconnectRunnable on the UI thread.
 */
package com.bridalia.youfan.fragment;

import com.easemob.EMConnectionListener;
import com.easemob.applib.controller.HXSDKHelper;
import com.bridalia.youfan.R;

public class ChatConnectionListener implements EMConnectionListener {
    final MainFragmentActivity activity;

    public ChatConnectionListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
        boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();

        if (groupSynced && contactSynced) {
            // Event delivery runs on its own NotifyEventsThread, so this callback returns without
            // waiting for it.
            NotifyEventsThread notifyThread = new NotifyEventsThread(this);
            notifyThread.start();
        } else {
            // When only contacts are unsynced, nothing is fetched and no events are delivered
            // here.
            if (!groupSynced) {
                MainFragmentActivity.fetchGroups();
            }
        }
    }

    @Override
    public void onDisconnected(final int error) {
        activity.getResources().getString(R.string.the_current_login);
        activity.getResources().getString(R.string.connect_conflict);
        // The dialogs shown for a disconnect touch views, so they are posted to the activity's UI
        // thread.
        activity.runOnUiThread(new DisconnectRunnable(this, error));
    }
}
