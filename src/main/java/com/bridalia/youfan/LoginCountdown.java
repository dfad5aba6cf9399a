/*
 * Drives the send-code button countdown on LoginActivity by rescheduling itself on mainHandler;
 * the number of seconds left is kept only in the button text.
 */
package com.bridalia.youfan;

class LoginCountdown implements Runnable {
  final LoginActivity  activity;
  
  LoginCountdown(LoginActivity loginActivity) {
    this.activity = loginActivity;
  }
  
  // Counts the send-code button down once per second, then re-enables it.
  @Override
  public void run() {
    String text = this.activity.submitButton.getText().toString();
    // The label must be a whole number followed by "s": for "3s" the button shows "2s" and this
    // runs again in one second, and at "0s" the clickable green send-code state comes back.
    int seconds = Integer.parseInt(text.substring(0, text.indexOf("s")));
    if(seconds > 0) {
      this.activity.submitButton.setText(seconds - 1 +"s");
      this.activity.mainHandler.postDelayed(this, 1000L);
    } else {
      this.activity.submitButton.setText("发送验证码");
      this.activity.submitButton.setTextColor(this.activity.getResources()
          .getColor(R.color.color_09bb07));    
      this.activity.submitButton.setBackgroundResource(R.drawable.bg_green_btn);
      this.activity.submitButton.setClickable(true);
      this.activity.mainHandler.removeCallbacks(this);
    }
  }
}
