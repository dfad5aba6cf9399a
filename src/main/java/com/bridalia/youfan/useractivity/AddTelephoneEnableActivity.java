/*
 * Asks the user to allow reading phone contacts before showing the contact friend list. On the
 * enable button it checks READ_CONTACTS. If the permission is held, it stores the telephone-enable
 * preference, opens TelephoneFriendListActivity and closes itself; otherwise it only shows a
 * toast. The context field is set in onCreate, and both the permission check and the toast use it.
 */
package com.bridalia.youfan.useractivity;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

public class AddTelephoneEnableActivity extends BaseActivity{
	private Operator operator;
	private Context context;
	@Override
	@OnClick({R.id.back_btn, R.id.telephone_button_enable})
	public void onClick(View v) {
		switch (v.getId()) {
//--------------------------允许按钮--------------------------------//
		case R.id.telephone_button_enable:
			// The preference is set only when the permission is already held, so a denied attempt
			// leaves both the flag and this screen unchanged.
			if(hasContactsPermission()){
				HXPreferenceUtils.getInstance().setTelephoneEnable(true);
            	startActivity(new Intent(AddTelephoneEnableActivity.this, TelephoneFriendListActivity.class));
            	// Finishing takes this screen off the back stack, so pressing back in the contact
            	// list does not come back here.
            	finish();
			}else{
				ToastUtil.show(context, "联系人权限已被禁止");
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.telephone_button_enable);
		setTitleContent(R.drawable.back_btn, "添加手机联系人", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}
	/**
	 * 检查是否拥有读取联系人的权限
	 */
	private boolean hasContactsPermission() {
		// Passes if either the calling process or this app holds READ_CONTACTS. It only checks and
		// never asks the user.
		int ret = context.checkCallingOrSelfPermission(permission.READ_CONTACTS);
		if (ret == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
	}
}
