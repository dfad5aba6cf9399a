/*
 * Counts the send-code button down once a second through activity.handler, then restores the
 * button's label and makes it clickable again.
 */
package com.bridalia.youfan.useractivity;

class CountdownRunnable implements Runnable {
    final UserModifyPhoneActivity activity;

    CountdownRunnable(UserModifyPhoneActivity uactivity) {
        this.activity = uactivity;
    }

    @Override
    public void run() {

        String current = activity.sendCodeButton.getText().toString();
        int index = current.indexOf("s");
        // Expects text such as "5s", which becomes "4s" and is reposted after 1000 ms; at "0s" the
        // countdown ends.
        int time = Integer.parseInt(current.substring(0, index));
        if (time > 0) {
            activity.sendCodeButton.setText(--time + "s");
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.sendCodeButton.setText("发送验证码");
            activity.sendCodeButton.setClickable(true);
            activity.handler.removeCallbacks(this);
        }
    }
}
