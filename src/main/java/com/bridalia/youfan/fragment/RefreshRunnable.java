/*
 * UI-thread refresh tied directly to the activity. It updates the unread badge, and when tab 2 is
 * current and a ConversationListFragment is cached in fragmentCache, it calls initLoadingDialog on
 * that fragment.
 */
package com.bridalia.youfan.fragment;

import app.gartavik.ConversationListFragment;

class RefreshRunnable implements Runnable {
    final MainFragmentActivity activity;

    RefreshRunnable(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadBadge();
        // On other tabs only the badge is updated.
        if (activity.currentTab == 2
                && MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName()) != null) {
            ConversationListFragment conversationListFragment = (ConversationListFragment)
                    MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName());
            // The cache is read again for the cast, so the value is checked for null before use.
            if (conversationListFragment != null) {
                conversationListFragment.initLoadingDialog();
            }
        }
    }
}
