/*
 * Renders one address per row. It casts the item at the position to AddressBean and fills four
 * text views of the row, inflating a row only when no recycled one is passed in. The region line
 * starts with the country and appends province, city and area, each after two spaces. A part that
 * StrUtils.isEmpty calls empty is dropped. The default badge shows only for is_default equal to
 * the string "1".
 */
package useradapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.AddressBean;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.util.List;

/**
 * 接待者地址列表：所在地区、公开地址、隐私地址，默认地址带"默认"标记
 */
public class HostAddressAdapter extends BaseAdapterExt {

	public HostAddressAdapter(List items, Activity context, ViewGroup parent) {
		super(items, context, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with no parent, so layout parameters on the row's XML root aren't applied. A
		// recycled row is reused as is, and every field below is overwritten on each call, so no
		// text from an earlier address carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_host_address, null);
		}
		AddressBean address = (AddressBean) getItem(position);
		TextView regionText = (TextView) convertView.findViewById(R.id.host_address_region);
		TextView publicText = (TextView) convertView.findViewById(R.id.host_address_public);
		TextView privateText = (TextView) convertView.findViewById(R.id.host_address_private);
		TextView defaultText = (TextView) convertView.findViewById(R.id.host_address_default);
		// Empty region parts are left out, as on the edit screen.
		regionText.setText(address.getCountry()
				+ (StrUtils.isEmpty(address.getProvince()) ? "" : "  " + address.getProvince())
				+ (StrUtils.isEmpty(address.getCity()) ? "" : "  " + address.getCity())
				+ (StrUtils.isEmpty(address.getArea()) ? "" : "  " + address.getArea()));
		publicText.setText(address.getPublic_address());
		privateText.setText(address.getPrivate_address());
		// Any other value, including null or "0", hides the badge, and GONE also frees its space.
		defaultText.setVisibility("1".equals(address.getIs_default()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
