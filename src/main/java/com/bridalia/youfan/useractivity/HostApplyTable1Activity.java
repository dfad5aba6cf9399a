/*
 * First of three host application steps. It validates the description, event name and cuisine,
 * puts them in a HashMap and sends that map as the "map" extra to HostApplyTable2Activity with
 * request 100. Each later step adds its own fields, and the third step submits them. When that
 * request returns RESULT_OK, this screen closes too.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;

public class HostApplyTable1Activity extends BaseActivity {
	
	@ViewInject(R.id.et_input_item1)
	private EditText descriptionEdit;
	@ViewInject(R.id.et_input_item2)
	private EditText eventNameEdit;
	@ViewInject(R.id.et_input_item3)
	private EditText vegetableEdit;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.aty_host_apply_table1);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.top_back_button, "饭局主人信息表", "下一步", true, true, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Step two returns RESULT_OK only after its own request 100 came back with RESULT_OK,
		// so the whole chain closes together.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 100:
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	@OnClick({ R.id.but_back, R.id.but_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			finish();
			break;
		case R.id.but_left:
			
			// A fresh map is made on each tap, so a retry after going back uses only the current
			// field values.
			HashMap map = new HashMap();
			if (validateAndFill(map)) {
				Intent intent = new Intent(this, HostApplyTable2Activity.class);
				// HashMap is Serializable, which lets it travel in the intent.
				intent.putExtra("map", map);
				startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void setListeners() {
	}

	/**
	 * Fields are checked in screen order; the first empty one shows its toast and returns false,
	 * leaving earlier keys in a map the caller then drops. The keys are description, event_name
	 * and vegetable_type.
	 */
	@SuppressWarnings("unchecked")
	private boolean validateAndFill(HashMap map) {
		
		String content1 = descriptionEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content1)) {
			ToastUtil.show(this, "请填写主人简介");
			return false;
		} else {
			map.put("description", content1);
		}

		String content2 = eventNameEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content2)) {
			ToastUtil.show(this, "请填写饭局名称");
			return false;
		} else {
			map.put("event_name", content2);
		}

		String content3 = vegetableEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content3)) {
			ToastUtil.show(this, "请填写菜式");
			return false;
		} else {
			map.put("vegetable_type", content3);
		}

		return true;
	}
	
}
