/*
 * Ticks a once-per-second countdown on the recovery screen's button label, rescheduling itself on
 * the activity's handler until it reaches zero.
 */
package com.bridalia.youfan;

import android.widget.TextView;

class RecoveryCountdownRunnable implements Runnable {

    final RecoveryPasswordActivity activity;

    RecoveryCountdownRunnable(RecoveryPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The button text must be digits followed by "s", as SendCodeCallback's "60s" is, or
        // indexOf gives -1 and substring throws. Example: "3s" becomes "2s" and reposts after 1000
        // ms; at "0s" the label and clickability come back.
        String currentTime = activity.nextButton.getText().toString();
        int time = Integer.parseInt(currentTime.substring(0, currentTime.indexOf("s")));
        if(time > 0) {
            TextView button = activity.nextButton;
            button.setText((time - 1) + "s");
            activity.handler.postDelayed(this, 1000);
        }else {
            activity.nextButton.setText("发送验证码");
            activity.nextButton.setClickable(true);
            activity.handler.removeCallbacks(this);
        }
    }
}
