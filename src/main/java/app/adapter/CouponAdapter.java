/*
 * Renders a user's coupons, showing price, title, description and an expiry line, then styles the
 * whole card as either usable or spent. A coupon counts as usable only when its is_used flag is
 * the string "0" and its entity's is_expire is not 1. Every other combination gets the gray
 * background, gray text and a visible stamp.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Coupon;
import com.bridalia.common.entity.Coupon.CouponEntity;

import java.util.List;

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
			v = LayoutInflater.from(context).inflate(R.layout.user_coupon_item, null);
			holder = new CouponViewHolder(this, v);
		}
		else
			holder = (CouponViewHolder) v.getTag();

		// Each list item is a Coupon wrapper; the displayed fields come from its nested
		// CouponEntity.
		Coupon coupon = (Coupon) getItem(i);
		CouponEntity entity = coupon.getCoupon();

		holder.priceView.setText(entity.getPrice());
		holder.titleView.setText(entity.getTitle());
		holder.descriptionView.setText(entity.getDescription());
		// The end date is appended exactly as received after a fixed label prefix, with no date
		// formatting.
		holder.endDateView.setText("有效期至" + entity.getEnd_date());

		// Example: is_used "0" with is_expire 0 takes this branch, while is_used "1" or is_expire
		// 1 takes the else branch. equals is called on the flag, so is_used must be non-null. Both
		// branches set every styled property, so a recycled row never keeps colors from another
		// coupon's state.
		if (coupon.getIs_used().equals("0") && entity.getIs_expire() != 1)
		{
			// 未使用
			holder.cardView.setBackgroundResource(R.drawable.coupon_item_background_shape);
			holder.priceView.setTextColor(context.getResources().getColor(R.color.coupon_text_valid));
			holder.usedLabelView.setTextColor(context.getResources().getColor(R.color.coupon_text_valid));
			holder.stateIconView.setImageResource(R.drawable.coupon_shape_black);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.coupon_text_valid));
			holder.descriptionView.setTextColor(context.getResources().getColor(R.color.coupon_text_valid));
			holder.endDateView.setTextColor(context.getResources().getColor(R.color.coupon_text_valid));
			holder.statusIconView.setVisibility(View.GONE);
		}
		else
		{
			// 已使用 || 已过期
			holder.cardView.setBackgroundResource(R.drawable.coupon_item_background_timeout_shape);
			holder.priceView.setTextColor(context.getResources().getColor(R.color.coupon_text_invalid));
			holder.usedLabelView.setTextColor(context.getResources().getColor(R.color.coupon_text_invalid));
			holder.stateIconView.setImageResource(R.drawable.coupon_shape_gray);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.coupon_text_invalid));
			holder.descriptionView.setTextColor(context.getResources().getColor(R.color.coupon_text_invalid));
			holder.endDateView.setTextColor(context.getResources().getColor(R.color.coupon_text_invalid));
			holder.statusIconView.setVisibility(View.VISIBLE);
			// Expired takes precedence over used, so a coupon that is both used and expired shows
			// the timeout stamp.
			holder.statusIconView.setImageResource(entity.getIs_expire() == 1 ? R.drawable.coupon_timeout : R.drawable.coupon_used);
		}
		return v;
	}
}
