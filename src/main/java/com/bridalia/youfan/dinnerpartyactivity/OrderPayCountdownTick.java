/*
 * One UI-thread tick of the order payment countdown. It lowers countdownSeconds, updates the
 * progress bar and two text views from splitMinutesSeconds, and cancels the timer once the count
 * goes below zero.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class OrderPayCountdownTick implements Runnable {
    final OrderPayCountdownTask task;

    OrderPayCountdownTick(OrderPayCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count drops before progress is computed. For example, 600 becomes 599, giving
        // (600-599)*100/600 = 0 with integer division.
        this.task.activity.countdownSeconds--;
        // Elapsed share of the 600-second payment window, in percent
        int progress = (600 - this.task.activity.countdownSeconds) * 100 / 600;
        this.task.activity.progressView.setProgress(progress);
        String[] orderInfo = this.task.activity.splitMinutesSeconds(this.task.activity.countdownSeconds);
        this.task.activity.tipText.setText(orderInfo[0]);
        this.task.activity.hintLabel.setText(orderInfo[1]);

        if (this.task.activity.countdownSeconds < 0) {
            this.task.activity.countdownLayout.setVisibility(View.GONE);
            this.task.activity.countdownTimer.cancel();
        }
    }
}
