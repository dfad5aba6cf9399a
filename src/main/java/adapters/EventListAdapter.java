/*
 * Binds Event items into single_home_new_event rows, reusing recycled rows through an
 * EventListHolder kept as the view's tag. Each bind picks one of two layouts by theme type: theme
 * rows show only a picture that opens a theme screen, while other rows fill title, price, host,
 * badges and favorite state. Every bind creates fresh click and image-load listeners that carry
 * the event and position and route user actions to the EventListActionListener given at
 * construction.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.Event;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.ImageLoaderConfig;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapterExt {

	

	/**
	 * Receives every row action; the listener classes read it through the adapter, and
	 * ThemeClickListener is the only one that checks it for null.
	 */
	EventListActionListener listener;
	public EventListAdapter(ArrayList list, Activity context, ViewGroup view,
			EventListActionListener listener) {
		super(list, context, view);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new layout is inflated and
		// given its holder; later binds reuse both.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater
					.inflate(R.layout.single_home_new_event, null);
			// the holder registers itself as the view's tag
			new EventListHolder(this, convertView);
		}
		// Works for new and recycled rows alike because the holder constructor stored itself with
		// setTag.
		EventListHolder holder = (EventListHolder) convertView.getTag();

		Event event = (Event) getItem(position);
		// Count range label, e.g. min 2 and max 8 give 数量： 2~8人; it is written for every row but
		// shown only when type is 1.
		FontsUtils.getInstance().setFonts(holder.countText,
				"数量： " + event.getMin_count() + "~" + event.getMax_count() + "人");
		holder.countText.setVisibility(event.getType() == 1 ? View.VISIBLE :View.GONE);
		// Theme type 1 swaps the whole row: themeContainer shows and normalLayout hides, and any
		// other value does the reverse.
		holder.themeContainer.setVisibility(event.getTheme_type() == 1 ? View.VISIBLE: View.GONE);
		holder.normalLayout.setVisibility(event.getTheme_type() == 1 ? View.GONE: View.VISIBLE);
		// Listeners are replaced on every bind so a recycled row never reports the event or
		// position of its previous item.
		holder.favoriteButton.setOnClickListener(new EventCollectClickListener(this, event, position, holder));
		holder.unfavoriteButton.setOnClickListener(new EventClickListener(this, event, position));
		// A null or empty deploy tag hides the tag badge; the text is only written when it will be
		// shown.
		if (event.getDeploy_tag() ==null || "".equals(event.getDeploy_tag()) ) {
			holder.deployTagContainer.setVisibility(View.GONE);
		} else {
			holder.deployTagContainer.setVisibility(View.VISIBLE);
			holder.deployTagText.setText(event.getDeploy_tag());;
		}

		// Normal rows only; theme rows skip all of this, so the hidden normalLayout may still hold
		// a previous item's values.
		if (event.getTheme_type() != 1) {
			holder.titleText.setText(event.getTitle());			
			FontsUtils.getInstance().setFonts(holder.priceText, event.getPrice());
			FontsUtils.getInstance().setFonts(holder.followCountText, "关注" + event.getHost_follow_count() + " · 接待" + event.getEvent_diners_count());
			FontsUtils.getInstance().setFonts(holder.menuStyleText, StrUtils.isEmpty(event.getMenu_style()) ? "" : event.getMenu_style());			
			holder.menuStyleText.setVisibility(StrUtils.isEmpty(event.getMenu_style()) ? View.GONE : View.VISIBLE);
			// The cover URL is trimmed before loading, so the cover must be non-null; the load
			// listener supplies the event_img placeholder that these options leave out.
			ImageLoader.getInstance().displayImage(event.getCover().trim(), holder.coverImage, ImageLoaderConfig.NO_PLACEHOLDER_OPTIONS, new CoverImageLoadListener(this, holder));
			
			// Exactly one of the two attention buttons is visible; the plain one leads to
			// onAttentionClick and the done one to onFollowClick.
			if(event.getIs_attention()){
				holder.attentionButton.setVisibility(View.GONE);
				holder.attentionDoneButton.setVisibility(View.VISIBLE);
			}else{
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionDoneButton.setVisibility(View.GONE);
			}
			holder.attentionButton.setOnClickListener(new EventListAttentionClickListener(this, event, position));
			holder.attentionDoneButton.setOnClickListener(new FollowClickListener(this, event, position));
			holder.hostNameText.setText(event.getHost_name());	
			String avatar = event.getHost_avatar();
			// A missing avatar or one under /assets/mobile/ uses the local default; cancelling
			// first stops a load started for this view's previous item from replacing the default
			// later.
			if (StrUtils.isEmpty(avatar) || avatar.contains("/assets/mobile/")) {
				ImageLoader.getInstance().cancelDisplayTask(holder.hostAvatar);
				holder.hostAvatar.setImageResource(R.drawable.head_icon_small);
			} else {
				ImageLoader.getInstance().displayImage(avatar, holder.hostAvatar, new EventListAvatarLoadListener(this,holder));				
			}
			holder.hostAvatar.setOnClickListener(new HostClickListener(this, event));
			
			// Badges apply only when type is not 1: flag true with status OPEN shows timeoutIcon
			// and flagIcon but not timeoutStatusIcon, while status TIMEOUT with flag false shows
			// both timeout icons. Status is compared with equals, so it must be non-null here.
			if (event.getType() != 1) {
				holder.timeoutIcon.setVisibility(event.isFlag() || event.getStatus().equals("TIMEOUT") ? View.VISIBLE : View.GONE);
				holder.timeoutStatusIcon.setVisibility(event.getStatus().equals("TIMEOUT") ? View.VISIBLE : View.GONE);
				holder.flagIcon.setVisibility(event.isFlag() ? View.VISIBLE : View.GONE);
			} else {
				holder.timeoutIcon.setVisibility(View.GONE);
				holder.timeoutStatusIcon.setVisibility(View.GONE);
				holder.flagIcon.setVisibility(View.GONE);
			}			
			
			// The favorite flag arrives as text; only true or 1 count as favorited, which shows
			// unfavoriteButton and hides favoriteButton.
			if ("true".equals(event.getFavorite_is_exist()) || "1".equals(event.getFavorite_is_exist())) {
				holder.unfavoriteButton.setVisibility(View.VISIBLE);
				holder.favoriteButton.setVisibility(View.GONE);
			} else {
				holder.unfavoriteButton.setVisibility(View.GONE);
				holder.favoriteButton.setVisibility(View.VISIBLE);
			}
			
			// Location is hidden when null, empty or the literal text null.
			if (event.getLocation_desc() != null && !"".equals(event.getLocation_desc()) && !"null".equals(event.getLocation_desc())) {
				holder.locationText.setText(event.getLocation_desc());
				holder.locationText.setVisibility(View.VISIBLE);
			} else {
				holder.locationText.setVisibility(View.GONE);
			}
			
			
		} else {			
			// Theme rows load their picture from the trimmed host avatar URL, which must be
			// non-null, and open the theme screen on tap.
			ImageLoader.getInstance().displayImage(event.getHost_avatar().trim(), holder.themeImage, ImageLoaderConfig.NO_PLACEHOLDER_OPTIONS, new ThemeImageLoadListener(this, holder));
			holder.themeContainer.setOnClickListener(new ThemeClickListener(this, event));
		}

		return convertView;
	}

	
}
