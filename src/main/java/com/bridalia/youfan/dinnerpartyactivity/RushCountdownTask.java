/*
 * Ticks a countdown once per second through countdownHandler, reposting itself while rushTime
 * exceeds 1. Starting from 3 it shows 2, then 1, and one tick later it hides the rush layout and
 * shows the reserve button.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class RushCountdownTask implements Runnable
{
    final DinnerPartyInfoActivity activity;

    RushCountdownTask(DinnerPartyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.rushTime > 1L)
        {
            activity.rushTime = activity.rushTime - 1L;
            activity.updateCountdown(activity.rushTime);
            activity.countdownHandler.postDelayed(this, 1000L);
            return;
        } else
        {
            activity.rushLayout.setVisibility(View.GONE);
            activity.reserveButton.setText("\u6211\u8981\u62A2\u8D2D");
            activity.reserveButton.setVisibility(View.VISIBLE);
            activity.countdownHandler.removeCallbacks(this);
            return;
        }
    }
}
