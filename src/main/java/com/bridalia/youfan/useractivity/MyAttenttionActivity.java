/*
 * Screen that sets its layout and a title reading "我关注的Host", then binds annotated fields; the
 * view, listener and click hooks have no body.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

public class MyAttenttionActivity extends BaseActivity {

	@Override
	protected void findViews() {
		setContentView(R.layout.home_menu_sort_right);
		setTitleContent(R.drawable.arrow_down, "我关注的Host", View.GONE);
		// Must follow setContentView, because injection looks up views in the layout set just
		// above.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
