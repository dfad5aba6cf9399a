package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar and label of a contact cell. It is tagged on the view for reuse.
 */
class ContactHolder {
    ImageView avatar;
    TextView name;
    final ContactAdapter adapter;

    public ContactHolder(ContactAdapter paramContactAdapter, View paramView) {
        adapter = paramContactAdapter;
        this.avatar = ((ImageView) paramView.findViewById(R.id.contact_avatar));
        this.name = ((TextView) paramView.findViewById(R.id.tv_label));
        paramView.setTag(this);
    }
}
