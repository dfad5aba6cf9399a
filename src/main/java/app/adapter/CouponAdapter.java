package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Coupon;
import com.bridalia.common.entity.Coupon.CouponEntity;

import java.util.List;

/**
 * Shows coupons as cards in an active or an inactive style, chosen from the usage and expiry
 * flags.
 */
public class CouponAdapter extends BaseAdapterExt
{

	public CouponAdapter(List list, Activity context, ViewGroup rootView)
	{
		super(list, context, rootView);
	}

	@Override
	public View getView(int i, View v, ViewGroup vg)
	{
		CouponViewHolder holder = null;
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(2130903299, null);
			holder = new CouponViewHolder(this, v);
		}
		else
			holder = (CouponViewHolder) v.getTag();

		Coupon coupon = (Coupon) getItem(i);
		CouponEntity entity = coupon.getCoupon();

		holder.priceView.setText(entity.getPrice());
		holder.titleView.setText(entity.getTitle());
		holder.descriptionView.setText(entity.getDescription());
		holder.endDateView.setText("有效期至" + entity.getEnd_date());

		// Active only when is_used is exactly the string "0" and is_expire is not 1. Any other
		// is_used value gets the inactive style.
		if (coupon.getIs_used().equals("0") && entity.getIs_expire() != 1)
		{
			// 未使用
			holder.cardView.setBackgroundResource(2130837726);
			holder.priceView.setTextColor(context.getResources().getColor(2131427380));
			holder.usedLabelView.setTextColor(context.getResources().getColor(2131427380));
			holder.stateIconView.setImageResource(2130837728);
			holder.titleView.setTextColor(context.getResources().getColor(2131427380));
			holder.descriptionView.setTextColor(context.getResources().getColor(2131427380));
			holder.endDateView.setTextColor(context.getResources().getColor(2131427380));
			// Every styled property is set in both branches so a recycled card never keeps the
			// other state's colors or icons.
			holder.statusIconView.setVisibility(View.GONE);
		}
		else
		{
			// 已使用 || 已过期
			holder.cardView.setBackgroundResource(2130837727);
			holder.priceView.setTextColor(context.getResources().getColor(2131427344));
			holder.usedLabelView.setTextColor(context.getResources().getColor(2131427344));
			holder.stateIconView.setImageResource(2130837729);
			holder.titleView.setTextColor(context.getResources().getColor(2131427344));
			holder.descriptionView.setTextColor(context.getResources().getColor(2131427344));
			holder.endDateView.setTextColor(context.getResources().getColor(2131427344));
			holder.statusIconView.setVisibility(View.VISIBLE);
			// Expiry wins: a coupon that is both used and expired shows the expired icon.
			holder.statusIconView.setImageResource(entity.getIs_expire() == 1 ? 2130837730 : 2130837731);
		}
		return v;
	}
}
