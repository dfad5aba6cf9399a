package com.bridalia.youfan.useractivity;

/**
 * Ends the pull-to-refresh state of the owning listener's activity.
 */
class RefreshCompleteRunnable2
  implements Runnable
{
  final AddFriendRefreshListener owner;
  
  RefreshCompleteRunnable2(AddFriendRefreshListener paramAddFriendRefreshListener)
  {
    this.owner = paramAddFriendRefreshListener;
  }
  
  public void run()
  {
    owner.activity.resultList.onRefreshComplete();
  }
}
