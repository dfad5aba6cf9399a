/*
 * Binds Event objects to list_cell_event_item rows and routes row actions to an
 * EventActionListener. getView reuses a row's EventViewHolder from its tag, then picks one of two
 * layouts by theme_type: value 1 shows only a theme banner that opens HomeThemeActivity, and any
 * other value fills in the title, date, price, host, badges, favorite and attention controls. Each
 * bind creates fresh click and image-load listeners that hold this adapter, through which they
 * reach callback and context, plus the event and position of that bind.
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

public class EventAdapter extends BaseAdapterExt {
	
	/**
	 * Set once in the constructor and read directly by the click listeners in this package.
	 */
	EventActionListener callback;
	
	private int normalColor;
	private int highlightColor;
	
	public EventAdapter(ArrayList dataArray, Activity activity, ViewGroup listView, EventActionListener callback) {
		super(dataArray, activity, listView);
		
		this.callback = callback;
		
		normalColor = context.getResources().getColor(R.color.event_apply_normal);
		highlightColor = context.getResources().getColor(R.color.event_apply_highlight);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		EventViewHolder holder;

		// A null convertView means a new row; otherwise the holder stored by EventViewHolder's
		// constructor is reused, so every view below must be reset on each bind.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_cell_event_item, null);
			holder = new EventViewHolder(this, view);
		} else {
			holder = (EventViewHolder) view.getTag();
		}
		
		Event event = (Event)getItem(index);
		
		holder.applyText.setText("适用："+event.getApply());
		
		FontsUtils.getInstance().setFonts(holder.peopleCountText, "人数： "+event.getMin_count()+"~"+event.getMax_count()+"人");
		
		// Event type picks the info line: 1 shows people count and applicability, 0 shows the
		// start date, and any other value hides all three. For example min 2 and max 6 read "人数：
		// 2~6人".
		holder.peopleCountText.setVisibility(event.getType() == 1 ? View.VISIBLE :View.GONE);
		holder.applyText.setVisibility(event.getType() == 1 ? View.VISIBLE :View.GONE);
		holder.startDate.setVisibility(event.getType() == 0 ? View.VISIBLE :View.GONE);
		
		holder.themeLayout.setVisibility(event.getTheme_type() == 1 ? View.VISIBLE :View.GONE);
		holder.priceLayout.setVisibility(event.getTheme_type() == 1 ? View.GONE :View.VISIBLE);
		
		// The unfavorite icon reports onEventImageClick and the favorite icon reports
		// onEventItemClick; theme rows get these listeners too.
		holder.unfavoriteIcon.setOnClickListener(new EventApplyClickListener(this, event, index, holder));
		holder.favoriteIcon.setOnClickListener(new EventItemClickListener(this, event, index));
		
		if(event.getTheme_type() != 1) {
			holder.title.setText(event.getTitle());
			FontsUtils.getInstance().setFonts(holder.startDate, event.getStart_date());
			FontsUtils.getInstance().setFonts(holder.priceText, event.getPrice());
			FontsUtils.getInstance().setFonts(holder.hostFollowText, "关注"+event.getHost_follow_count()+" · 接待"+event.getEvent_diners_count());
			FontsUtils.getInstance().setFonts(holder.menuStyle, StrUtils.isEmpty(event.getMenu_style())?"":event.getMenu_style());
			holder.menuStyle.setVisibility(StrUtils.isEmpty(event.getMenu_style())?View.GONE:View.VISIBLE);
			// The cover is bound to its view, so a recycled row drops the earlier event's load,
			// and CoverLoadListener sets the placeholder. A null cover URL throws on trim.
			ImageLoader.getInstance().displayImage(event.getCover().trim(), holder.cover, ImageLoaderConfig.NO_PLACEHOLDER_OPTIONS, new CoverLoadListener(this, holder));
			
			// Exactly one of the button and the done mark shows, chosen by is_attention being "1";
			// the listener below checks the same value again at tap time.
			if("1".equals(event.getIs_attention())) {
				holder.attentionButton.setVisibility(View.GONE);
				holder.attentionDone.setVisibility(View.VISIBLE);
			}
			else {
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionDone.setVisibility(View.GONE);
			}
			
			holder.attentionButton.setOnClickListener(new AttentionClickListener(this, event, index));
			
			holder.hostName.setText(event.getHost_name());
			String avatar = event.getHost_avatar();
			// Avatars that are empty or point under /assets/mobile/ are not downloaded. Cancelling
			// any pending load first keeps an earlier event's avatar from landing on this recycled
			// row after the default is set.
			if(!StrUtils.isEmpty(avatar) && !avatar.contains("/assets/mobile/")) {
				ImageLoader.getInstance().displayImage(avatar, holder.hostAvatar, new AvatarLoadListener(this, holder));
			}
			else {
				ImageLoader.getInstance().cancelDisplayTask(holder.hostAvatar);
				holder.hostAvatar.setImageResource(R.drawable.default_user_avatar);
			}
			holder.hostAvatar.setOnClickListener(new EventCoverClickListener(this, event));
			
			
			holder.timeoutBadge.setVisibility(event.getStatus().equals("TIMEOUT") ? View.VISIBLE : View.GONE);
			holder.flagBadge.setVisibility(event.isFlag() ? View.VISIBLE : View.GONE);
			
			// The flag icon shows when either badge does: a flagged event, a TIMEOUT status, or
			// both.
			holder.flagIcon.setVisibility((event.isFlag() || event.getStatus().equals("TIMEOUT")) ? View.VISIBLE : View.GONE);
			// favorite_is_exist "1" shows favoriteIcon and hides unfavoriteIcon, otherwise the
			// reverse, so only one of them can be tapped.
			holder.favoriteIcon.setVisibility(event.getFavorite_is_exist().equals("1") ? View.VISIBLE : View.GONE);
			holder.unfavoriteIcon.setVisibility(event.getFavorite_is_exist().equals("1") ? View.GONE : View.VISIBLE);

			// The literal text "null" is treated the same as a missing location.
			if(event.getLocation_desc() != null && !"".equals(event.getLocation_desc()) && !"null".equals(event.getLocation_desc())) {
				holder.locationText.setText(event.getLocation_desc());
				holder.locationText.setVisibility(View.VISIBLE);
			} else {
				holder.locationText.setVisibility(View.GONE);
			}
			
			holder.description.setText(event.getDescription());
			
		}
		else {
			// Theme rows take their banner image from the host avatar URL, the same value
			// ThemeOpenClickListener passes on as imgUrl.
			ImageLoader.getInstance().displayImage(event.getHost_avatar().trim(), holder.themeImage, ImageLoaderConfig.NO_PLACEHOLDER_OPTIONS, new BannerLoadListener(this, holder));
			holder.themeLayout.setOnClickListener(new ThemeOpenClickListener(this, event));
		}
		
		return view;
	}
}
