package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the value before decrementing, so starting from 3 the user sees 3, 2, 1, 0. After
        // 0 the timer stops and RESULT_OK is returned.
        task.activity.statusText.setText(task.activity.countdown + "s");
        task.activity.countdown--;
        if (task.activity.countdown < 0) {
            task.activity.countdownTimer.cancel();
            task.activity.setResult(Activity.RESULT_OK);
            task.activity.finish();
        }
    }
}
