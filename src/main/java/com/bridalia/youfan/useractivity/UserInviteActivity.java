/*
 * Shows the user's invite code over a full-screen background and offers a share popup. onCreate
 * takes the UserRelateInfo extra, and loadHostCoupons shows its invite code and requests the
 * host's coupons with InviteInfoCallback. Tapping invite opens a MyPopWindow at the bottom of the
 * screen.
 */
package com.bridalia.youfan.useractivity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.youfan.R;

public class UserInviteActivity extends BaseActivity {
	
	@ViewInject(R.id.lnlayout_anchor)
	private LinearLayout anchorLayout;
	
	@ViewInject(R.id.rl_layout_background)
	private RelativeLayout backgroundLayout;
	
	@ViewInject(R.id.tv_invite_code)
	TextView inviteCodeText;
	
	@ViewInject(R.id.tv_secondary)
	TextView secondaryText;
	
	private Operator requestOperator;
	
	MyPopWindow popWindow;
	
	UserRelateInfo userInfo;
	
	Bitmap popBitmap;

	@Override
	protected void findViews() {
		// Here the layout and injection happen in findViews, which fills the fields that initView
		// and loadHostCoupons use.
		setContentView(R.layout.activity_user_invite);
        
		ViewUtils.inject(this);

	}

	/**
	 * View.setBackground exists from API level 16, which this annotation declares.
	 */
	@TargetApi(16)
	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "邀请有礼", View.GONE);
		
		backgroundLayout.setBackground(new BitmapDrawable(getResources(), ImageLoader.getInstance().loadImageSync(("drawable://" + R.drawable.invite_friends_bg))));
	}

	@Override
	protected void setListeners() {

	}
	
	private void loadHostCoupons(){
		// With no "userInfo" extra, no request is made and the invite code text keeps its layout
		// value.
		if(userInfo != null){
		    requestOperator = new Operator();
		    mLdDialog.show();
		    inviteCodeText.setText(userInfo.getInvite_code());
		    // Sends no params; the host id in the path picks which coupons are returned.
		    requestOperator.operator("15/coupons/host/" + userInfo.getHost_id(), 
		    		null, null, null, 0, new InviteInfoCallback(this));
		}
		
	}
	
	@OnClick(R.id.bt_invite)
	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.bt_back:   /*返回*/
			finish();
			break;
		case R.id.bt_invite:   /*邀请好友*/			
			// The popup and its bitmap are built on the first tap only; later taps show the same
			// window again.
			if (popWindow == null) {
				popBitmap = ImageLoader.getInstance().loadImageSync(("drawable://" + R.drawable.share));
			    popWindow = new MyPopWindow(UserInviteActivity.this, R.layout.share_popup, new InviteShareClickListener(UserInviteActivity.this));
			}
			// Anchored to anchorLayout at bottom center with zero offsets.
			popWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
		
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userInfo = (UserRelateInfo) getIntent().getSerializableExtra("userInfo");
		
		loadHostCoupons();
		
	}


}
