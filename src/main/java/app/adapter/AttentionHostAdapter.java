/*
 * Binds each followed-host entry to a list row, inflating the row and its holder on first use and
 * reusing the holder stored in the view tag afterwards. The avatar is loaded asynchronously
 * through ImageLoader. Taps on the action view are forwarded, with the host and row position, to
 * the HostClickListener given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.AttentionHostInfo;

import java.util.List;

public class AttentionHostAdapter extends BaseAdapterExt
{
	/**
	 * Receives the callback that every row's action tap is routed to; HostFollowClickListener
	 * reads it through this field.
	 */
	HostClickListener listener;

	public AttentionHostAdapter(List list, Activity context, ViewGroup rootView,HostClickListener listener)
	{
		super(list, context, rootView);
		this.listener = listener;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg)
	{
		AttentionHostViewHolder holder = null;
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(
					R.layout.my_attention_host_item, null);
			holder = new AttentionHostViewHolder(this, v);
		}
		else
			holder = (AttentionHostViewHolder) v.getTag();

		AttentionHostInfo host = (AttentionHostInfo) getItem(i);

		ImageLoader.getInstance().displayImage(host.getAvatar(),holder.avatarView);
		holder.nameView.setText(host.getName());
		holder.descriptionView.setText(host.getDescription());

		holder.actionView.setOnClickListener(new HostFollowClickListener(this,host,i));
		return v;
	}
	
}
