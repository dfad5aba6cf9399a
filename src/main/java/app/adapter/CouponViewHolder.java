/*
 * Binds coupon row views through xUtils annotation injection, which fills each @ViewInject field
 * from the given row by resource id. The holder then tags the row with itself and applies the
 * custom font to the price text once, when the row is created rather than on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

class CouponViewHolder
{
	@ViewInject(R.id.cupon_money) TextView priceView;
	@ViewInject(R.id.cupon_title) TextView titleView;
	@ViewInject(R.id.cupon_body) TextView descriptionView;
	@ViewInject(R.id.cupon_time) TextView endDateView;
	@ViewInject(R.id.cupon_use) TextView usedLabelView;
	@ViewInject(R.id.cupon_card) RelativeLayout cardView;
	@ViewInject(R.id.event_cupon_icon) ImageView stateIconView;
	@ViewInject(R.id.coupon_iv_state) ImageView statusIconView;
	
	final CouponAdapter adapter;
	CouponViewHolder(CouponAdapter adapter,View v)
	{
		this.adapter = adapter;
		ViewUtils.inject(this, v);
		v.setTag(this);
		
		FontsUtils.getInstance().setFonts(priceView);
	}
}
