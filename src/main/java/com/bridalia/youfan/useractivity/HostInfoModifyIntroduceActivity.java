/*
 * Lets a host edit their short self-introduction the same way as the signature screen. The
 * incoming "value" extra seeds the edit box and is kept as the baseline. Save validates the text,
 * then posts host_introduce together with the logged-in host_id to "16/hosts", and the reply is
 * handled by an IntroduceUpdateListener.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 接待者--修改个人简介
 */
public class HostInfoModifyIntroduceActivity extends BaseActivity {
	@ViewInject(R.id.host_info_modify_edit)
	private EditText introduceEdit;
	@ViewInject(R.id.title_save_text)
	private TextView saveText;

	private Operator operator;
	Context context;

	/**
	 * Text received through the intent. It stays null when no extra was passed, so any non-empty
	 * entry then counts as modified.
	 */
	private String originalValue;

	@Override
	protected void findViews() {

	}

	@Override
	@OnClick({ R.id.title_save_text, R.id.title_back_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		// 修改个人简介完成
		case R.id.title_save_text:
			submit();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.main_activity_or);
		setTitleContent(R.drawable.bg_material_item, "个人简介", View.VISIBLE);

		ViewUtils.inject(this);

		operator = new Operator();

		FontsUtils.getInstance().setFonts(introduceEdit);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate. It requires the injected views to exist already, or saveText
		// is null here.
		saveText.setText("保存");
		context=this;
		loadValueFromIntent();
	}
	
	private void loadValueFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			originalValue = intent.getStringExtra("value");
			// Shows an empty field rather than null when nothing was passed in.
			introduceEdit.setText(StrUtils.isEmpty(originalValue) ? "" : originalValue);
		}
	}

	/**
	 * Returns true only for non-empty, changed text of at most 30 chars, and fills params only in
	 * that case. For example, an unchanged introduction gives the "not modified" toast, returns
	 * false and sends no request.
	 */
	private boolean fillUpdateParams(Map<String, String> params) {
		String introduce = introduceEdit.getText().toString();
		boolean valid = false;
		if (StrUtils.isNotEmpty(introduce)) {
			if (introduce.equals(originalValue)) {
				ToastUtil.show(HostInfoModifyIntroduceActivity.this, "您未修改信息");
			} else {
				if (introduce.length() <= 30) {
					params.put("host_introduce", introduce);
					// The host id comes from stored login preferences, not from the intent.
					params.put("host_id", HXPreferenceUtils.getInstance().getLoginHostId());
					valid = true;
				} else {
					ToastUtil.show(HostInfoModifyIntroduceActivity.this, "个人简介不能超过30个字");
				}
			}
		} else {
			ToastUtil.show(HostInfoModifyIntroduceActivity.this, "个人简介不能为空");
		}
		return valid;
	}

	private void submit() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The request is skipped entirely when validation fails.
		if (fillUpdateParams(params)) {
			operator.operator("16/hosts", params, null, null, 1, new IntroduceUpdateListener(this));
		}
	}
}
