package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.UserInfo;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

/**
 * 已付款用户的个人信息：头像、名字、电话和订购份数
 */
public class PersonalInfoActivity extends BaseActivity {
	@ViewInject(R.id.personal_info_avatar)
	private ImageView avatarView;
	@ViewInject(R.id.personal_info_name)
	private TextView nameView;
	@ViewInject(R.id.personal_info_phone)
	private TextView phoneView;
	@ViewInject(R.id.personal_info_count)
	private TextView countView;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_personal_info);
		setTitleContent(R.drawable.top_back_button, "个人信息", View.GONE);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// HostEventInfoActivity passes the paid user of the row under user_entity.
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("user_entity");
		if (user != null) {
			nameView.setText(user.getName());
			phoneView.setText(user.getUser_phone());
			countView.setText("x" + user.getCount());
			// 与列表一致：没有头像或默认头像时用本地默认头像
			if (!StrUtils.isEmpty(user.getUser_avatar()) && !user.getUser_avatar().contains("/assets/mobile/")) {
				ImageLoader.getInstance().displayImage(user.getUser_avatar(), avatarView);
			} else {
				avatarView.setImageResource(R.drawable.default_avatar);
			}
		}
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
		default:
			break;
		}
	}
}
