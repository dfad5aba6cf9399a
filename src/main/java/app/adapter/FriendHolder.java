package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar, name and selection mark for a friend row. It is stored as the row's tag for
 * reuse.
 */
class FriendHolder {
    ImageView avatar;
    TextView name;
    ImageView selectedMark;
    final FriendAdapter2 adapter;

    public FriendHolder(FriendAdapter2 paramMyAdapter, View paramView) {
        adapter = paramMyAdapter;
        this.avatar = ((ImageView) paramView.findViewById(2131558990));
        this.name = ((TextView) paramView.findViewById(2131558991));
        this.selectedMark = ((ImageView) paramView.findViewById(R.id.iv_selected));
        paramView.setTag(this);
    }
}
