/*
 * Shows and validates the setting details of a dinner place, held in an EnvironInfo passed in by
 * the launching intent: a cover photo, a name, an environment type and a space type. Each row
 * opens an editor for one field with startActivityForResult, and any successful return sends a
 * fresh request to the place's edit endpoint through EnvironEditCallback. showPlaceInfo turns the
 * current values into check marks and cover state, and Save finishes with RESULT_OK only once all
 * four fields are filled. environInfo is the state every handler reads, so it must be non-null
 * before initView or any click.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

public class DinnerAddEnvironActivity extends BaseActivity {
	@ViewInject(R.id.iv_edit_cover)
	private ImageView coverImage;// 第一张图片

	@ViewInject(R.id.iv_add_head_icon)
	private ImageView coverAddIcon;// 加号

	@ViewInject(R.id.iv_edit_head_icon)
	private ImageView coverEditIcon;// 编辑小图标

	@ViewInject(R.id.tv_cover_hint)
	private TextView coverHintText;// 提示添加照片

	@ViewInject(R.id.iv_edit_name_check)
	private ImageView nameCheck;// 环境标题是否添加

	@ViewInject(R.id.iv_edit_env_check)
	private ImageView environmentCheck;// 环境类型是否添加

	@ViewInject(R.id.iv_edit_space_check)
	private ImageView spaceCheck;// 空间是否添加

	private Operator operator;
	/**
	 * Read from the intent in onCreate; every handler uses it without a null check.
	 */
	EnvironInfo environInfo;
	Activity activity;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_add_environ);
		setTitleContent(R.drawable.img_back_icon, "饭局环境", "保存");
		ViewUtils.inject(this);
		operator = new Operator();
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
		showPlaceInfo(environInfo);
	}

	/**
	 * 显示环境信息
	 */
	final void showPlaceInfo(EnvironInfo info) {
		// The first picture in the list serves as the cover; with no pictures, the add icon and
		// hint show instead of the edit icon.
		if (info.getPlace().getPictures().size() > 0) {
			ImageLoader.getInstance().displayImage(
					info.getPlace().getPictures().get(0).getUrl(), coverImage);
			coverAddIcon.setVisibility(View.GONE);
			coverHintText.setVisibility(View.GONE);
			coverEditIcon.setVisibility(View.VISIBLE);
		} else {
			coverAddIcon.setVisibility(View.VISIBLE);
			coverHintText.setVisibility(View.VISIBLE);
			coverEditIcon.setVisibility(View.GONE);
		}

		// An empty string hides the check mark; these calls expect non-null values, unlike the
		// Save checks, which also treat null as missing.
		if (!info.getPlace().getName().equals("")) {
			nameCheck.setVisibility(View.VISIBLE);
		} else {
			nameCheck.setVisibility(View.GONE);
		}

		if (!info.getPlace().getEnvironment().equals("")) {
			environmentCheck.setVisibility(View.VISIBLE);
		} else {
			environmentCheck.setVisibility(View.GONE);
		}

		if (!info.getPlace().getSpace().equals("")) {
			spaceCheck.setVisibility(View.VISIBLE);
		} else {
			spaceCheck.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({ R.id.set_left, R.id.set_middle, R.id.ll_edit_cover,
			R.id.ll_environ_name_edit, R.id.ll_environ_type_edit,
			R.id.ll_environ_space_edit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_left:
			finish();
			break;
		case R.id.set_middle:// 保存
			// Fields are checked in a fixed order (pictures, name, environment, space) and only
			// the first missing one is reported, so a place lacking both name and space shows only
			// the name prompt.
			if (environInfo.getPlace().getPictures() != null
					&& environInfo.getPlace().getPictures().size() > 0) {
				if (environInfo.getPlace().getName() != null
						&& !environInfo.getPlace().getName().equals("")) {
					if (environInfo.getPlace().getEnvironment() != null
							&& !environInfo.getPlace().getEnvironment()
									.equals("")) {
						if (environInfo.getPlace().getSpace() != null
								&& !environInfo.getPlace().getSpace()
										.equals("")) {
							// The result carries no data; the caller gets only the OK code.
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.show(activity, "请选择空间类型");
						}
					} else {
						ToastUtil.show(activity, "请选择环境类型");
					}
				} else {
					ToastUtil.show(activity, "请填写环境名称");
				}
			} else {
				ToastUtil.show(activity, "请选择环境照片");
			}
			break;
		case R.id.ll_edit_cover:// 编辑图片
			Intent editCoverIntent = new Intent(this,
					DinnerEditCoverActivity.class);
			// Each editor receives the place id plus the current value, and the type and space
			// editors also get the full choice lists; request codes 1001 to 1004 tie each editor
			// back to onActivityResult.
			editCoverIntent.putExtra("place", environInfo.getPlace());
			editCoverIntent.putExtra("fromCoverOrEnviron", false);
			editCoverIntent.putExtra("placeId", environInfo.getPlace().getId());
			startActivityForResult(editCoverIntent, 1004);
			break;
		case R.id.ll_environ_name_edit:
			Intent envirName = new Intent(this, EditEnvironNameActivity.class);
			envirName.putExtra("title", environInfo.getPlace().getName());
			envirName.putExtra("placeId", environInfo.getPlace().getId());
			startActivityForResult(envirName, 1001);
			break;
		case R.id.ll_environ_type_edit:
			Intent envirType = new Intent(this, EditEnvironTypeActivity.class);
			envirType.putExtra("environ", environInfo.getPlace()
					.getEnvironment());
			envirType.putExtra("placeId", environInfo.getPlace().getId());
			envirType.putStringArrayListExtra("environments",
					environInfo.getEnvironments());
			startActivityForResult(envirType, 1002);
			break;
		case R.id.ll_environ_space_edit:
			Intent envirSpace = new Intent(this, EditEnvironSpaceActivity.class);
			envirSpace.putExtra("space", environInfo.getPlace().getSpace());
			envirSpace.putExtra("placeId", environInfo.getPlace().getId());
			envirSpace.putStringArrayListExtra("spaces",
					environInfo.getSpaces());
			startActivityForResult(envirSpace, 1003);
			break;
		}
	}

	// 加载饭局环境编辑接口
	private void loadPlaceEdit() {
		// Combines the logged-in host id from preferences with the place id, so host 7 and place
		// 42 give /hosts/7/places/42/edit.
		String url = "/hosts/"
				+ HXPreferenceUtils.getInstance().getLoginHostId()
				+ "/places/" + environInfo.getPlace().getId()
				+ "/edit";
		// Recreated if null so the request can still be sent when operator has not been set up.
		if (operator == null) {
			operator = new Operator();
		}
		operator.operator(url, null, null, null, 0,
				new EnvironEditCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled returns and other request codes are ignored; an OK from any of the four editors
		// sends the same reload request, whichever field was edited.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001://填写环境名称
			case 1002://选择环境
			case 1003://选择空间
			case 1004://编辑图片
				loadPlaceEdit();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra key is spelled "envrionInfo" and must match the sender; it is read before
		// super.onCreate so environInfo is already set for any setup the base class runs during
		// creation.
		if (getIntent() != null) {
			environInfo = (EnvironInfo) getIntent().getSerializableExtra(
					"envrionInfo");
		}
		activity = this;
		super.onCreate(savedInstanceState);
	}

	/**
	 * These overrides only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
