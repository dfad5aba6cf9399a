/*
 * Caches the views of a comment row, with the commentImage id landing in coverImage, and stores
 * itself as the row's tag so the owning adapter can read it back when the row is reused.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.view.FlowLayout;
import com.bridalia.youfan.R;

class ItemViewHolder {
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    ImageView coverImage;
    FlowLayout tagLayout;
    /**
     * Not set here, so it starts at 0 until something assigns it.
     */
    int index;
    final CommentAdapter adapter;

    public ItemViewHolder(CommentAdapter owner, View convertView) {
        this.adapter = owner;
        firstText = (TextView)convertView.findViewById(R.id.firstText);
        secondText = (TextView)convertView.findViewById(R.id.secondText);
        thirdText = (TextView)convertView.findViewById(R.id.thirdText);
        coverImage = (ImageView)convertView.findViewById(R.id.commentImage);
        tagLayout = (FlowLayout)convertView.findViewById(R.id.tagLayout);
        convertView.setTag(this);
    }
}
