/*
 * Forwards a tap on a host row's action view to the adapter's HostClickListener, with the host and
 * row position captured when getView bound the row.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;

class HostFollowClickListener implements View.OnClickListener
{
	final AttentionHostInfo host;
	final int position;
	final AttentionHostAdapter adapter;

	HostFollowClickListener(AttentionHostAdapter adapter, AttentionHostInfo host, int position)
	{
		this.adapter = adapter;
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.onHostClick(host, position);
	}
}
