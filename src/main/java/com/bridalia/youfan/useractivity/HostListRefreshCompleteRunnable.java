/*
 * Ends the pull-to-refresh indicator on UserAttentionHostActivity's list; it is posted through the
 * activity's handler instead of being called inline.
 */
package com.bridalia.youfan.useractivity;

class HostListRefreshCompleteRunnable implements Runnable
{
    final HostListRefreshListener listener;

    HostListRefreshCompleteRunnable( HostListRefreshListener hostlistrefreshlistener )
    {
        listener = hostlistrefreshlistener;
    }

    public void run()
    {
        listener.activity.attentionListView.onRefreshComplete();
    }
}
