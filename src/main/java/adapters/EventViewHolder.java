/*
 * Looks up the child views of one list_cell_event_item row once, so EventAdapter can rebind a
 * recycled row without repeated findViewById calls. The holder is stored as the row's tag and
 * fetched back from convertView.
 */
package adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.youfan.R;

class EventViewHolder {
	
	final EventAdapter adapter;

	TextView menuStyle;

	TextView hostFollowText;
	/**
	 * The attention button and the done mark are shown one at a time, chosen by the event's
	 * is_attention.
	 */
	ImageView attentionButton;
	ImageView attentionDone;

	TextView hostName;
	ImageView hostAvatar;
	
	LinearLayout priceLayout;
	
	TextView title;
	TextView startDate;
	TextView priceText;
	TextView locationText;

	TextView description;
	
	ImageView cover;
	
	ImageView flagIcon;
	/**
	 * The favorite and unfavorite icons alternate by favorite_is_exist, and each carries a
	 * different click listener.
	 */
	ImageView favoriteIcon;
	ImageView unfavoriteIcon;
	
	ImageView flagBadge;
	
	ImageView timeoutBadge;
	
	TextView applyText;
	
	TextView peopleCountText;
	
	/**
	 * Used only by theme rows (theme_type 1); regular rows hide themeLayout.
	 */
	FrameLayout themeLayout;
	ImageView themeImage;

	public EventViewHolder(EventAdapter adapter, View view) {
		this.adapter = adapter;
		
		menuStyle = (TextView) view.findViewById(R.id.menuStyle);
		
		hostFollowText = (TextView) view.findViewById(R.id.host_follow_text);
		
		attentionButton = (ImageView) view.findViewById(R.id.attention_button);
		attentionDone = (ImageView) view.findViewById(R.id.attention_done);
		
		hostName = (TextView) view.findViewById(R.id.host_name);
		priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
		title = (TextView) view.findViewById(R.id.title);
		startDate = (TextView) view.findViewById(R.id.start_date);
		priceText = (TextView) view.findViewById(R.id.price_text);
		locationText = (TextView) view.findViewById(R.id.location_text);
	
		cover = (ImageView) view.findViewById(R.id.cover);
		flagIcon = (ImageView) view.findViewById(R.id.flag_icon);
		flagBadge = (ImageView) view.findViewById(R.id.flag_badge);
		timeoutBadge = (ImageView) view.findViewById(R.id.timeout_badge);
		
		unfavoriteIcon = (ImageView) view.findViewById(R.id.un_favorite_icon);
		favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
		
		hostAvatar = (ImageView) view.findViewById(R.id.host_avatar);
		
		peopleCountText = (TextView) view.findViewById(R.id.people_count_text);
		
		themeLayout = (FrameLayout) view.findViewById(R.id.theme_layout);
		themeImage = (ImageView) view.findViewById(R.id.theme_image);
		
		// EventAdapter casts getTag to this class for reused rows, so the tag must be set before
		// the row is returned.
		view.setTag(this);
	}
}
