/*
 * Shows the home list of events under a header that holds a banner, for the tab and city given by
 * the main activity. onCreateView builds the view once, creates the two Operators, adds the
 * header, and starts loadHomeData and loadBanners; onMainAction later supplies new tabs.
 * loadHomeData shows the cached list for the city, if there is one, and then requests the page
 * with loadEvents. parseEvents replaces the rows on page 1 and appends them on later pages. The
 * package's callbacks and listeners read and change the package-private adapter, page, city,
 * tabEntity and banner fields directly.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.EventListAdapter;

import analytics.EventTracker;

import cn.sharesdk.framework.ShareSDK;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.OnMainListener;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import fragment.BaseFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 首页
 */
public class HomeFragment extends BaseFragment  implements OnMainListener
{
	private final String pageName = "AnalyticsHomeMingkuYoufan";
	
	ScaleAnimation scaleAnimation;	
	private Operator listOperator;
	private Operator bannerOperator;
	@ViewInject(R.id.listView)
	public static PullToRefreshListView listView;
	ConvenientBanner banner;
	private TextView headerText;
	private View headerView;
	private ArrayList events = new ArrayList();
	EventListAdapter adapter;
	String city = "北京";
	/**
	 * One-based page of the list: pull-down sets it to 1, pull-up adds 1, and only page 1 rows are
	 * written to the home cache.
	 */
	int page = 1;
	TabEntity tabEntity;

	private Refreshable mainActivity;
	
	private String keyword = "";
	private int type = 1;//显示明星厨房还是私房菜 1明星厨房；2私房菜；3我的私房
	private boolean useCache=true;
	/**
	 * Set by openEventDetail and by the row listeners' onRefresh, cleared in onPause, and read in
	 * onResume.
	 */
	boolean openedDetail=false;
	Handler handler=new Handler();

	public HomeFragment() {
	}
	
	private void loadBanners(){
    	bannerOperator.operator("14/banners?type=1&location=mobile_index",null, null, null,0,new BannerCallback(this));
    }
	@Override
	protected void initData() {
	}
	/**
	 * Appends lon=0&lat=0 when the tab url has neither, then page, the URL-encoded city and, when
	 * signed in, user_id. For url "e?k=1", page 2 and a signed-out user this gives
	 * "e?k=1&lon=0&lat=0&page=2&city=" followed by the encoded city. A null tab or null url sends
	 * nothing.
	 */
	public void loadEvents(TabEntity tabEntity, String city,int page) {
		if(tabEntity != null){
			if(city!=null && !"".equals(city))
				city = URLEncoder.encode(city);
			String url = tabEntity.getUrl();
			if(url!=null ){
				boolean isLoged=HXPreferenceUtils.getInstance().getUserIsLogin();
				if( !url.contains("&lon=") && !url.contains("&lat=")){
					url+="&lon=0&lat=0";
				}
				
				if(banner!=null){
					// A display_banner of 1 shows the banner; any other value hides it.
					banner.setVisibility(tabEntity.getDisplay_banner()==1?View.VISIBLE:View.GONE);
				}
				String url2 = url+"&page="+page+"&city="+city+(isLoged?"&user_id="+HXPreferenceUtils.getInstance().getLoginUserId():"");
				if(listOperator==null) listOperator=new Operator();
				listOperator.operator(url2,null,null,null,0,new HomeDataCallback(this));
			}
		}
	}
	
	/**
	 * 更新点赞个数
	 */
	public void updateFavoriteCount(String eventId,String favoriteCount){
		// Only the first row with a matching id is updated, through updateFavorite with favorited
		// set to false. The list is then redrawn and, on page 1, saved.
		List<Event> events =adapter.getItems();
		for (Event e : events) {
			if(e.getId().equals(eventId)){
				int index = adapter.getItems().indexOf(e);
				Event event = updateFavorite(e,false,favoriteCount);
				if(index!=-1)
					adapter.getItems().set(index, event);
				adapter.notifyDataSetChanged();
				//操作了收藏后，顺便保存一次
				if(page==1)
					this.saveHomeList((ArrayList<Event>) adapter.getItems());
				break;
			}
		}
	}
	
	/**
	 * Changes the given event and returns that same object. flag is true only for status "FINISH",
	 * the count is replaced, and favorite_is_exist becomes "true" or "false" following
	 * isFavoriteAnim.
	 */
	Event updateFavorite(Event event,boolean isFavoriteAnim,String favoritesCount){
		if("FINISH".equals(event.getStatus())){
			event.setFlag(true);
		}else{
			event.setFlag(false);
		}
		if(true == isFavoriteAnim){
			event.setFavorites_count(favoritesCount);
			event.setFavorite_is_exist("true");
		}else{
			
			event.setFavorites_count(favoritesCount);
			event.setFavorite_is_exist("false");
		}
		return event;
	}
	
	@Override
	protected void initViews() {
		// 上拉、下拉都可刷新
		listView.setMode(Mode.BOTH);
		// Scales from 0.5 to 1.4 about the view's centre; FavoriteCallback sets its duration and
		// starts it on the star.
		scaleAnimation = new ScaleAnimation(0.5f, 1.4f, 0.5f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
	}

	@Override
	protected void initListeners() {
		listView.setOnRefreshListener(new HomeRefreshListener(this));
		listView.setOnItemClickListener(new HomeItemClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request codes 100 and 101 is acted on. It sends the user to login
		// with code 666 when the result_key_logout extra holds that same string.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
				case 100:
				case 101:
					if(data!=null && data.getStringExtra("result_key_logout").equals("result_key_logout")){//退出
						goLogin(666);
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 打开活动详情页
	 */
	void openEventDetail(Event e) {
		if (e != null) {
			openedDetail = true;
			Intent intent = new Intent(getActivity(), DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", e.getId());
			startActivityForResult(intent, 8888);
		}
	}
	
	/**
	 * Page 1 replaces the rows, creating the adapter with HomeEventListener on first use; later
	 * pages append. Fresh page-1 data of type 1 is also cached. Both list paths and the JSON-error
	 * path dismiss the loading dialog; the error path also stops the refresh spinner and shows a
	 * toast.
	 */
	void parseEvents(String result,boolean hasCachedData) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject data = json.getJSONObject("result");
			JSONArray jArray = data.optJSONArray("events");
			ArrayList items = new ArrayList();
			if(jArray!=null && jArray.length()<1&&type==3 && getActivity()!=null){
				ToastUtil.show(getActivity(), "暂无私房菜数据");
			}
			for (int i = 0; jArray != null && i < jArray.length(); i++) {
				items.add(new Event(jArray.getJSONObject(i)));
			}
			if(!hasCachedData&&page==1&&type==1)//是明星厨房首页且不是来自缓存数据！
				saveHomeList(items);
			if(page>1){//分页操作
				adapter.appendItems(items,true);
				loadingDialog.dismiss();
				return;
			}else{
				if(adapter == null){
					adapter = new EventListAdapter(items, getActivity(), listView, new HomeEventListener(this));
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
				}else{
					adapter.setItems(items, true);
				}
				loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
			listView.onRefreshComplete();
			if(getActivity()!=null)
				ToastUtil.show(getActivity(), "数据加载失败");
		}
	}
	/**
	 * Stored per city, which loadHomeData reads back to show rows before the network reply.
	 */
	void saveHomeList(ArrayList items) {
		HXPreferenceUtils.getInstance().setHomeList(items,city);
	}
	
	/**
	 * this.city takes the city argument. If a cached list exists for it, that list is shown and
	 * showCachedList then requests the page; without one, loadEvents runs directly. this.page
	 * becomes 1 either way, while the page argument still goes to the request.
	 */
	private void loadHomeData(TabEntity tabEntity, String city,int page) {
		this.city=HXPreferenceUtils.getInstance().getCity();
		this.city=city;
		
		ArrayList events=HXPreferenceUtils.getInstance().getHomeList(this.city);
		if(events!=null && events.size()>0){
			showCachedList(events, tabEntity, page);
			this.page=1;
			useCache=false;
		}else{
			this.page=1;
			loadEvents(tabEntity, city, page);
		}
		

	}
	/**
	 * events backs the adapter only when the adapter is created here, with HomeGuestEventListener.
	 * The cached rows are then set and a fresh request follows.
	 */
	private void showCachedList(final ArrayList items,TabEntity tabEntity, int page) {
		events.clear();
		if(adapter == null){
			adapter = new EventListAdapter(events, getActivity(), listView, new HomeGuestEventListener(this));
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		}
		adapter.setItems(items,true);
		loadEvents(tabEntity, city, page);
	}

	@Override
	public void onClick(View v) {
	}
	void goLogin(int reqCode){
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivityForResult(intent, reqCode);
	}
	/**
	 * Each toggle uses a new Operator; status becomes FavoriteCallback's type, which picks the
	 * failure wording.
	 */
	void favoriteEvent(ImageView favoriteIv,Event event,int status,int position){
		Operator op = new Operator();
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
		paramsMap.put("event_id", event.getId());
		String url = "/favorites";
		op.operator(url,paramsMap, null, null,1,new FavoriteCallback(this,event, position, favoriteIv, status));
	}
	void attentionHost(int postion,Event event){
		// AttentionCallback dismisses this dialog on every outcome.
		loadingDialog.show();
		listOperator.operator("16/hosts/attention"
				+"?user_id="+HXPreferenceUtils.getInstance().getLoginUserId()
				+"&host_id="+event.getHost_id(), null, null, null,1,new AttentionCallback(this,event));
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements Refreshable, which
		// onResume uses to request a refresh.
		mainActivity = (Refreshable) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getView falls back to the stored root, so a later call reuses the built view and skips
		// inflating and loading.
		View rootView = getView();
		// Without a tab from onMainAction, the first stored entry of the cached tab list is used.
		if (tabEntity == null && tabEntity == null) {
	    			ArrayList<TabEntity> tmp = HXPreferenceUtils.getInstance().getHomeList("woyoufan2.2"); 
	    			if(tmp != null&& !tmp.isEmpty())
	    				tabEntity = tmp.get(0);
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
			ViewUtils.inject(this, rootView);
			listOperator=new Operator();
			bannerOperator=new Operator();
			// Publishes the list globally, as FragmentSwitcher also does when switching.
			Tapplication.pullToRefreshListViewMain = listView;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
			if (headerView == null) {
				headerView = inflater.inflate(R.layout.layout_home_swipelayout_header,listView, false);
				headerText=(TextView)headerView.findViewById(R.id.headerText);
				banner=(ConvenientBanner) headerView.findViewById(R.id.banner);
				headerView.setLayoutParams(lp);
				((ListView) listView.getRefreshableView()).addHeaderView(headerView);
			}
			loadHomeData(tabEntity, city, 1);
			loadBanners();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused view may still sit in its old container and must be detached before the
		// framework attaches it again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		
		setRootView(rootView);
		// The base method runs the init hooks and creates the loading dialog after listView is
		// injected; its null return is ignored.
		super.onCreateView(inflater, container, savedInstanceState);
		onRootViewReady();
		return rootView;
	}
	private void onRootViewReady(){
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK();
		// Cleared only when it still belongs to this activity, leaving a newer fragment's view
		// untouched.
		if (listView != null && listView.getContext() == getActivity())
			listView = null;
	}

	@Override
	public void onMainAction(TabEntity tabEntity, String city,int page) {
		// Kept so that pull refreshes reuse the tab.
		this.tabEntity = tabEntity;
		loadHomeData(tabEntity,city,page);
	}

	@Override
	public void onMainActionH5() {
	}

	@Override
	public void onPause() {
		super.onPause();
		openedDetail = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart(pageName);
		EventTracker.onResume(getActivity());
		if(mainActivity!=null && openedDetail) {
			mainActivity.refreshData();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		com.umeng.update.c_2.a();
	}

}
