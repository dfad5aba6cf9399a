package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

/**
 * 包桌饭局的客人须知：按饭局id取饭局，显示它的客人说明
 */
public class TableDescInfoActivity extends BaseActivity {

	@ViewInject(R.id.notice_text)
	TextView noticeText;

	private Operator operator;

	public static void actionStart(Context context, String eventId) {
		Intent intent = new Intent(context, TableDescInfoActivity.class);
		intent.putExtra("eventId", eventId);
		context.startActivity(intent);
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.dinner_party_notice_activity);
		setTitleContent(R.drawable.back_icon, "客人须知", View.GONE);
		ViewUtils.inject(this);
		operator = new Operator();
	}

	@Override
	protected void initView() {
		String eventId = getIntent().getStringExtra("eventId");
		operator.operator("16/events/" + eventId + "?user_id="
				+ HXPreferenceUtils.getInstance().getLoginUserId(), null, null, null, 0,
				new TableDescLoadCallback(this));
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
