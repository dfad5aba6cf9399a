/*
 * Runs on the UI thread after the user is removed from a group. It refreshes the unread badge, and
 * when tab 2 is current and a ConversationListFragment is cached, it calls initLoadingDialog on
 * it. Unlike the other refresh runnables, it catches any exception and logs it through EMLog, so
 * the exception does not propagate on the UI thread.
 */
package com.bridalia.youfan.fragment;

import com.easemob.util.EMLog;
import app.gartavik.ConversationListFragment;

/**
 * User removed from group runnable
 */
class UserRemovedRefreshRunnable implements Runnable {
    final GroupChangeListener groupChangeListener;

    UserRemovedRefreshRunnable(GroupChangeListener groupChangeListener) {
        this.groupChangeListener = groupChangeListener;
    }

    @Override
    public void run() {
        try {
            groupChangeListener.activity.updateUnreadBadge();
            if (groupChangeListener.activity.currentTab == 2
                    && MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName()) != null) {
                ConversationListFragment conversationListFragment = (ConversationListFragment)
                        MainFragmentActivity.fragmentCache.get(ConversationListFragment.class.getName());
                if (conversationListFragment != null) {
                    conversationListFragment.initLoadingDialog();
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, under the tag "MainFragmentActivity"; the
            // stack trace is not.
            EMLog.e("MainFragmentActivity", "refresh exception " + e.getMessage());
        }
    }
}
