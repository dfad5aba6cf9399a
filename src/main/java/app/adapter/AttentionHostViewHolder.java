/*
 * Caches the four child views of a host row so getView skips repeated findViewById lookups; the
 * constructor stores itself as the row's tag, which the adapter later reads back with getTag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class AttentionHostViewHolder
{	
	ImageView avatarView;
	TextView nameView,descriptionView,actionView;
	final AttentionHostAdapter adapter;
	
	public AttentionHostViewHolder(AttentionHostAdapter adapter,View v)
	{
		this.adapter = adapter;
		avatarView = (ImageView) v.findViewById(R.id.iv_icon);
		nameView = (TextView) v.findViewById(R.id.tv_hostname);
		descriptionView = (TextView) v.findViewById(R.id.tv_content);
		actionView = (TextView) v.findViewById(R.id.tv_add);
		v.setTag(this);
	}
}
