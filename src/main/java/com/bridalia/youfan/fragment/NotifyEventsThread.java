/*
 * Background thread that tells the chat helper to start delivering received events.
 * ChatConnectionListener starts it once groups and contacts are both synced.
 */
package com.bridalia.youfan.fragment;

import com.easemob.applib.controller.HXSDKHelper;

class NotifyEventsThread extends Thread {
    final ChatConnectionListener connectionListener;

    NotifyEventsThread(ChatConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        HXSDKHelper.getInstance().notifyForRecevingEvents();
    }
}
