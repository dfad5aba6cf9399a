/*
 * Static notice page. findViews sets the layout, the title and the injected TextView, initView
 * puts the dinner_party_notice string resource into it, and a tap on the title image finishes the
 * activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

/**
 * 饭局的客人须知(支付页的"客人须知"链接)
 */
public class DinnerPartyNoticeActivity extends BaseActivity {

	@ViewInject(R.id.notice_text)
	TextView noticeText;

	@Override
	protected void findViews() {
		setContentView(R.layout.dinner_party_notice_activity);
		setTitleContent(R.drawable.back_icon, "客人须知", View.GONE);
		// inject must follow setContentView so that noticeText is found in this layout.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		noticeText.setText(R.string.dinner_party_notice);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_image:
			finish();
			break;
		}
	}
}
