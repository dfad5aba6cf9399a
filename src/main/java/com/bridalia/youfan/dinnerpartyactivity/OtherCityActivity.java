/*
 * Lets the user send a free-text suggestion, alongside a refresh icon that spins endlessly, a
 * runnable posted to the handler for the hot-city strip, and a city-list popup. submitSuggestion
 * checks the input and the login state before posting user_id and content to /suggests, and
 * OrderSubmitCallback receives the reply. onDestroy cancels the animation, closes the popup and
 * removes pending posts of scrollRunnable. While the popup is open, onKeyDown closes it instead of
 * passing the key on.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.OtherCityPopWindow;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;

import java.util.HashMap;

public class OtherCityActivity extends BaseActivity {

	@ViewInject(R.id.popup_anchor) private LinearLayout popupAnchor;
	@ViewInject(R.id.suggestion_input) private EditText suggestionInput;
    @ViewInject(R.id.suggestion_refresh_icon) private ImageView refreshIcon;
    @ViewInject(R.id.hot_city_scroll_view) HorizontalScrollView cityScrollView;
	@ViewInject(R.id.city_icon) ImageView cityIcon;
	
	private Operator requestOperator;
	private RotateAnimation rotateAnimation;
	Context context;
	private OtherCityPopWindow cityPopWindow;
	
	protected final Handler handler = new Handler();
    int scrollCount = 0, pendingCount = 0;
    Runnable scrollRunnable = new AutoScrollRunnable(this);
	private void submitSuggestion() {
    	// The loading dialog is shown before validation, so each early-exit branch below has to
    	// dismiss it itself.
    	mLdDialog.show();
    	if(StrUtils.isNotEmpty(suggestionInput.getText().toString())){
	    	HashMap<String, String> params = new HashMap<String, String>();
	    	// Without a login nothing is sent: the dialog closes and the login screen opens, and
	    	// the typed text stays in the field.
	    	if(HXPreferenceUtils.getInstance().getUserIsLogin()){
	    		params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
	    		params.put("content", suggestionInput.getText().toString());
	    		requestOperator.operator("/suggests", params, null, null, 1, new OrderSubmitCallback(this));
	    	} else {
	    		mLdDialog.dismiss();
	    		startActivity(new Intent(this, LoginActivity.class));
	    	}
    	} else {
    		mLdDialog.dismiss();
    		ToastUtil.show(this, "您不能提交空的建议。");
    	}
    }
	
	@Override
	protected void findViews() {
		setContentView(R.layout.other_city_layout);
		setTitleContent(R.drawable.header_logo, "其他城市", View.GONE);
		ViewUtils.inject(this);
        requestOperator = new Operator();
        // Rotates 0 to 360 degrees about the view's centre (0.5 of its width and height). Each
        // turn takes one second at constant speed, and it repeats until cancelled in onDestroy.
        rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	@Override
	protected void initView() {
        refreshIcon.setAnimation(rotateAnimation);
        rotateAnimation.start();
        
        // The first run of the scroll runnable waits 100 ms; onDestroy removes any pending post so
        // it cannot run after the activity is gone.
        handler.postDelayed(scrollRunnable, 100);
	}

	@OnClick({ R.id.back_layout, R.id.submit_btn })
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.submit_btn:
			submitSuggestion();
			break;
		}
	}
	
	@Override
	protected void setListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
	
	final void showCityPopup() {
		// Each call builds a new popup and replaces the reference that onDestroy and onKeyDown
		// check.
		cityPopWindow = new OtherCityPopWindow(this, R.layout.city_list);
		cityPopWindow.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
        if(rotateAnimation != null){
           rotateAnimation.cancel();
        }
        
        // An open popup is dismissed so it is not left attached to a window after the activity
        // ends.
        if(cityPopWindow != null && cityPopWindow.isShowing()){
        	cityPopWindow.dismiss();
        }
        
        handler.removeCallbacks(scrollRunnable);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backDetail = true;
        // Any key, not only back, closes an open popup and is reported as handled; otherwise the
        // base class decides.
        if (cityPopWindow != null && cityPopWindow.isShowing()) {
        	cityPopWindow.dismiss();
        	backDetail = false;
        } else {
        	backDetail = super.onKeyDown(keyCode, event);
        }
        return backDetail;
    }
}
