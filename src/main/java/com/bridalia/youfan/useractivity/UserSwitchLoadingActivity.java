/*
 * Shows a full-screen switch message naming the target mode and an endlessly spinning icon. It
 * posts FinishActivityRunnable to run after 2000 ms. onDestroy cancels the animation and removes
 * the pending runnable, so the runnable cannot run after the activity is destroyed.
 */
package com.bridalia.youfan.useractivity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

/**
 * 切换模式页面
 *
 */
public class UserSwitchLoadingActivity extends BaseActivity {
    private final Handler handler = new Handler();
    @ViewInject(R.id.switch_loading_img)
    private ImageView loadingIcon;
    @ViewInject(R.id.switch_mode_text)
    private TextView modeText;
    /**
     * The runnable is kept in a field so that onDestroy can remove the same instance it posted.
     */
    private final Runnable switchRunnable = new FinishActivityRunnable(this);
    private RotateAnimation rotateAnimation;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_mode_switch);
        ViewUtils.inject(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        // A true isHostUI extra shows the text for switching to diner mode; a false or missing
        // extra shows the text for host mode.
        boolean isHomestayMode = getIntent().getBooleanExtra("isHostUI", false);
        FontsUtils.getInstance().setFonts(modeText);
        modeText.setText(isHomestayMode ? "切换到食客模式" : "切换到主人模式");
        // The icon turns from 0 to 360 degrees around its own center (0.5 relative on both axes).
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each turn takes 1000 ms at constant speed because of the linear interpolator, and it
        // repeats until cancelled.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingIcon.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
        // 2000 ms is two full turns of the icon before switchRunnable runs.
        handler.postDelayed(switchRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotateAnimation.cancel();
        handler.removeCallbacks(switchRunnable);
    }

    @Override
    protected void setListeners() {
    }
}
