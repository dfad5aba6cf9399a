/*
 * Shows a read-only preview of a whole menu. The "cdDatas" extra is a list of DinnerCpInfo
 * sections. For each section, initView builds a vertical block with a centred yellow heading and,
 * below it, one centred orange line per dish. The blocks are appended to container in list order.
 * The only action is the back button, which closes the screen.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.youfan.R;

import java.util.ArrayList;

/**
 * 预览菜单
 */
public class DinnerPreviewCdActivity extends BaseActivity {
	@ViewInject(R.id.container)
	private LinearLayout container;
	private ArrayList<DinnerCpInfo> cpInfos=new ArrayList<DinnerCpInfo>();
	private Activity activity;
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_cd_preview);
		setTitleContent(R.drawable.yellow, "预览菜单", View.GONE);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// All views are created in code rather than inflated, and each pass adds exactly one
		// block. For example, sections with 2, 0 and 4 dishes give three headings and six dish
		// lines. A section with no dishes still shows its heading above an empty inner container.
		for(int i=0;i<cpInfos.size();i++){
			DinnerCpInfo dci=cpInfos.get(i);
			LinearLayout admireLayout=new LinearLayout(DinnerPreviewCdActivity.this);
			admireLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams admireparams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			TextView admirelabel=new TextView(DinnerPreviewCdActivity.this);
			admirelabel.setText(dci.getName());
			admirelabel.setTextColor(getResources().getColor(R.color.yellow));
			admirelabel.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			// setTextSize takes scaled pixels, so headings are 16sp and dishes 14sp.
			admirelabel.setTextSize(16);
			// The top margin from space_height separates consecutive sections. The 8 passed to
			// setPadding is raw pixels between the heading and its dishes.
			admireparams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.space_height), 0, 0);
			admirelabel.setLayoutParams(admireparams);
			admirelabel.setPadding(0, 0, 0, 8);
			admireLayout.addView(admirelabel);
			
			LinearLayout admirecontainer=new LinearLayout(DinnerPreviewCdActivity.this);
			admirecontainer.setOrientation(LinearLayout.VERTICAL);
			for(int k=0;k<dci.getFoods().size();k++){
				TextView admirecontent=new TextView(DinnerPreviewCdActivity.this);
				admirecontent.setGravity(Gravity.CENTER);
				admirecontent.setText(dci.getFoods().get(k).getName());
				admirecontent.setTextColor(getResources().getColor(R.color.orange));
				admirecontent.setTextSize(14);
				// The vertical padding of 6 raw pixels on each side spaces the dish lines apart.
				admirecontent.setPadding(0, 6, 0, 6);
				admirecontainer.addView(admirecontent);
			}
			admireLayout.addView(admirecontainer);
			container.addView(admireLayout);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The extra replaces the empty list set on the field. It is read before super.onCreate so
		// that it is in place for initView.
		cpInfos=(ArrayList<DinnerCpInfo>) getIntent().getSerializableExtra("cdDatas");
		activity=this;
		super.onCreate(arg0);
	}
	@Override
	protected void setListeners() {
		
	}
	@Override
	@OnClick({R.id.back_image})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			this.finish();
			break;
		}
	}
}
