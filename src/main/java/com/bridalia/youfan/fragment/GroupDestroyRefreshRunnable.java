/*
 * Runs on the UI thread when a group is destroyed. It refreshes the unread badge, and if tab 2 is
 * current and fragmentCache holds a ConversationListFragment under its class name, it calls
 * initLoadingDialog on that fragment.
 */
package com.bridalia.youfan.fragment;

import app.gartavik.ConversationListFragment;

class GroupDestroyRefreshRunnable implements Runnable {
    final GroupChangeListener groupChangeListener;

    GroupDestroyRefreshRunnable(GroupChangeListener groupChangeListener) {
        this.groupChangeListener = groupChangeListener;
    }

    @Override
    public void run() {
        groupChangeListener.activity.updateUnreadBadge();
        // On any other tab, or when no conversation list is cached, only the badge changes.
        if (groupChangeListener.activity.currentTab == 2
                && MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName()) != null) {
            ConversationListFragment conversationListFragment = (ConversationListFragment)
                    MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName());
            // The cache is read twice, so the cast result is null-checked before the call.
            if (conversationListFragment != null) {
                conversationListFragment.initLoadingDialog();
            }
        }
    }
}
