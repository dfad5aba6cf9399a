/*
 * When run, ends the pull-to-refresh animation on the friend search result list, which it reaches
 * through its owning refresh listener.
 */
package com.bridalia.youfan.useractivity;

class FriendSearchRefreshCompleteRunnable
  implements Runnable
{
  final AddFriendRefreshListener owner;
  
  FriendSearchRefreshCompleteRunnable(AddFriendRefreshListener owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.activity.resultList.onRefreshComplete();
  }
}
