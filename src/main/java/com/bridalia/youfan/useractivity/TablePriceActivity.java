/*
 * Edits a price. The old value from the "price" extra is shown in the input, and the back button
 * returns whatever is typed as RESULT_OK under the same key.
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
import com.bridalia.youfan.R;

/**
 * 编辑价格
 *
 */
public class TablePriceActivity extends BaseActivity {

	@ViewInject(R.id.priceInput)
	private EditText priceInput;
	
	/**
	 * Starts empty but is replaced by the extra, which is null when the intent has no "price"
	 * entry.
	 */
	private String oldPrice="";
	
	@Override
	protected void initView() {
		priceInput.setText(oldPrice);
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_table_price);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.bg_empty, "编辑价格", false);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the value is set before initView can put it in the input.
		if(getIntent()!=null){
			oldPrice=getIntent().getStringExtra("price");
		}
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@OnClick({ R.id.backBtn })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				Intent it=new Intent();
				it.putExtra("price", priceInput.getText().toString());
				setResult(RESULT_OK,it);
				finish();
				break;
		}
	}
}
