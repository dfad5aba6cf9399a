/*
 * Shows the details of one dinner-table order: it loads the order, fills price, status, contact
 * and location fields, and places a marker on a 2D map. onCreate sets up the map and geocoder, and
 * onResume requests the order again on each resume. The request callback is expected to set
 * orderInfo and call bindOrderInfo. bindOrderInfo picks a public or private roadmap for the map
 * and address, and starts a once-per-second timer for unpaid orders within their countdown window.
 * Button clicks start payment, refund, chat, dialing and map screens, and onActivityResult turns
 * the payment result into a success screen or an alert.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.OrderInfo;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.AMapUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.TableOrderNoticeWindow;
import com.bridalia.common.view.TableTrueNamePopWindow;
import com.bridalia.common.view.widgets.CircleProgressView;
import com.bridalia.youfan.R;

import java.util.HashMap;
import java.util.Timer;

/**
 * Receives geocoding results through onGeocodeSearched when a roadmap has an address but no stored
 * coordinates.
 */
public class TableOrderInfoActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {


	@ViewInject(R.id.title)
	private TextView titleView;
	
	@ViewInject(R.id.price)
	private TextView priceView;
	
	@ViewInject(R.id.coverImage)
	private ImageView coverImage;

	 @ViewInject(R.id.roadmap)
	 private MapView mapView;
	 
	@ViewInject(R.id.startDate)
	private TextView startDateView;

	/**
	 * Set to this activity in onCreate; showAlertDialog and the intents for the map and
	 * purchase-success screens use it as their context.
	 */
	Activity activity;

	@ViewInject(R.id.count)
	private TextView countView;

	@ViewInject(R.id.couponPrice)
	private TextView couponPriceView;
	
	@ViewInject(R.id.totalPrice)
	private TextView totalPriceView;

	@ViewInject(R.id.realPay)
	private TextView realPayView;
	
	@ViewInject(R.id.extraTextView)
	TextView extraTextView;

	@ViewInject(R.id.note)
	private TextView noteView;

	@ViewInject(R.id.location)
	private TextView locationView;

	@ViewInject(R.id.orderId)
	private TextView orderIdView;

	@ViewInject(R.id.phone)
	private TextView phoneView;

	@ViewInject(R.id.createdAt)
	private TextView createdAtView;

	@ViewInject(R.id.status)
	private TextView statusView;

	@ViewInject(R.id.payLayout)
	private RelativeLayout payLayout;

	@ViewInject(R.id.payAmount)
	private TextView payAmountView;
	
	@ViewInject(R.id.paidLayout)
	private LinearLayout paidLayout;

	@ViewInject(R.id.extraLayout)
	RelativeLayout extraLayout;

	@ViewInject(R.id.rootLayout)
	LinearLayout rootLayout;

	@ViewInject(R.id.countDownLayout)
	RelativeLayout countDownLayout;

	@ViewInject(R.id.firstCountView)
	TextView firstCountView;

	@ViewInject(R.id.secondCountTextView)
	TextView secondCountView;
	
	@ViewInject(R.id.circleprogress)
	CircleProgressView progressView;

	@ViewInject(R.id.paymentMethodLayout)
	private LinearLayout paymentMethodLayout;

	@ViewInject(R.id.paymentMethodView)
	private TextView paymentMethodView;

	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;
	
	/**
	 * Created in findViews and shared by the order, group-type and payment requests.
	 */
	private Operator requestOperator;
	
	/**
	 * Rebuilt on each refund click; onKeyDown closes it first if it is showing.
	 */
	TableOrderNoticeWindow noticeWindow;
	
	/**
	 * aMap and marker are created once in initMap; moveMapToRoadmap and onGeocodeSearched move
	 * them, so both must run after initMap.
	 */
	private AMap aMap;
    private Marker marker;
    private GeocodeSearch geocodeSearch;
	
	/**
	 * Request code that onActivityResult matches to read the payment result.
	 */
	public static int PAY_REQUEST_CODE = 999;

	Timer countDownTimer;
	OrderInfo orderInfo;
	/**
	 * Seconds left for the countdown display, set in bindOrderInfo as 600 minus the order's
	 * count_down.
	 */
	int countDownSeconds = 600;

	String selectedText = null;

	@Override
	protected void findViews() {
		// Inflates the layout before ViewUtils.inject, so the annotated view fields can be found;
		// the fields stay null until injection runs.
		setContentView(R.layout.activity_order_info);
		setTitleContent(R.drawable.back_icon, "订单详情", "联系客服");
		ViewUtils.inject(this);
		requestOperator = new Operator();

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initView() {

	}
	
	public void showAlertDialog(String status,String devicePlatform,String ip){
		String message = status;
		if(devicePlatform.length()!=0){
			message += "\n" + devicePlatform;
		}
		
		if(ip.length()!=0){
			message += "\n" + ip;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AppDialogTheme);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
	

	/**
	 * Splits a second count into zero-padded minute and second strings. For example 65 gives
	 * {"01","05"} and 605 gives {"10","05"}. Minutes are not capped at 59.
	 */
	final String[] splitTime(int second){
		String[] splitTime = new String[2];
		if(second/60<10){
			splitTime[0] = "0" + second/60;
		}else{
			splitTime[0] = "" + second/60;
		}
		
		if(second%60<10){
			splitTime[1] = "0" + second%60;
		}else{
			splitTime[1] = "" + second%60;
		}
		
		return splitTime;
	}

	/**
	 * Shows the loading dialog and requests the order named by the "orderId" extra. The reply goes
	 * to TableOrderInfoCallback. With no intent it dismisses the dialog, shows a failure toast and
	 * closes.
	 */
	private void loadOrderInfo() {
		mLdDialog.show();
		Intent intent = getIntent();
		if (intent != null) {
			String orderId = intent.getStringExtra("orderId");
			// The path and the X-HaveFun-ID header both carry the logged-in user id, so the order
			// is fetched in that user's scope.
			String uri = "16/users/" + HXPreferenceUtils.getInstance().getLoginUserId() + "/purchases/" + orderId;
			HashMap<String, Object> headers = new HashMap<String, Object>();
			headers.put("X-HaveFun-ID", HXPreferenceUtils.getInstance().getLoginUserId());
			requestOperator.operator(uri, null, null, headers, 0, new TableOrderInfoCallback(
					this));
		
		} else {
			mLdDialog.dismiss();
			ToastUtil.show(this, "获取订单失败");
			finish();
		}
	}
	
	/**
	 * Requests the group types and hands the order's uses code to SelectOptionCallback, which
	 * receives the reply.
	 */
	private void loadGroupTypes(int usesCode){
		requestOperator.operator( "/events/group_types", null, null, null, 0, new SelectOptionCallback(
				this, usesCode));
	}

	/**
	 * Requires orderInfo, its event and its public roadmap to be set, and requires initMap to have
	 * run, because moveMapToRoadmap uses aMap, marker and geocodeSearch.
	 */
	final void bindOrderInfo() {
		FontsUtils.getInstance().setFonts(priceView);
		FontsUtils.getInstance().setFonts(startDateView);
		FontsUtils.getInstance().setFonts(orderIdView);
		FontsUtils.getInstance().setFonts(phoneView);
		FontsUtils.getInstance().setFonts(createdAtView);
		FontsUtils.getInstance().setFonts(countView);
		FontsUtils.getInstance().setFonts(totalPriceView);
		FontsUtils.getInstance().setFonts(couponPriceView);
		FontsUtils.getInstance().setFonts(realPayView);
		titleView.setText(orderInfo.getEvent().getTitle());
		priceView.setText(orderInfo.getEvent().getPrice() + "元");
		// The coupon price is set only when a coupon exists; otherwise the view keeps its layout
		// text.
		if ( orderInfo.getCoupon() != null) {
			couponPriceView.setText(orderInfo.getCoupon().getCoupon().getPrice() + "元");
		}
		totalPriceView.setText(orderInfo.getTotal() + "元");
		realPayView.setText(orderInfo.getReal_pay() + "元");
		ImageLoader.getInstance().displayImage(orderInfo.getEvent().getCover(), coverImage);
		startDateView.setText(orderInfo.getStart_date());
		moveMapToRoadmap();
		// "已经支付" is the paid status. Paid orders hide the pay bar and countdown, and
		// bindRoadmapLocation chooses the address. Every other status shows the public roadmap
		// address.
		if(orderInfo.getStatus().equals("已经支付")){
			payLayout.setVisibility(View.GONE);
			countDownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			bindRoadmapLocation();
		}else{
			paidLayout.setVisibility(View.GONE);
			locationView.setText(orderInfo.getPublicRoadmap().getLocation());
			// A cancelled order ("已经取消") gets neither the pay bar nor the countdown.
			if(!orderInfo.getStatus().equals("已经取消")){
				FontsUtils.getInstance().setFonts(payAmountView);
				payAmountView.setText(orderInfo.getReal_pay() + "元");
	    		payLayout.setVisibility(View.VISIBLE);
	    		// count_down at or below 600 shows the countdown. For example count_down 120 gives
	    		// countDownSeconds 480, which splitTime shows as "08" and "00". Values above 600
	    		// hide it.
	    		if(orderInfo.getCount_down() > 600){
	    		   countDownLayout.setVisibility(View.GONE);	
	    		}else{
	    			countDownLayout.setVisibility(View.VISIBLE);
	    			countDownSeconds = 600 - orderInfo.getCount_down();
	    		    // onResume reloads and rebinds the order, so the old timer is cancelled first
	    		    // to keep two tasks from counting down together.
	    		    if (countDownTimer != null) {
	    		        countDownTimer.cancel();
	    		    }
	    		    countDownTimer = new Timer();
	    		    TableOrderTimerTask timerTask = new TableOrderTimerTask(this);
	    		    // The first tick comes after one second, then one tick each second, on the
	    		    // Timer's own background thread.
	    		    countDownTimer.schedule(timerTask, 1000, 1000); 	
	    		}
	    	}
		}
    	
		orderIdView.setText(orderInfo.getId());
		phoneView.setText(orderInfo.getPhone());
		createdAtView.setText(orderInfo.getCreated_at());
		countView.setText("" + orderInfo.getCount());
		if(StrUtils.isNotEmpty(orderInfo.getNote())){
			noteView.setText(orderInfo.getNote());
		}
		loadGroupTypes(orderInfo.getUses());
		statusView.setText(orderInfo.getStatus());
		// The payment row appears only for a real method value, so null, "" and the literal "null"
		// hide it. Only "alipay" and "wx" get a label; any other value leaves the view text
		// unchanged.
		if (orderInfo.getPayment_method() != null && !orderInfo.getPayment_method().equals("") && !orderInfo.getPayment_method().equals("null")) {
			paymentMethodLayout.setVisibility(View.VISIBLE);
			if (orderInfo.getPayment_method().equals("alipay")) {
				paymentMethodView.setText("支付宝支付");
			}

			if (orderInfo.getPayment_method().equals("wx")) {
				paymentMethodView.setText("微信支付");
			}
		}else{
			paymentMethodLayout.setVisibility(View.GONE);
		}
		
        // The content is revealed only after every field has been filled.
        scrollView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Started events ("START" or "FINISH") show the private roadmap address; any other event
	 * status falls back to the public one.
	 */
	private void bindRoadmapLocation(){
		String context = orderInfo.getEvent().getStatus();
		if(context.equals("START") || context.equals("FINISH") ){
			locationView.setText(orderInfo.getPrivate_roadmap().getLocation());
		}else{
			locationView.setText(orderInfo.getPublicRoadmap().getLocation());
		}
	}

    /**
     * The map and marker are built only on the first call. The marker sits centred on its point
     * and is moved later, never re-added.
     */
    private void initMap(){
    	 if (aMap == null) {
    		    aMap = mapView.getMap();
                aMap.setOnMapClickListener(new MapClickListener(this));
                marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
    					.icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
    	  }
    	 // A new geocoder is created on each call; its results come back to this activity's
    	 // onGeocodeSearched.
    	 geocodeSearch = new GeocodeSearch(this);
         geocodeSearch.setOnGeocodeSearchListener(this);
    }
    
    /**
     * Asks for a payment charge for this order on the alipay channel. TablePaymentCallback handles
     * the reply and the loading dialog that was shown here.
     */
    private void payWithAlipay(){
    	mLdDialog.show();
    	requestOperator.operator("/payments/charge?purchase_id="+ orderInfo.getId() + "&channel=alipay", null, null, null, 1, new TablePaymentCallback(this));
    }

    /**
     * Uses the private roadmap only when the order is paid or in one of the three transfer states
     * and the event has started or finished. Every other case uses the public roadmap.
     */
    public void moveMapToRoadmap(){
    	if(orderInfo.getStatus().equals("已经支付") || orderInfo.getStatus().equals("取消转让") ||
    			orderInfo.getStatus().equals("正在转让") || orderInfo.getStatus().equals("转让失败") ){
    		if(orderInfo.getEvent().getStatus().equals("START") || orderInfo.getEvent().getStatus().equals("FINISH")){
    			// With no stored latitude, the location text and event city are geocoded
    			// asynchronously, and onGeocodeSearched places the camera and marker later.
    			if(orderInfo.getPrivate_roadmap().getLat() == null || orderInfo.getPrivate_roadmap().getLat().equals("")){
    			    String city =  orderInfo.getEvent().getCity();
    			    String location = orderInfo.getPrivate_roadmap().getLocation();
    			    GeocodeQuery query = new GeocodeQuery(location, city);
    			    geocodeSearch.getFromLocationNameAsyn(query);
    			}else{
    				// Stored coordinates are strings, parsed here and shown at zoom 15 with the
    				// marker on the same point.
    				double lat = Double.parseDouble(orderInfo.getPrivate_roadmap().getLat());
    				double lng = Double.parseDouble(orderInfo.getPrivate_roadmap().getLng());
    				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)), 15));
    				marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)));
    			}
    		}else {
    			if(orderInfo.getPublicRoadmap().getLat() == null || orderInfo.getPublicRoadmap().getLat().equals("")){
    				String city =  orderInfo.getEvent().getCity();
    				String location = orderInfo.getPublicRoadmap().getLocation();
    			    GeocodeQuery query = new GeocodeQuery(location, city);
    			    geocodeSearch.getFromLocationNameAsyn(query);
    			}else{
    				double lat = Double.parseDouble(orderInfo.getPublicRoadmap().getLat());
    				double lng = Double.parseDouble(orderInfo.getPublicRoadmap().getLng());
    				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)), 15));
    				marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)));
    			}
    		}
    	}else{
    		// Unpaid, cancelled and other statuses always use the public roadmap, with the same
    		// geocode-or-parse rule.
    		if(orderInfo.getPublicRoadmap().getLat() == null  || orderInfo.getPublicRoadmap().getLat().equals("")){
    			String city =  orderInfo.getEvent().getCity();
    			String location = orderInfo.getPublicRoadmap().getLocation();
    		    GeocodeQuery query = new GeocodeQuery(location, city);
    		    geocodeSearch.getFromLocationNameAsyn(query);
    		}else{
    			double lat = Double.parseDouble(orderInfo.getPublicRoadmap().getLat());
    			double lng = Double.parseDouble(orderInfo.getPublicRoadmap().getLng());
    			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)), 15));
    			marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)));
    		}
    	}
    }
    
    TableTrueNamePopWindow trueNamePopWindow;


	/**
	 * Each case except left_btn and action2-free paths reads orderInfo, so clicks before the order
	 * has loaded would dereference null.
	 */
	@Override
	@OnClick({ R.id.action2,R.id.eventInfoLayout, R.id.left_btn, R.id.payButton, R.id.refund,R.id.customer,R.id.roadmapInfo,R.id.owner})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.eventInfoLayout:
			Intent intent = new Intent(this, DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", orderInfo.getEvent().getId());
			startActivity(intent);
			break;
		case R.id.payButton:
			payWithAlipay();
			break;
        // The refund notice popup is centred over the root layout, and OrderNoticeCallback
        // receives its outcome.
        case R.id.refund:		
			noticeWindow = new TableOrderNoticeWindow(this,new OrderNoticeCallback(this));
			noticeWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		    break;
        // Opens a chat with the fixed service account, passing the city and a Group that holds
        // only the public roadmap address.
        case R.id.action2:
        	Intent intent1 = new Intent(this, ChatActivity.class);
			intent1.putExtra("chatType", 1);
			intent1.putExtra("userId", "youfanapp_kefu");
			intent1.putExtra("flag", false);
			intent1.putExtra("city", orderInfo.getEvent().getCity());
			Group group = new Group();
			group.setAddress(orderInfo.getPublicRoadmap().getLocation());
			intent1.putExtra("groud_entity", group);
			startActivity(intent1);
			break;
        // Opens a chat with the event host, whose chat id is "youfanapp_" followed by the host
        // user id.
        case R.id.customer:
			Intent intent2 = new Intent(this, ChatActivity.class);
			intent2.putExtra("chatType", 1);
			intent2.putExtra("userId", "youfanapp_" + orderInfo.getEvent().getHost_user_id());
			intent2.putExtra("flag", false);
			intent2.putExtra("city", orderInfo.getEvent().getCity());
			startActivity(intent2);
			break;
        case R.id.owner:
			String eventContext = orderInfo.getEvent().getStatus();
			// The host's number is offered only for started or finished events that have a
			// non-empty phone. ACTION_DIAL fills the dialer without placing the call.
			if ((eventContext.equals("START") || eventContext.equals("FINISH")) && orderInfo.getEvent().getHost_phone() != null && !orderInfo.getEvent().getHost_phone().equals("")) {
				Intent tintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.getEvent().getHost_phone()));
				startActivity(tintent);
			}
        	break;
        case R.id.roadmapInfo:
        	EventInfo party = new EventInfo();
        	party.setCity(orderInfo.getEvent().getCity());
        	PrivateRoadmap privateRoadmap = new PrivateRoadmap();
        	// The private roadmap is passed only for paid orders of started or finished events.
        	// This rule is narrower than moveMapToRoadmap, which also accepts the transfer states.
        	// Otherwise the public roadmap's location and coordinates are copied into a new
        	// PrivateRoadmap.
        	if(orderInfo.getStatus().equals("已经支付") && (orderInfo.getEvent().getStatus().equals("START") || orderInfo.getEvent().getStatus().equals("FINISH"))){
        	   privateRoadmap = orderInfo.getPrivate_roadmap();
        	}else{
        	   privateRoadmap.setLocation(orderInfo.getPublicRoadmap().getLocation());
        	   privateRoadmap.setLat(orderInfo.getPublicRoadmap().getLat());
        	   privateRoadmap.setLng(orderInfo.getPublicRoadmap().getLng());
        	}
        	
        	party.setPrivateRoadmap(privateRoadmap);
        	
        	if(party != null){
    	    	Intent mapintent = new Intent(activity,MapInfoActivity.class);
    	    	mapintent.putExtra("yt.intent.params9", party);
    	    	startActivity(mapintent);
    	    }
            break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A return from the purchase-success screen (888) needs no action.
		if (requestCode == 888 && resultCode == RESULT_OK) {

		} else if (requestCode == PAY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Reads the "pay_result" extra from the payment screen. Any value other than
				// success, fail or cancel is treated as a failure.
				String result = data.getExtras().getString("pay_result");
				/**
				 * result的值： "success" :支付完成 "fail" :支付过程中发生错误 "cancel" :该次支付被取消
				 */
				if ("success".equals(result)) {
					// 进入支付成功页面
					showToast("支付成功");
					Intent paySuccessIntent = new Intent(activity, PurchaseSuccessActivity.class);
					Purchase purchase = new Purchase();
					purchase.setId(orderInfo.getId());
					purchase.setTitle(orderInfo.getEvent().getTitle());
					purchase.setCount(orderInfo.getCount());
					paySuccessIntent.putExtra("yt.intent.params11", "orderInfo");
					paySuccessIntent.putExtra("yt.intent.params5", purchase);
					paySuccessIntent.putExtra("fromTable", true);
					// Started for a result with 888, which the first branch above consumes.
					startActivityForResult(paySuccessIntent,888);
				} else if ("fail".equals(result)) {
					showAlertDialog("支付失败","","");
				} else if ("cancel".equals(result)) {
					showAlertDialog("支付取消","","");
				} else {
					showAlertDialog("支付失败","","");
				}
			} else if (resultCode == RESULT_CANCELED) {
				showAlertDialog("取消支付","","");
			}

		}
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so the field is ready for any later dialog or intent.
    	activity = this;
        super.onCreate(savedInstanceState);
        // mapView is set only by injection in findViews, so this relies on that having run by the
        // time super.onCreate returns. MapView needs onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stops the countdown task so it does not keep ticking after the screen is gone.
    	if (countDownTimer != null) {
    		countDownTimer.cancel();
    	}
    	mapView.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Reloads on every resume, so the order is current again when returning from payment or
        // refund screens.
        loadOrderInfo();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // MapView requires these lifecycle calls to be forwarded to it.
        mapView.onPause();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

	@Override
	public void onGeocodeSearched(GeocodeResult code, int rCode) {
		// Only the first geocode hit is used and is shown at zoom 15. Code 27 shows the
		// network-error message, 32 the key-error message, and any other non-zero code the generic
		// error with the code appended.
		if (rCode == 0) {
            // 解析result获取地址描述信息
			if (code != null && code.getGeocodeAddressList() != null && code.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = code.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
    			marker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
            } else {
            	ToastUtil.show(this, R.string.no_result);
            }
            
        } else if (rCode == 27) {
        	ToastUtil.show(this, R.string.error_network);
        } else if (rCode == 32) {
        	ToastUtil.show(this, R.string.error_key);
        } else {
        	ToastUtil.show(this, getString(R.string.error_other) + rCode);
        }
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key only closes an open notice or true-name popup; otherwise the base class handles
		// it.
		boolean keyWork = false;
		if(noticeWindow != null && noticeWindow.isShowing()){
			noticeWindow.dismiss();
		}else if(trueNamePopWindow != null && trueNamePopWindow.isShowing()){
			trueNamePopWindow.dismiss();
		}else{
			keyWork = super.onKeyDown(keyCode, event);
		}
		
		return keyWork;
	}

}
