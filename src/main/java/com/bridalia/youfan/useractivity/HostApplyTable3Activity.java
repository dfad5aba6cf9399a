/*
 * Last host application step. It takes the map from the earlier steps and adds the address, invite
 * count, minimum party size, price per person and the logged-in user id. It then posts the map to
 * "13/hosts/apply" through Operator with HostApplySubmitCallback while the loading dialog shows.
 * Submission happens only after validateAndFill returns true, and that requires the minimum to
 * parse as an integer and not exceed a numeric invite count.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.HashMap;

public class HostApplyTable3Activity extends BaseActivity {
	
	private Operator operator;
	
	@ViewInject(R.id.apply_location_edit)
	private EditText locationEdit;
	@ViewInject(R.id.apply_number_edit)
	private EditText numberEdit;
	@ViewInject(R.id.apply_people_edit)
	private EditText peopleEdit;
	@ViewInject(R.id.apply_price_edit)
	private EditText priceEdit;
	
	@SuppressWarnings("rawtypes")
	private HashMap mapData;
	
	Context context;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.aty_host_apply_table3);
		ViewUtils.inject(this);
		operator = new Operator();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must be started with the "map" extra, or the first put in validateAndFill throws
	    // NullPointerException.
	    mapData = (HashMap) getIntent().getSerializableExtra("map");
	    context = this;
    }
	
	@Override
	protected void initView() {
		setTitleContent(R.drawable.top_back_button, "饭局主人信息表", "完成", true, true, true);
	}

	
	@Override
	@OnClick({ R.id.but_back, R.id.but_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			finish();
			break;
		case R.id.but_left:
			
			if (validateAndFill()) {
				submitApply();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void setListeners() {
	}
	
	@SuppressWarnings("unchecked")
	private boolean validateAndFill() {
		String location = locationEdit.getText().toString();
		if (!StrUtils.isNotEmpty(location)) {
			ToastUtil.show(this, "请填写饭局地址");
			return false;
		} else {
			mapData.put("location_desc", location);
		}

		String number = numberEdit.getText().toString();
		// Both counts are read up front so the minimum can be compared with the invite count.
		String people = peopleEdit.getText().toString();
		if (!StrUtils.isNotEmpty(number)) {
			ToastUtil.show(this, "请填写饭局邀请人数");
			return false;
		} else {
			mapData.put("number", number);
		}

		if (!StrUtils.isNotEmpty(people)) {
			ToastUtil.show(this, "请填写最低成局人数");
			return false;
		} else {
			// Stored before it is parsed, so a rejected value can remain in mapData; the map is
			// sent only after a true return.
			mapData.put("people", people);
			
			int minPeople;
			try {
				minPeople = Integer.parseInt(people);
			} catch (NumberFormatException e) {
				ToastUtil.show(this, "请填写最低成局人数");
				return false;
			}
			// Defaults to minPeople, so a non-numeric invite count skips the comparison: minPeople
			// > minPeople is false.
			int invited = minPeople;
			try {
				invited = Integer.parseInt(number);
			} catch (NumberFormatException e) {
				// 邀请人数无法解析时不做比较
			}
			
			// People "4" with number "3" is rejected, while with number "6" or "ten" it passes
			// this check.
			if (minPeople > invited) {
				ToastUtil.show(this, "最低成局人数不能大于邀请人数");
				return false;
			}
			
		}

		String price = priceEdit.getText().toString();
		if (!StrUtils.isNotEmpty(price)) {
			ToastUtil.show(this, "请填写人均价格");
			return false;
		} else {
			mapData.put("price", price);
		}

		// user_id is added last, only once every field has passed.
		mapData.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		
		return true;
	}
	
	
	@SuppressWarnings("unchecked")
	private void submitApply() {
		
		mLdDialog.show();
		
		operator.operator("13/hosts/apply", mapData, null, null, 1, new HostApplySubmitCallback(this));
		
	}
	
}
