/*
 * Caches the avatar and name views of one contact grid cell and attaches itself to the cell as its
 * tag, which ContactAdapter reads back when it recycles the cell.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {
    ImageView avatar;
    TextView name;
    final ContactAdapter adapter;

    public ContactHolder(ContactAdapter contactAdapter, View view) {
        adapter = contactAdapter;
        this.avatar = ((ImageView) view.findViewById(R.id.contact_avatar));
        this.name = ((TextView) view.findViewById(R.id.tv_label));
        view.setTag(this);
    }
}
