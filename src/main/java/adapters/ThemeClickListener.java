/*
 * Click handler for a theme row: it first lets the host refresh through onRefresh when a listener
 * is set, then opens HomeThemeActivity with the theme id and an image URL.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.HomeThemeActivity;

class ThemeClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;

    ThemeClickListener(EventListAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
        Intent intent = new Intent(adapter.context, HomeThemeActivity.class);
        intent.putExtra("themeId", event.getId());
        // The host avatar URL is also the picture EventListAdapter shows for theme rows.
        intent.putExtra("imgUrl", event.getHost_avatar());
        adapter.context.startActivity(intent);
    }
}
