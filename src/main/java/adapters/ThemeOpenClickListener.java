/*
 * Opens HomeThemeActivity for a theme row. It passes the event id as "themeId" and the host avatar
 * URL, which EventAdapter shows as the banner, as "imgUrl".
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.HomeThemeActivity;

class ThemeOpenClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	final Event event;

	ThemeOpenClickListener(EventAdapter adapter, Event event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, HomeThemeActivity.class);
		intent.putExtra("themeId", event.getId());
		intent.putExtra("imgUrl", event.getHost_avatar());
		adapter.context.startActivity(intent);
	}
}
