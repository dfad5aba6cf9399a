package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 订单须知里的客服电话：点击打开拨号界面
 */
class StylePictureClickListener extends ClickableSpan {
	final OrderInfoActivity activity;

	StylePictureClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		// The span covers exactly the service number in the notice text.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour comes from the ForegroundColorSpan set on the same range; no underline.
		ds.setUnderlineText(false);
	}
}
