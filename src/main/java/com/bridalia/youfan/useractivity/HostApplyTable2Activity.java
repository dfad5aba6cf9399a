/*
 * Second of three host application steps. onCreate takes the map built by the first step.
 * Validating the menu, highlights and topic adds them to that map, and the same map goes on to
 * HostApplyTable3Activity with request 100. A RESULT_OK from there is passed back as this screen's
 * own result before it closes, which lets the first step close as well.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.os.Bundle;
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

public class HostApplyTable2Activity extends BaseActivity {
	
	@ViewInject(R.id.apply_menu_edit)
	private EditText menuEdit;
	@ViewInject(R.id.apply_highlights_edit)
	private EditText highlightsEdit;
	@ViewInject(R.id.apply_topic_edit)
	private EditText topicEdit;
	
	@SuppressWarnings("rawtypes")
	private HashMap mapData;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.aty_host_apply_table2);
		ViewUtils.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Must be started with the "map" extra; without it mapData is null and the first put in
	    // validateAndFill throws NullPointerException.
	    mapData = (HashMap) getIntent().getSerializableExtra("map");
    }
	
	@Override
	protected void initView() {
		setTitleContent(R.drawable.top_back_button, "饭局主人信息表", "下一步", true, true, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 100:
				setResult(RESULT_OK);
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
			
			// The same map instance is filled and forwarded each time, so a later attempt
			// overwrites the keys of an earlier one rather than adding copies.
			if (validateAndFill(mapData)) {
				Intent intent = new Intent(this, HostApplyTable3Activity.class);
				intent.putExtra("map", mapData);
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
	 * Adds menuitems, highlights and topic; an empty field stops at its toast, with the earlier
	 * keys from this attempt already in mapData.
	 */
	@SuppressWarnings("unchecked")
	private boolean validateAndFill(HashMap map) {
		
		String content1 = menuEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content1)) {
			ToastUtil.show(this, "请填写菜单");
			return false;
		} else {
			map.put("menuitems", content1);
		}

		String content2 = highlightsEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content2)) {
			ToastUtil.show(this, "请填写饭局亮点");
			return false;
		} else {
			map.put("highlights", content2);
		}

		String content3 = topicEdit.getText().toString();
		if (!StrUtils.isNotEmpty(content3)) {
			ToastUtil.show(this, "请填写您要分享的话题");
			return false;
		} else {
			map.put("topic", content3);
		}

		return true;
	}
	
}
