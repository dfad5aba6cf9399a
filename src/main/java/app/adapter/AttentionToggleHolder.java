/*
 * Holds the four views of one follow-toggle row, found once by id when the row is inflated, so
 * AttentionToggleAdapter can rebind recycled rows. The action button is looked up as a TextView,
 * so the layout view must be one.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AttentionToggleHolder {
    ImageView avatar;
    TextView name;
    TextView description;
    TextView actionButton;
    final AttentionToggleAdapter adapter;

    public AttentionToggleHolder(AttentionToggleAdapter myAdapter,
                                 View view) {
        adapter = myAdapter;
        avatar = (ImageView) view.findViewById(R.id.toggle_host_avatar);
        name = (TextView) view.findViewById(R.id.toggle_host_name);
        description = (TextView) view.findViewById(R.id.toggle_host_description);
        actionButton = (TextView) view.findViewById(R.id.toggle_host_action);

        // The tag lets getView recover this holder from convertView.
        view.setTag(this);
    }
}
