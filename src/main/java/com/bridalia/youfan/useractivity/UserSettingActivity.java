/*
 * Settings screen. It shows the image loader's disk cache size and toggles Umeng push through
 * PushAgent, saving the choice with setYoumengEnalbe. It also clears the cache, opens the
 * feedback, about and password screens, and shows a logout confirmation dialog. initView reads the
 * cache size and switch state once, and each tap keeps the stored flag and the switch image in
 * step. A password change that returns RESULT_OK closes this screen with a logout marker for its
 * caller.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FileSizeGet;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

import java.io.File;

public class UserSettingActivity extends BaseActivity {
	
	@ViewInject(R.id.youmeng_switch_btn)
	private ImageView youmengSwitch;
	@ViewInject(R.id.user_setting_cache_text)
	private TextView cacheSizeText;
	private Context context;
	/**
	 * logoutDialog is created on the first logout tap and reused after that.
	 */
	MyDialog logoutDialog;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_usersetting);
		setTitleContent(R.drawable.title_icon_user, "设置", View.GONE);
		ViewUtils.inject(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initView() {
		// The size shown is that of the ImageLoader disk cache directory, formatted by
		// FileSizeGet.
		File cacheFile = ImageLoader.getInstance().getDiskCache().getDirectory();
		String cacheSizeStr = FileSizeGet.getFormatSize( FileSizeGet.getFolderSize(cacheFile));
		FontsUtils.getInstance().setFonts(cacheSizeText);
		cacheSizeText.setText(cacheSizeStr);
		// The switch image follows the stored preference, not PushAgent's live state.
		if(HXPreferenceUtils.getInstance().getYoumengEnable()){
			youmengSwitch.setImageResource(R.drawable.button_switch_on);
		}else{
			youmengSwitch.setImageResource(R.drawable.button_switch_off);
		}
	}
	
	@Override
	@OnClick({R.id.base_title_back_btn, R.id.contact_us_layout, R.id.youmeng_switch_btn, R.id.clear_cache_layout, R.id.change_login_password_layout, R.id.about_layout, R.id.logout_btn})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.base_title_back_btn:
			finish();
			break;
		case R.id.clear_cache_layout:
			// After clearing, the label is set to 0B directly instead of measuring the folder
			// again.
			ImageLoader.getInstance().clearDiskCache();
			cacheSizeText.setText("0B");
			break;
		case R.id.youmeng_switch_btn:
			// The stored flag decides the direction, and PushAgent is called only when its own
			// state differs. For example, a flag of true with push already off only flips the flag
			// and the image.
			if(HXPreferenceUtils.getInstance().getYoumengEnable()){
				PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
				if(mPushAgent.isEnabled()){
					mPushAgent.disable();
				}
				HXPreferenceUtils.getInstance().setYoumengEnalbe(false);
				youmengSwitch.setImageResource(R.drawable.button_switch_off);
			}else{
				PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
				if(!mPushAgent.isEnabled()){
					mPushAgent.enable();
				}
				HXPreferenceUtils.getInstance().setYoumengEnalbe(true);
				youmengSwitch.setImageResource(R.drawable.button_switch_on);
			}
			break;
		case R.id.contact_us_layout:
			startActivity(new Intent(context, UserFeedBackActivity.class));
			break;
		case R.id.about_layout:
			startActivity(new Intent(context, UserCenterAboutActivity.class));
			break;
		case R.id.change_login_password_layout:
			// Request code 101 is the one onActivityResult checks.
			startActivityForResult(new Intent(context, UserModifyPassWordActivity.class), 101);
			break;
		case R.id.logout_btn:
			if(logoutDialog != null) {
				logoutDialog.show();
			}
			else {
				// The dialog is bound to LogoutDialogCallback for this activity and uses a style
				// without animation.
				logoutDialog = new MyDialog(context, new LogoutDialogCallback(this), R.style.dialog_none_anim);
				logoutDialog.setMessage("退出登录", "确认", "取消");
				logoutDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 101 counts. It ends this screen with RESULT_OK and the extra
		// result_key_logout set to its own name.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 101: {
				Intent result = new Intent();
				result.putExtra("result_key_logout", "result_key_logout");
				setResult(Activity.RESULT_OK, result);
				finish();
				break;
			}
			}
		}
	}

}
