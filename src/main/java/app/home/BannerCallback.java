/*
 * Fills the HomeFragment header banner from the reply to loadBanners. The reply's result.banners
 * array is turned into Banner objects. A non-empty list is handed to the banner together with a
 * PresenterFactory and a BannerClickHandler, and the banner is shown. An error, a failure, a
 * non-zero status or an empty array hides it.
 */
package app.home;

import android.view.View;

import com.bridalia.common.entity.Banner;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerCallback implements OperatorCallback {
		final HomeFragment fragment;
		BannerCallback(HomeFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void error() {
			fragment.banner.setVisibility(View.GONE);
		}

		@Override
		public void failed() {
			fragment.banner.setVisibility(View.GONE);
		}

		@Override
		public void success(List str) {
			String msg=(String) str.get(0);
			try {
				JSONObject j =new JSONObject(msg);
				if(j.getInt("status")==0){
					JSONArray jArray = j.getJSONObject("result").optJSONArray("banners");
					// When result has no banners array, visibility is left as it was, which
					// loadEvents may already have set from the tab's display_banner flag.
					if(jArray!=null ){
						ArrayList items =new ArrayList<Banner>();
						for (int i = 0; i < jArray.length(); i++) {
							items.add(new Banner(jArray.optJSONObject(i)));
						}
						if(!items.isEmpty()){
							fragment.banner.a(new PresenterFactory(this),items);
							if(items.size()>1){
								fragment.banner.a(new int[]{R.drawable.point_gray_h,R.drawable.point_white_h});
								fragment.banner.a(4000L);
							}
							fragment.banner.a(new BannerClickHandler(this,items));
							fragment.banner.setVisibility(View.VISIBLE);
						}else{
							fragment.banner.setVisibility(View.GONE);
						}
					}
				}else{
					fragment.banner.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
