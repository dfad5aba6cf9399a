/*
 * A Timer task for InDinnerPartyActivity's payment countdown; each run posts a PayCountdownTick to
 * the UI thread, where the views are updated.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import java.util.TimerTask;

class PayCountdownTask extends TimerTask {
    final InDinnerPartyActivity activity;

    PayCountdownTask(InDinnerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new PayCountdownTick(this));
    }
}
