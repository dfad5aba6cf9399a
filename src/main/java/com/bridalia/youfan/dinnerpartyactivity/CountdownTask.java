/*
 * Forwards each timer tick to CountdownTick on the UI thread, because TimerTask.run executes on
 * the timer's own thread.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PurchaseSuccessActivity activity;

    CountdownTask(PurchaseSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTick(this));
    }
}
