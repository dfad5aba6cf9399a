/*
 * Shows a success layout whose only handled button returns RESULT_OK with the extra
 * result_key_go_home set to its own name, then closes.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

public class UserToBeHostSuccessActivity extends BaseActivity {
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_user_to_be_host_success);
	}

	@Override
	protected void initView() {
		// ViewUtils.inject binds the @OnClick handler, so it needs the content view that findViews
		// sets.
		ViewUtils.inject(this);
	}

	@OnClick(R.id.to_be_host_success_back_to_main_btn)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_be_host_success_back_to_main_btn: {
				// The caller receives this marker through its onActivityResult.
				Intent result = new Intent();
				result.putExtra("result_key_go_home", "result_key_go_home");
				setResult(Activity.RESULT_OK, result);
				finish();
				break;
			}
		}
	}

	@Override
	protected void setListeners() {

	}
}
