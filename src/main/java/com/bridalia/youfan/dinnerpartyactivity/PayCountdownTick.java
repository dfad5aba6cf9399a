/*
 * Each UI-thread tick lowers remainingSeconds by one and writes the two parts from formatTime into
 * detailText and noticeText. Once the count drops below zero, it hides paymentLayout and cancels
 * countdownTimer.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class PayCountdownTick implements Runnable {
    final PayCountdownTask task;

    PayCountdownTick(PayCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.remainingSeconds--;
        String[] times = task.activity.formatTime(task.activity.remainingSeconds);

        task.activity.detailText.setText(times[0]);
        task.activity.noticeText.setText(times[1]);

        if (task.activity.remainingSeconds < 0) {
            task.activity.paymentLayout.setVisibility(View.GONE);
            task.activity.countdownTimer.cancel();
        }
    }
}
