/*
 * Drives pull-to-refresh on CommentInfoActivity's comment list. Each pull direction first checks
 * connectivity. When offline it posts a runnable to end the refresh and shows a network hint;
 * otherwise it asks the activity to load comments for hostId.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class CommentRefreshListener implements OnRefreshListener2{
    CommentInfoActivity activity;

    CommentRefreshListener(CommentInfoActivity a){
        activity = a;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if(!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())){
            activity.handler.post(new ListRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        }else{
            activity.loadComments(activity.hostId, 1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())){
            activity.handler.post(new RefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        }else{
            // Pulling down reloads with 1 as the second argument, while pulling up passes the
            // activity's userSourceType instead.
            activity.loadComments(activity.hostId, activity.userSourceType);
        }
    }
}
