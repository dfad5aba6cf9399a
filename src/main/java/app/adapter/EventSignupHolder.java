/*
 * Finds and keeps every view of one signup-event row so EventSignupAdapter can rebind recycled
 * rows without new lookups, then stores itself as the row's tag. Each cast must match the view
 * type in the layout, or construction throws ClassCastException. joinLayout and joinButton are
 * both looked up as TextViews.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EventSignupHolder {
    ImageView cover;
    TextView title;
    TextView startDate;
    TextView price;
    ImageView coverBadge;
    ImageView statusBadge;
    ImageView typeBadge;
    TextView label;
    TextView minCount;
    TextView count;
    /**
     * Looked up from tv_join_detail. The adapter shows it and gives it a click listener for events
     * whose type is not 1 and whose status is not "0".
     */
    TextView joinLayout;
    TextView joinButton;
    TextView countText;
    LinearLayout countLayout;
    LinearLayout detailLayout;
    final EventSignupAdapter adapter;

    public EventSignupHolder(EventSignupAdapter signupAdapter,
                             View view) {
        this.adapter = signupAdapter;
        this.cover = ((ImageView) view.findViewById(R.id.signup_event_cover));
        this.title = ((TextView) view.findViewById(R.id.signup_event_title));
        this.startDate = ((TextView) view.findViewById(R.id.tv_start_date));
        this.countText = ((TextView) view.findViewById(R.id.tv_all_count));
        this.price = ((TextView) view.findViewById(R.id.tv_price));
        this.coverBadge = ((ImageView) view.findViewById(R.id.iv_cover_badge));
        this.statusBadge = ((ImageView) view.findViewById(R.id.iv_status_badge));
        this.typeBadge = ((ImageView) view.findViewById(R.id.iv_event_type));
        this.label = ((TextView) view.findViewById(R.id.tv_count_label));
        this.minCount = ((TextView) view.findViewById(R.id.tv_min_count));
        this.count = ((TextView) view.findViewById(R.id.tv_count));
        this.countLayout = ((LinearLayout) view.findViewById(R.id.ll_private_event));
        this.joinLayout = ((TextView) view.findViewById(R.id.tv_join_detail));
        this.detailLayout = ((LinearLayout) view.findViewById(R.id.ll_event_detail));
        this.joinButton = ((TextView) view.findViewById(R.id.tv_join_enter));

        view.setTag(this);
    }
}
