/*
 * Shows a spending leaderboard for one user, with week and total tabs. onCreate takes the user
 * from the intent, or from stored login state, and loadRanking requests the list for the current
 * rankType. bindRankingData fills the header with that user's rank and total, and refreshes the
 * list from the response's "total" array. Tab clicks recolor the tabs, set rankType and reload.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.RankingAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.RankingUser;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.youfan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRankingActivity extends BaseActivity {
	
	@ViewInject(R.id.iv_background)
	private ImageView backgroundImage;
	
	@ViewInject(R.id.civ_portrait)
	private CircleImageView avatarImage;
	
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	
	@ViewInject(R.id.tv_level)
	private TextView levelText;
	
	@ViewInject(R.id.tv_value)
	private TextView totalText;
	
	@ViewInject(R.id.link_week)
	private TextView weekTab;
	
	@ViewInject(R.id.link_total)
	private TextView totalTab;
	
	@ViewInject(R.id.listview_rank)
	private ListView rankListView;
	
	private TextView titleText;
	
	private RankingAdapter rankingAdapter;
	
	/**
	 * 1 loads the weekly list and any other value loads the total list. The tabs set 1 or 2, and
	 * the starting value 1 makes the first load weekly.
	 */
	private int rankType = 1;
	
	private Operator requestOperator;
	
	Context context;
	
	private User user;
	
	private RankingUser currentRanking;
	
	/**
	 * Rows of RankingUser; created on the first bind and reused after that.
	 */
	private ArrayList rankingList;
	
	private int selectedColor, unselectedColor;
	
	/**
	 * user must be set, since its id goes into the path. For example, id 42 with rankType 2 gives
	 * "16/users/42/ranklist?type=total".
	 */
	private void loadRanking(){
		
		String url = "16/users/" + user.getId() + 
				"/ranklist?type=" + (rankType == 1 ? "week" : "total");
		mLdDialog.show();
		requestOperator.operator(url, null, null, null, 0, new UserRankingCallback(this));
		
	}
	
	/**
	 * The header comes from the response's "user" object. The background image comes from the user
	 * this screen was opened with, not from the response.
	 */
	final void bindRankingData(JSONObject jsonObj){
		
		currentRanking = new RankingUser(jsonObj.optJSONObject("user"));
		ImageLoader.getInstance().displayImage(currentRanking.getAvatar(), avatarImage);
		ImageLoader.getInstance().displayImage(user.getBackground_image(), backgroundImage);
		nameText.setText(currentRanking.getName());
		// The level is either that exact text, shown as is, or a rank number shown as "第N name":
		// for example "3" becomes "第3名".
		if (currentRanking.getLeval().equals("未上榜")) {
			levelText.setText(currentRanking.getLeval());
		} else {
			levelText.setText("第" + currentRanking.getLeval() + "名");
		}

		FontsUtils.getInstance().setFonts(totalText);
		totalText.setText("￥" + currentRanking.getTotal());
		
		JSONArray rankingArray = jsonObj.optJSONArray("total");
		// If the response has no "total" array, the earlier rows and the adapter are left as they
		// were.
		if(rankingArray != null){
			JSONObject rankingObj;
			// The list is cleared and refilled rather than replaced, because the adapter was built
			// from this same instance.
			if(rankingList == null){
				rankingList = new ArrayList();
			}else{
				rankingList.clear();
			}
			
			for(int i = 0; i< rankingArray.length(); i++){
				rankingObj = rankingArray.optJSONObject(i);
				rankingList.add(new RankingUser(rankingObj));
			}
			
			// The adapter is created only once; later binds just call notifyDataSetChanged on the
			// refilled list.
			if(rankingAdapter == null){
				rankingAdapter = new RankingAdapter(rankingList, this, rankListView);
				rankListView.setAdapter(rankingAdapter);
            }else{
				rankingAdapter.notifyDataSetChanged();
            }
		}
		
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_user_ranking);
		
		ViewUtils.inject(this);
        requestOperator = new Operator();
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "我有饭—消费排行榜", View.GONE);
		
		// The title view set up by setTitleContent is looked up afterwards to add a crown icon on
		// its left with 32 px padding.
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gold_crown), null, null, null);
		titleText.setCompoundDrawablePadding(32);
		
		// Cached once so each tab click can swap the two colors without another lookup.
		selectedColor = getResources().getColor(R.color.orange);
		unselectedColor = getResources().getColor(R.color.light_gray);
	}

	

	@Override
	protected void setListeners() {
		
	}

	@Override
	@OnClick({R.id.link_week, R.id.link_total, R.id.bt_back})
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.link_week:   /*周排行*/
			// Tab colors change only on click; before the first click they are whatever the layout
			// sets.
			weekTab.setTextColor(selectedColor);
			totalTab.setTextColor(unselectedColor);
			rankType = 1;
			loadRanking();
			break;
		case R.id.link_total:   /*总排行*/			
			weekTab.setTextColor(unselectedColor);
			totalTab.setTextColor(selectedColor);
			// Any value other than 1 makes loadRanking ask for type=total.
			rankType = 2;
			loadRanking();
			break;
		case R.id.bt_back:   /*返回*/
			finish();
			break;
		
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
        
		if(getIntent() != null && getIntent().hasExtra("user")){
			user = (User) getIntent().getSerializableExtra("user");
		}else{
			// Falls back to the stored login user when the intent carries no "user" extra.
			user = HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId());
		}
		
		// The first load uses the starting rankType of 1, so it shows the weekly list.
		loadRanking();
		
	}

}
