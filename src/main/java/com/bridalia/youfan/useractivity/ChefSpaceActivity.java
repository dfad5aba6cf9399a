/*
 * Shows a chef's name and avatar, read from the Chef passed in the intent; a click on title_image
 * closes the screen.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.Chef;
import com.bridalia.youfan.R;

/**
 * 主厨空间：饭局评论里等级为"12"的用户头像点进来，显示主厨的头像和名字
 */
public class ChefSpaceActivity extends BaseActivity {
	@ViewInject(R.id.chef_space_avatar)
	private ImageView avatarView;
	@ViewInject(R.id.chef_space_name)
	private TextView nameView;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_chef_space);
		setTitleContent(R.drawable.top_back_button, "主厨空间", View.GONE);
		// Injection runs after setContentView, so the annotated fields are looked up in this
		// layout.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// HostEventInfoActivity passes the chef built from the comment under yt.intent.params3.
		Chef chef = (Chef) getIntent().getSerializableExtra("yt.intent.params3");
		// Without the extra the screen keeps its layout defaults and nothing is loaded.
		if (chef != null) {
			nameView.setText(chef.getName());
			// ImageLoader fetches the avatar URL asynchronously into avatarView.
			ImageLoader.getInstance().displayImage(chef.getAvatar(), avatarView);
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
