/*
 * Shows one published dinner from the ChatDinnerInfo passed in the intent. findViews sets the
 * layout and injects the views. initView fills the cover, title, price, head count and point from
 * that object. A tap on the title image finishes the activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.ChatDinnerInfo;
import com.bridalia.youfan.R;

/**
 * 饭局发布后的详情页：显示发布页传来的饭局（"chatDinnerInfo"）
 */
public class DinnerDetailActivity extends BaseActivity {
	@ViewInject(R.id.dinner_detail_cover)
	private ImageView coverImage;
	@ViewInject(R.id.dinner_detail_title)
	private TextView titleText;
	@ViewInject(R.id.dinner_detail_price)
	private TextView priceText;
	@ViewInject(R.id.dinner_detail_count)
	private TextView countText;
	@ViewInject(R.id.dinner_detail_point)
	private TextView pointText;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_detail);
		setTitleContent(R.drawable.ad_back, "饭局详情", View.GONE);
		// inject must run after setContentView, because it looks up the annotated ids in the
		// layout that was just set.
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// The intent must carry this extra. Without it dinnerInfo is null and the calls below
		// throw.
		ChatDinnerInfo dinnerInfo = (ChatDinnerInfo) getIntent().getSerializableExtra("chatDinnerInfo");
		ImageLoader.getInstance().displayImage(dinnerInfo.getCover(), coverImage);
		titleText.setText(dinnerInfo.getTitle());
		// A price of 88 shows as "¥88/人".
		priceText.setText("¥" + dinnerInfo.getPrice() + "/人");
		// A minimum of 4 and a maximum of 8 show as "4 - 8人".
		countText.setText(dinnerInfo.getMin_count() + " - " + dinnerInfo.getMax_count() + "人");
		pointText.setText(dinnerInfo.getPoint());
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
		// setListeners registers nothing, so only the title image leads here and it closes the
		// page.
		if (v.getId() == R.id.title_image) {
			finish();
		}
	}
}
