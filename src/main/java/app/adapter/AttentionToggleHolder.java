package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar, name, description and follow button for a host row. It is stored as the tag
 * for reuse.
 */
class AttentionToggleHolder {
    ImageView avatar;
    TextView name;
    TextView description;
    TextView actionButton;
    final AttentionToggleAdapter adapter;

    public AttentionToggleHolder(AttentionToggleAdapter myAdapter,
                                 View paramView) {
        adapter = myAdapter;
        avatar = (ImageView) paramView.findViewById(2131559339);
        name = (TextView) paramView.findViewById(2131559341);
        description = (TextView) paramView.findViewById(2131559342);
        actionButton = (TextView) paramView.findViewById(2131559340);

        paramView.setTag(this);
    }
}
