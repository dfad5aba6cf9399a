/*
 * Receives the host and row position when a host row's action is tapped.
 */
package app.adapter;

import com.bridalia.common.entity.AttentionHostInfo;

public interface HostClickListener
{
	public void onHostClick(AttentionHostInfo host,int position);
}
