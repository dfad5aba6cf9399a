/*
 * Caches the views of a purchase row and stores itself as the row view's tag, so PurchaseAdapter
 * can reuse it without looking the views up again. Each id must name a view of the matching type
 * or the cast fails; commentButton and statusText take turns being visible for paid orders.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class PurchaseViewHolder {
    ImageView coverImage;
    TextView typeText;
    TextView titleText;
    TextView dateText;
    TextView countText;
    TextView totalText;
    TextView commentButton;
    TextView statusText;
    final PurchaseAdapter adapter;

    public PurchaseViewHolder(PurchaseAdapter adapter,View convertView) {
        this.adapter = adapter;
        coverImage = (ImageView)convertView.findViewById(R.id.coverImage);
        typeText = (TextView)convertView.findViewById(R.id.typeText);
        titleText = (TextView)convertView.findViewById(R.id.titleText);
        dateText = (TextView)convertView.findViewById(R.id.dateText);
        countText = (TextView)convertView.findViewById(R.id.countText);
        totalText = (TextView)convertView.findViewById(R.id.totalText);
        commentButton = (TextView)convertView.findViewById(R.id.commentButton);
        statusText = (TextView)convertView.findViewById(R.id.statusText);
        convertView.setTag(this);
    }
}
