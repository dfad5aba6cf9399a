/*
 * List adapter for a host's followers: each row shows a name and an avatar loaded with Universal
 * Image Loader, or the bundled default avatar. Rows are reused through convertView.
 */
package useradapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.AttentionShikeBean;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.util.List;

/**
 * 接待者的食客/关注者列表：头像和名字
 */
public class AttentionAdapter extends BaseAdapterExt {

	public AttentionAdapter(List items, Activity context, ViewGroup parent) {
		super(items, context, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_shike, null);
		}
		// Items are cast to AttentionShikeBean, so the list must hold only that type.
		AttentionShikeBean user = (AttentionShikeBean) getItem(position);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.attention_shike_avatar);
		TextView nameView = (TextView) convertView.findViewById(R.id.attention_shike_name);
		nameView.setText(user.getName());
		// No avatar, or the server's default one, shows the bundled default avatar.
		if (!StrUtils.isEmpty(user.getAvatar()) && !user.getAvatar().contains("/assets/mobile/")) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
		} else {
			// Setting the default image explicitly also replaces a picture left on a recycled row.
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		return convertView;
	}
}
