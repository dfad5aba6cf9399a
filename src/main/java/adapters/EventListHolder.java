/*
 * Finds each child view of an event list row once, casting it to its widget type, and stores
 * itself as the row view's tag so EventListAdapter can rebind recycled rows without searching
 * again. The layout must hold these ids with matching widget types: a different type fails the
 * cast here, and a missing id leaves a null field that fails later when getView uses it.
 */
package adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.youfan.R;

class EventListHolder {
    TextView menuStyleText;
    TextView followCountText;
    /**
     * Shown only for events with a non-empty deploy tag; deployTagText holds the tag.
     */
    FrameLayout deployTagContainer;
    /**
     * Only one of this pair is visible at a time, chosen by the event's attention flag.
     */
    ImageView attentionButton;
    ImageView attentionDoneButton;
    TextView hostNameText;
    /**
     * Holds the normal row content; it is hidden for theme rows, which use themeContainer and
     * themeImage instead.
     */
    LinearLayout normalLayout;
    TextView titleText;
    TextView priceText;
    TextView locationText;
    ImageView coverImage;
    ImageView timeoutIcon;
    ImageView flagIcon;
    ImageView timeoutStatusIcon;
    /**
     * Only one of favoriteButton and unfavoriteButton is visible at a time, chosen by the event's
     * favorite flag.
     */
    ImageView favoriteButton;
    ImageView unfavoriteButton;
    ImageView hostAvatar;
    TextView deployTagText;
    TextView countText;
    FrameLayout themeContainer;
    ImageView themeImage;
    final EventListAdapter adapter;
    private ImageView badgeIcon;
    public EventListHolder(EventListAdapter adapter2, View convertView) {
        this.adapter = adapter2;
        menuStyleText = (TextView)convertView.findViewById(R.id.menuStyleText);
        followCountText = (TextView)convertView.findViewById(R.id.followCountText);
        deployTagContainer = (FrameLayout)convertView.findViewById(R.id.deployTagContainer);
        attentionButton = (ImageView)convertView.findViewById(R.id.attentionButton);
        attentionDoneButton = (ImageView)convertView.findViewById(R.id.attentionDoneButton);
        hostNameText = (TextView)convertView.findViewById(R.id.hostNameText);
        normalLayout = (LinearLayout)convertView.findViewById(R.id.normalLayout);
        titleText = (TextView)convertView.findViewById(R.id.titleText);
        priceText = (TextView)convertView.findViewById(R.id.priceText);
        locationText = (TextView)convertView.findViewById(R.id.locationText);
        coverImage = (ImageView)convertView.findViewById(R.id.coverImage);
        timeoutIcon = (ImageView)convertView.findViewById(R.id.timeoutIcon);
        flagIcon = (ImageView)convertView.findViewById(R.id.flagIcon);
        timeoutStatusIcon = (ImageView)convertView.findViewById(R.id.timeoutStatusIcon);
        favoriteButton = (ImageView)convertView.findViewById(R.id.favoriteButton);
        unfavoriteButton = (ImageView)convertView.findViewById(R.id.unfavoriteButton);        
        hostAvatar = (ImageView)convertView.findViewById(R.id.hostAvatar);        
        deployTagText = (TextView)convertView.findViewById(R.id.deployTagText);
        countText = (TextView)convertView.findViewById(R.id.countText);
        themeContainer = (FrameLayout)convertView.findViewById(R.id.themeContainer);
        themeImage = (ImageView)convertView.findViewById(R.id.themeImage);
        badgeIcon = (ImageView)convertView.findViewById(R.id.indiegoicon);
        convertView.setTag(this);
    }
}
