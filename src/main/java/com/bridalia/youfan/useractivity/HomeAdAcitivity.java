/*
 * Ad page whose apply button lets a logged-in user who is not yet a host ask to become one. A tap
 * first checks the login flag, then the stored user's is_host value; "1" means the user is already
 * a host and only gets a toast. A logged-out user is sent to LoginActivity with request 100.
 * applyForHost sends a request to /users/home/<userId> with HostApplyCallback while the loading
 * dialog shows.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;

public class HomeAdAcitivity extends BaseActivity {
	
	private Operator operator;
	
	Context context;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.aty_home_ad);
		setTitleContent(R.drawable.top_back_button, "", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (-1 == requestCode) {
			switch (resultCode) {
				default:
					break;
			}
		}
	}

	@Override
	@OnClick({ R.id.but_back, R.id.home_ad_apply_host })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.but_back:
				finish();
				break;
			case R.id.home_ad_apply_host:
				if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
					if (!HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId())
							.getIs_host().equals("1")) {
						applyForHost();
					} else {
						ToastUtil.show(this, "您已是Host，不需要再次申请！");
					}
				} else {
				    startActivityForResult(new Intent(this, LoginActivity.class), 100);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void setListeners() {
	}
	
	public void applyForHost() {
		// Guards against a call made before findViews has created the client, since applyForHost
		// is public.
		if (operator == null) {
			operator = new Operator();
		}

		String userId = HXPreferenceUtils.getInstance().getLoginUserId();
		// With an empty stored user id nothing is sent and no dialog appears.
		if (!StrUtils.isEmpty(userId)) {
			String url = "/users/home/" + userId;
			mLdDialog.show();
			operator.operator(url, null, null, null, 0, new HostApplyCallback(this));
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    context = this;
	    
    }
}
