/*
 * Shows one dinner-event purchase order. On every resume it fetches the order from the server
 * through Operator, with callback objects that receive this activity. bindOrderData fills the
 * screen from the shared orderInfo field according to the order status, and bindEventStatus does
 * the same according to the event status. moveMapToLocation centres the map on stored coordinates,
 * or starts an asynchronous geocode that returns in onGeocodeSearched. Clicks go through onClick
 * to payment, chat, transfer, share, delete and map screens, and each of these reads orderInfo, so
 * the order has to be loaded before any of them run.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.ChatAccount;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.Group;
import com.bridalia.common.entity.OrderInfo;
import com.bridalia.common.entity.PayedPurchases;
import com.bridalia.common.entity.PrivateRoadmap;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.AMapUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.common.view.OrderCancelTransferPopWindow;
import com.bridalia.common.view.OrderSharePopWindow;
import com.bridalia.common.view.OrderTransferPopWindow;
import com.bridalia.common.view.UserOrderTipsPopWindow;
import com.bridalia.common.view.widgets.CircleProgressView;
import com.bridalia.youfan.R;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.gartavik.PurchaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Implements the geocode listener so that address lookups started in moveMapToLocation return to
 * onGeocodeSearched on this same instance.
 */
public class OrderInfoActivity extends BaseActivity implements OnGeocodeSearchListener
{
	/**
	 * Set to this activity in onCreate and used as the owner for dialogs and intents.
	 */
	Context context;
	/**
	 * The loaded order. Almost every binding method and click handler dereferences it without a
	 * null check, so it must be set before they run.
	 */
	OrderInfo orderInfo;
	
	private UserOrderTipsPopWindow tipsPopWindow;
	@ViewInject(R.id.bottom_bar)
	private LinearLayout bottomBar;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.price_text)
	private TextView priceText;
	@ViewInject(R.id.cover_image)
	private ImageView coverImage;
	@ViewInject(R.id.map)
	private MapView mapView;
	/**
	 * aMap and marker are created once in initMap. Each later move only repositions the single
	 * marker.
	 */
	private AMap aMap;
	private Marker marker;
	private GeocodeSearch geocodeSearch;
	private String geocodeResultText;
	
	@ViewInject(R.id.location_text)
	private TextView locationText;
	@ViewInject(R.id.start_date_text)
	private TextView startDateText;
	@ViewInject(R.id.order_id_text)
	private TextView orderIdText;
	@ViewInject(R.id.phone_text)
	private TextView phoneText;
	@ViewInject(R.id.created_at_text)
	private TextView createdAtText;
	@ViewInject(R.id.count_text)
	private TextView countText;
	@ViewInject(R.id.total_price_text)
	private TextView totalPriceText;
	@ViewInject(R.id.status_text)
	private TextView statusText;
	@ViewInject(R.id.purchases_container)
	private LinearLayout purchasesContainer;
	@ViewInject(R.id.delete_order_text)
	private TextView deleteOrderText;
	@ViewInject(R.id.host_phone_text)
	private TextView hostPhoneText;
	@ViewInject(R.id.pay_total_text)
	private TextView payTotalText;
	
	@ViewInject(R.id.status_tip_text)
	private TextView statusTipText;
	@ViewInject(R.id.host_layout)
	private LinearLayout hostLayout;
	@ViewInject(R.id.signup_layout)
	private LinearLayout signupLayout;
	@ViewInject(R.id.signup_label)
	private TextView signupLabel;
	@ViewInject(R.id.status_desc_text)
	private TextView statusDescText;
	@ViewInject(R.id.info_layout)
	private LinearLayout infoLayout;
	@ViewInject(R.id.footer_layout)
	private LinearLayout footerLayout;
	@ViewInject(R.id.extra_text)
	private TextView extraText;
	@ViewInject(R.id.disclaimer_text)
	private TextView disclaimerText;
	@ViewInject(R.id.pay_button_layout)
	private RelativeLayout payButtonLayout;
	@ViewInject(R.id.pay_layout)
	RelativeLayout payLayout;
	@ViewInject(R.id.pay_amount_text)
	private TextView payAmountText;
	@ViewInject(R.id.countdown_layout)
	RelativeLayout countdownLayout;
	@ViewInject(R.id.tip_text)
	TextView tipText;
	@ViewInject(R.id.hint_label)
	TextView hintLabel;
	@ViewInject(R.id.progress_view)
	CircleProgressView progressView;
	@ViewInject(R.id.paid_layout)
	private LinearLayout paidLayout;
	private TextView descLabel;
	@ViewInject(R.id.start_hint_text)
	private TextView startHintText;
	
	MyDialog deleteDialog;
	/**
	 * Request code that onActivityResult compares against to recognise a payment result. It is
	 * public and static, so other classes can start that screen with the same value.
	 */
	public static int payRequestCode=999;
	/**
	 * At most one timer is active: bindOrderData cancels the old one before scheduling a new one,
	 * and onDestroy cancels the last one.
	 */
	Timer countdownTimer;
	@ViewInject(R.id.transfer_button)
	private TextView transferButton;
	@ViewInject(R.id.share_button)
	private TextView shareButton;
	@ViewInject(R.id.transfer_status_layout)
	private LinearLayout transferStatusLayout;
	@ViewInject(R.id.transfer_status_text)
	private TextView transferStatusText;
	@ViewInject(R.id.transfer_time_text)
	private TextView transferTimeText;
	@ViewInject(R.id.cancel_transfer_button)
	private TextView cancelTransferButton;
	OrderTransferPopWindow transferPopWindow;
	OrderSharePopWindow sharePopWindow;
	OrderCancelTransferPopWindow cancelTransferPopWindow;
	@ViewInject(R.id.payment_method_layout)
	private LinearLayout paymentMethodLayout;
	@ViewInject(R.id.payment_method_text)
	private TextView paymentMethodText;
	/**
	 * Seconds left to pay. It starts at 600 and is recomputed in bindOrderData from the order's
	 * count_down value.
	 */
	int countdownSeconds=600;
	String pendingAction=null;
	@ViewInject(R.id.content_scroll)
	private ScrollView contentScroll;
	MyDialog confirmDialog;
	
	/**
	 * Created in findViews. Every server request in this class goes through this one instance.
	 */
	private Operator requestOperator;
	@Override
	protected void findViews() {
		// The layout must be set before ViewUtils.inject, because injection resolves each
		// @ViewInject id against the content view.
		setContentView(R.layout.activity_order_info);
		setTitleContent(R.drawable.title_back, "订单详情", View.GONE);
		ViewUtils.inject(this);
		requestOperator=new Operator();
	}
	
	@Override
	protected void initView() {
		
	}
	@Override
	protected void setListeners() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mapView is used right after this call, so the injection in findViews must already have
		// run by this point.
		super.onCreate(savedInstanceState);
		context=this;
		// The map view has to receive onCreate with the saved state before initMap asks it for the
		// map.
		mapView.onCreate(savedInstanceState);
		initMap();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Reloads on every resume, so coming back from payment, chat or transfer screens shows the
		// order's current state.
		loadOrder();
	}
	
	@Override
	public void finish() {
		super.finish();
		// After closing, the cached purchase-list fragment, if one exists, is told to reinitialise
		// its loading dialog.
		if(MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName())!=null){
			((PurchaseListFragment)MainFragmentActivity.fragmentCache.get(PurchaseListFragment.class.getName())).initLoadingDialog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Cancelling stops the countdown task from running after the activity is gone.
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		
		// Showing dialogs and pop-up windows are dismissed here so they are not left attached to a
		// destroyed activity.
		if(deleteDialog!=null){
			if(deleteDialog.isShowing()){
				deleteDialog.dismiss();
			}
		}
		
		if(tipsPopWindow!=null){
			if(tipsPopWindow.isShowing()){
				tipsPopWindow.dismiss();
			}
		}
	}
	
	final void loadOrder(){
		// The loading dialog opens before the request. The failure branch below closes it again
		// itself.
		mLdDialog.show();
		Intent intent=getIntent();
		if(intent!=null){
			String orderId=intent.getStringExtra("orderId");
			// The URL path carries the logged-in user id and the order id taken from the launching
			// intent.
			String path="16/users/"+HXPreferenceUtils.getInstance().getLoginUserId()+"/purchases/"+
					orderId;
			HashMap<String, String> params=new HashMap<String, String>();
			// The same user id is also sent in the X-HaveFun-ID header parameter.
			params.put("X-HaveFun-ID", HXPreferenceUtils.getInstance().getLoginUserId());
			requestOperator.operator(path, null, null, params, 0,new OrderInfoCallback(this));	
		}else{
			mLdDialog.dismiss();
			// Without an intent there is no order id, so the screen shows a failure toast and
			// closes.
			ToastUtil.show(this, "获取订单失败");
			finish();
		}
	}
	
	/**
	 * Chooses which sections, buttons and texts to show from orderInfo's status string. Each
	 * paid-like branch ends by calling bindEventStatus. The unpaid branch sets up the pay button
	 * and the countdown instead.
	 */
	final void bindOrderData(){
		
		
		FontsUtils.getInstance().setFonts(priceText);
		FontsUtils.getInstance().setFonts(startDateText);
		FontsUtils.getInstance().setFonts(disclaimerText);
		FontsUtils.getInstance().setFonts(orderIdText);
		FontsUtils.getInstance().setFonts(phoneText);
		FontsUtils.getInstance().setFonts(createdAtText);
		FontsUtils.getInstance().setFonts(countText);
		FontsUtils.getInstance().setFonts(hostPhoneText);
		FontsUtils.getInstance().setFonts(totalPriceText);
		FontsUtils.getInstance().setFonts(descLabel);
		FontsUtils.getInstance().setFonts(payTotalText);
		
		titleText.setText(orderInfo.getEvent().getTitle());
		String price=orderInfo.getEvent().getPrice()+"元";
		priceText.setText(price);
		totalPriceText.setText(orderInfo.getTotal()+"元");
		payTotalText.setText(orderInfo.getTotal()+"元");
		ImageLoader.getInstance().displayImage(orderInfo.getEvent().getCover(), coverImage);
		startDateText.setText(orderInfo.getEvent().getStart_date());
		moveMapToLocation();
		
		//bind order status
		startHintText.setVisibility(View.VISIBLE);
		// Paid: the pay and countdown areas give way to the paid layout. Transfer is enabled only
		// when is_transfer is 1, and share stays disabled.
		if(orderInfo.getStatus().equals("已经支付")){
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			if(orderInfo.getIs_transfer()==1){
				transferButton.setTextColor(getResources().getColor(R.color.black));
				Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_enable);
				// setCompoundDrawables draws with the drawable's current bounds, so the bounds
				// have to be set first or the icon has no size.
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				transferButton.setCompoundDrawables(null,drawable,null,null);
				transferButton.setClickable(true);
			}else{
				transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
				Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				transferButton.setCompoundDrawables(null,drawable,null,null);
				transferButton.setClickable(false);
			}
			
			//分享
			shareButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.share_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,drawable,null,null);
			shareButton.setClickable(false);
			
			// Only this branch shows the first-order tips.
			showFirstOrderTips();
			bindEventStatus();
			
		}else if(orderInfo.getStatus().equals("正在转让")){
			transferStatusLayout.setVisibility(View.VISIBLE);
			transferStatusText.setText("正在转让"+orderInfo.getCount()+"位");
			transferTimeText.setText(orderInfo.getTransfer_at());
			
			cancelTransferButton.setText("取消转让");
			cancelTransferButton.setBackgroundResource(R.drawable.cancel_transfer_outline_1);
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			transferButton.setCompoundDrawables(null,drawable,null,null);
			
			shareButton.setTextColor(getResources().getColor(R.color.black));
			//the share icon takes the bounds of the transfer icon
			Drawable shareDrawable=getResources().getDrawable(R.drawable.share_ic_enable);
			shareDrawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,shareDrawable,null,null);
			
			transferButton.setClickable(false);
			shareButton.setClickable(true);
			
			bindEventStatus();
			
			
		}else if(orderInfo.getStatus().equals("等待退款")){
			transferStatusLayout.setVisibility(View.VISIBLE);
			transferStatusText.setText("转让成功"+orderInfo.getCount()+"位");
			transferTimeText.setText(orderInfo.getSuccess_transfer_at());
			
			cancelTransferButton.setText("等待退款");
			cancelTransferButton.setBackgroundResource(R.color.black);
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			transferButton.setCompoundDrawables(null,drawable,null,null);
			transferButton.setClickable(false);
			
			shareButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable shareDrawable=getResources().getDrawable(R.drawable.share_ic_unable);
			shareDrawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,shareDrawable,null,null);
			shareButton.setClickable(false);
			
			bindEventStatus();
			
		}else if(orderInfo.getStatus().equals("已经退款")){
			transferStatusLayout.setVisibility(View.VISIBLE);
			transferStatusText.setText("转让成功"+orderInfo.getCount()+"位");
			transferTimeText.setText(orderInfo.getSuccess_transfer_at());
			
			cancelTransferButton.setText("已经退款");
			cancelTransferButton.setBackgroundResource(R.color.black);
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			transferButton.setCompoundDrawables(null,drawable,null,null);
			transferButton.setClickable(false);
			
			shareButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable shareDrawable=getResources().getDrawable(R.drawable.share_ic_unable);
			shareDrawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,shareDrawable,null,null);
			shareButton.setClickable(false);
			
			bindEventStatus();
		}else if(orderInfo.getStatus().equals("转让失败")){
			transferStatusLayout.setVisibility(View.VISIBLE);
			transferStatusText.setText("转让失败"+orderInfo.getCount()+"位");
			transferTimeText.setText(orderInfo.getFail_transfer_at());
			
			cancelTransferButton.setText("");
			cancelTransferButton.setBackgroundResource(R.color.black);
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			transferButton.setCompoundDrawables(null,drawable,null,null);
			transferButton.setClickable(false);
			
			shareButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable shareDrawable=getResources().getDrawable(R.drawable.share_ic_unable);
			shareDrawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,shareDrawable,null,null);
			shareButton.setClickable(false);
			
			bindEventStatus();
			
		}else if(orderInfo.getStatus().equals("取消转让")){
			transferStatusLayout.setVisibility(View.VISIBLE);
			transferStatusText.setText("取消转让成功"+orderInfo.getCount()+"位");
			transferTimeText.setText(orderInfo.getCancel_transfer_at());
			
			cancelTransferButton.setText("");
			cancelTransferButton.setBackgroundResource(R.color.black);
			payButtonLayout.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
			
			if(orderInfo.getIs_transfer()==1){
				transferButton.setTextColor(getResources().getColor(R.color.black));
				Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_enable);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				transferButton.setCompoundDrawables(null,drawable,null,null);
				transferButton.setClickable(true);
			}else{
				transferButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
				Drawable drawable=getResources().getDrawable(R.drawable.transfer_ic_unable);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				transferButton.setCompoundDrawables(null,drawable,null,null);
				transferButton.setClickable(false);
			}
			
			shareButton.setTextColor(getResources().getColor(R.color.text_color_hint_color));
			Drawable drawable=getResources().getDrawable(R.drawable.share_ic_unable);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			shareButton.setCompoundDrawables(null,drawable,null,null);
			shareButton.setClickable(false);
			
			bindEventStatus();
		}else{
			paidLayout.setVisibility(View.GONE);
			
			locationText.setText(orderInfo.getPublicRoadmap().getLocation());
			hostLayout.setVisibility(View.GONE);
			signupLayout.setVisibility(View.GONE);
			statusTipText.setVisibility(View.GONE);
			statusDescText.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			extraText.setVisibility(View.GONE);
			
			// Every status except "已经取消" shows the pay button with the total.
			if(!orderInfo.getStatus().equals("已经取消")){
				FontsUtils.getInstance().setFonts(payAmountText);
				payAmountText.setText(orderInfo.getTotal()+"元");
				payButtonLayout.setVisibility(View.VISIBLE);
				// The countdown appears only when count_down is at most 600. For example,
				// count_down 120 gives 600-120 = 480 seconds left, and 700 hides the countdown.
				if(orderInfo.getCount_down()<=600){
					countdownLayout.setVisibility(View.VISIBLE);
					countdownSeconds=600-orderInfo.getCount_down();
					// Cancelling first keeps repeated binds from leaving several timers running.
					if(countdownTimer!=null){
						countdownTimer.cancel();
					}
					countdownTimer=new Timer();
					OrderPayCountdownTask task=new OrderPayCountdownTask(this);
					// The task's first run comes one second after scheduling, and it repeats every
					// second after that.
					countdownTimer.schedule(task, 1000,1000);
				}else{
					countdownLayout.setVisibility(View.GONE);
				}
			}else{
				// A cancelled order sets the delete label and hides it.
				deleteOrderText.setText("删除订单");
				deleteOrderText.setVisibility(View.GONE);
			}
		}
		
		orderIdText.setText(orderInfo.getId());
		phoneText.setText(orderInfo.getPhone());
		createdAtText.setText(orderInfo.getCreated_at());
		countText.setText(orderInfo.getCount()+"");
		statusText.setText(orderInfo.getStatus());
		
		// A null, empty or literal "null" payment method hides the row. "alipay" and "wx" get
		// their own labels, and any other value shows the row with whatever text it already had.
		if(orderInfo.getPayment_method()==null||orderInfo.getPayment_method().equals("")||
				orderInfo.getPayment_method().equals("null")){
			paymentMethodLayout.setVisibility(View.GONE);
		}else{
			paymentMethodLayout.setVisibility(View.VISIBLE);
			if(orderInfo.getPayment_method().equals("alipay")){
				paymentMethodText.setText("支付宝支付");
			}
			if(orderInfo.getPayment_method().equals("wx")){
				paymentMethodText.setText("微信支付");
			}
		}
		
		
		// The scroll content is made visible only after all the fields above are filled.
		contentScroll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Writes the disclaimer text with the event start date and a styled phone number. It then
	 * shows either the private details (started or finished event) or the signup state (timeout or
	 * open) for the event status.
	 */
	private void bindEventStatus(){
		String status=orderInfo.getEvent().getStatus();
		String temp="1.使用日期："+orderInfo.getEvent().getStart_date()+
				"\n2.请不要迟到，我们会准时开餐； \n3.本产品不支持退款或改期，如不能赴局可以联系我们帮您发布转让信息；"+
				" \n4.如有疑问，请联系我们，我有饭微信号：exampleaccount；客服电话：4000000000。";
		// The span runs from the first occurrence of the number for the number's length, so the
		// number must appear exactly once in the text as written.
		int start=temp.indexOf("4000000000");
		SpannableString msp = new SpannableString(temp);
        msp.setSpan(new StylePictureClickListener(this),start, start+"4000000000".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK), start, start+"4000000000".length(),
                Spannable .SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimerText.setText(msp);
        // LinkMovementMethod is what routes taps on this text to clickable spans; without it,
        // touches on the number reach no span.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
		
		//the content shown depends on the event status
		if(status.equals("START")||status.equals("FINISH")){
			startHintText.setVisibility(View.GONE);
			// Started or finished events show the private roadmap location, the list of paid users
			// and the host's phone.
			locationText.setText(orderInfo.getPrivate_roadmap().getLocation());
			showPayedPurchases();
			
			hostLayout.setVisibility(View.VISIBLE);
			signupLayout.setVisibility(View.VISIBLE);
			hostPhoneText.setText(orderInfo.getEvent().getHost_phone());
			statusTipText.setText("已成局");
		}else{
			// Other events show the public location. Any status besides TIMEOUT and OPEN leaves
			// the status texts as they were.
			locationText.setText(orderInfo.getPublicRoadmap().getLocation());
			hostLayout.setVisibility(View.GONE);
			if(status.equals("TIMEOUT")){
				statusTipText.setText("报名截止,未成局");
				statusDescText.setText("非常抱歉，您的饭局已经到期并没有达到成局人数，我们会为您退还报名饭局的费用。");
				signupLayout.setVisibility(View.GONE);
			}else if(status.equals("OPEN")){
				statusTipText.setText("报名中,尚未成局");
				statusDescText.setText("若报名截止后，未达到最低成局人数，我们将会把报名费全额退还给您。报名进行时，欢迎把饭局信息分享出去，与您的朋友共赴饭局！");
				signupLayout.setVisibility(View.VISIBLE);
				signupLabel.setText("已报名用户");
				// For open events, hostPhoneText is reused to show how many users have signed up.
				hostPhoneText.setText("现有"+orderInfo.getEvent().getPayed_count()+"位用户报名");
			}
		}
	}
	
	private void showFirstOrderTips(){
		// The tips are shown only while the stored first-order flag is true. The flag is not
		// changed here.
		if(HXPreferenceUtils.getInstance().getIsFirstOrder()){
			tipsPopWindow=new UserOrderTipsPopWindow(this,R.layout.pop_tips_order_first_layout,null);
			tipsPopWindow.showAtLocation(bottomBar, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	
	private void showPayedPurchases(){
		List<PayedPurchases> payedPurchasesList=orderInfo.getPayed_purchases();
		// An empty list leaves the container untouched, so rows from an earlier bind stay. A
		// non-empty list clears the container and rebuilds every row.
		if(!payedPurchasesList.isEmpty()){
			purchasesContainer.removeAllViews();
			for(int i=0;i<payedPurchasesList.size();i++){
				PayedPurchases payedPurchases=payedPurchasesList.get(i);
				View layout=LayoutInflater.from(this).inflate(R.layout.order_payed_user_item_layout, null);
				ImageView userImage=(ImageView)layout.findViewById(R.id.user_image);
				TextView nameText=(TextView)layout.findViewById(R.id.name_text);
				TextView countText=(TextView)layout.findViewById(R.id.user_count_text);
				TextView lineText=(TextView)layout.findViewById(R.id.line);
				RelativeLayout itemLayout=(RelativeLayout)layout.findViewById(R.id.item_layout);
				// The avatar is loaded only when it is non-empty and does not point into
				// "/assets/mobile/". Otherwise the default icon is shown.
				if(!StrUtils.isEmpty(payedPurchases.getUser_avatar())&&!payedPurchases.getUser_avatar().contains("/assets/mobile/")){
					ImageLoader.getInstance().displayImage(payedPurchases.getUser_avatar(), userImage);
				}else{
					userImage.setImageResource(R.drawable.user_image_default_icon);
				}
				FontsUtils.getInstance().setFonts(nameText);
				FontsUtils.getInstance().setFonts(countText);
				nameText.setText(payedPurchases.getName());
				countText.setText("x"+payedPurchases.getCount());
				itemLayout.setOnClickListener(new PayedUserClickListener(this, payedPurchases));
				// The divider is hidden on the last row only. With three entries, only index 2
				// hides it.
				if(i==payedPurchasesList.size()-1){
					lineText.setVisibility(View.GONE);
				}
				purchasesContainer.addView(layout);
			}
		}
	}
	
	/**
	 * The null check means the listener and marker are created only once. The geocode search
	 * object, however, is rebuilt on every call.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(new OrderMapClickListener(this));
			// The marker is a blue default pin, anchored at its centre so the centre sits on the
			// coordinate.
			marker = aMap.addMarker(new MarkerOptions().
					anchor(0.5f, 0.5f).
					icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//result of PurchaseSuccessActivity
		if(requestCode==888&&resultCode==RESULT_OK){
			// Returning from the success screen with OK needs nothing more; onResume reloads the
			// order afterwards.
			return;
		}
		
		if(requestCode==payRequestCode){
			if(resultCode==RESULT_OK){
				// The result string chooses the reaction. "success" opens the success screen,
				// "cancel" shows a cancel notice, and "fail" or any other value shows a failure
				// notice.
				String result=data.getExtras().getString("pay_result");
				if ("success".equals(result)) {
					showToast("支付成功");
					Intent intent=new Intent(context,PurchaseSuccessActivity.class);
					Purchase purchase=new Purchase();
					purchase.setId(orderInfo.getId());
					purchase.setTitle(orderInfo.getEvent().getTitle());
					purchase.setCount(orderInfo.getCount());
					intent.putExtra("yt.intent.params11","orderInfo");
					intent.putExtra("yt.intent.params5",purchase);
					// The success screen is started with request code 888, so its OK result ends
					// in the early return above.
					startActivityForResult(intent, 888);
				}
				else if ("fail".equals(result)) {
					showAlertDialog("支付失败", "", "");
				}
				else if ("cancel".equals(result)) {
					showAlertDialog("支付取消", "", "");
					
				}else{
					showAlertDialog("支付失败", "", "");
				}
			}else if(resultCode==RESULT_CANCELED){
				showAlertDialog("取消支付", "", "");
			}
		}
	}

	/**
	 * xUtils binds every listed view id to this one handler, and the switch dispatches on the
	 * clicked id.
	 */
	@Override
	@OnClick({R.id.host_phone_text,R.id.delete_order_text,R.id.cover_layout,R.id.left_btn
		,R.id.pay_button,R.id.cs_layout,R.id.join_group_layout,R.id.map_view,R.id.transfer_button,R.id.share_button
		,R.id.cancel_transfer_button})
	public void onClick(View v){
		Intent intent;
		switch(v.getId()){
		case R.id.delete_order_text:
			// The delete dialog is built on the first click and reused after that. Its callback
			// receives this activity.
			if(deleteDialog!=null){
				deleteDialog.show();
			}else{
				deleteDialog=new MyDialog(context,new OrderDialogCallback(this),R.style.Dialog);
				deleteDialog.setMessage("删除订单", "确认", "取消");
				deleteDialog.show();
			}
			break;
		case R.id.cover_layout:
			intent=new Intent(this,DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", orderInfo.getEvent().getId());
			startActivity(intent);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.pay_button:
			payWithAlipay();
			break;
		case R.id.cs_layout:
			// Customer-service chat opens right away when the chat SDK is logged in. Otherwise the
			// stored chat account logs in first, and nothing happens when there is no account.
			if(DemoHXSDKHelper.getInstance().isLogined()){
				intent = new Intent(OrderInfoActivity.this, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", "youfanapp_kefu");
				intent.putExtra("flag", false);
				intent.putExtra("city",orderInfo.getEvent().getCity());
				Group group=new Group();
				group.setAddress(orderInfo.getPublicRoadmap().getLocation());
				intent.putExtra("groud_entity", group);
				startActivity(intent);
			}else{
				ChatAccount account=HXPreferenceUtils.getInstance()
						.getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId()).getChat_account();
				if(account!=null){
					mLdDialog.show();
					HuanXinLogin chatLogin=HuanXinLogin.getInstance();
					chatLogin.login(account.getChat_account().getEntities().get(0).getUsername(),account.getPassword(), this,new ChatLoginCallback(this));
				}
			}
			break;
		case R.id.join_group_layout:
			if(DemoHXSDKHelper.getInstance().isLogined()){
				joinChatGroup();
			}else{
				// Same login fallback as above, but the login callback differs, and an already
				// logged-in user goes straight to joinChatGroup.
				ChatAccount account=HXPreferenceUtils.getInstance()
						.getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId()).getChat_account();
				if(account!=null){
					mLdDialog.show();
					HuanXinLogin chatLogin=HuanXinLogin.getInstance();
					chatLogin.login(account.getChat_account().getEntities().get(0).getUsername(),account.getPassword(), this,new HuanXinLoginCallback(this));
				}
			}
			break;
		case R.id.transfer_button:
			// A new transfer pop-up is built on each click, showing the order count.
			transferPopWindow=new OrderTransferPopWindow(this, orderInfo.getCount()+"",new OrderActionClickListener(this));
			transferPopWindow.showAtLocation(bottomBar, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.share_button:
			sharePopWindow=new OrderSharePopWindow(this,orderInfo.getCount()+"", new ShareWeChatClickListener(this),
					new ShareFriendClickListener(this));
			sharePopWindow.showAtLocation(bottomBar, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.cancel_transfer_button:
			// The cancel-transfer button does nothing while a refund is pending. Its pop-up is
			// created once and reused.
			if(!orderInfo.getStatus().equals("等待退款")){
				if(cancelTransferPopWindow==null){
					cancelTransferPopWindow=new OrderCancelTransferPopWindow(this,new OrderSecondActionClickListener(this));
				}
				cancelTransferPopWindow.showAtLocation(bottomBar, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.map_view:
			EventInfo party=new EventInfo();
			party.setCity(orderInfo.getEvent().getCity());
			PrivateRoadmap roadmap=new PrivateRoadmap();
			// Private coordinates are handed on only for a paid order whose event has started or
			// finished. Otherwise the public location, latitude and longitude are copied.
			if(orderInfo.getStatus().equals("已经支付")&&(orderInfo.getEvent().getStatus().equals("START")||orderInfo.getEvent().getStatus().equals("FINISH"))){
				roadmap=orderInfo.getPrivate_roadmap();
			}else{
				roadmap.setLocation(orderInfo.getPublicRoadmap().getLocation());
				roadmap.setLat(orderInfo.getPublicRoadmap().getLat());
				roadmap.setLng(orderInfo.getPublicRoadmap().getLng());
			}
			party.setPrivateRoadmap(roadmap);
			if(party!=null){
				Intent mapInfoIntent=new Intent(context,MapInfoActivity.class);
				mapInfoIntent.putExtra("yt.intent.params9",party);
				startActivity(mapInfoIntent);
			}
			break;
		case R.id.host_phone_text:
			String status=orderInfo.getEvent().getStatus();
			// Dialling is offered only once the event has started or finished and a host phone
			// exists. ACTION_DIAL opens the dialer without placing the call.
			if(status.equals("START")||status.equals("FINISH")){
				String phone=orderInfo.getEvent().getHost_phone();
				if(phone!=null&&!phone.equals("")){
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
					startActivity(phoneIntent);
				}
			}
			break;
		}
	}
	
	/**
	 * Opens the group chat for the given group. It also writes the order's public location into
	 * that group object before passing it along.
	 */
	void openGroupChat(Group group){
		Intent intent = new Intent(OrderInfoActivity.this, ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", group.getGroup_hx_id());
		intent.putExtra("flag", true);
		group.setAddress(orderInfo.getPublicRoadmap().getLocation());
		intent.putExtra("groud_entity", group);
		intent.putExtra("city",orderInfo.getEvent().getCity());
		startActivity(intent);
	}
	
	void joinGroup(String eventId){
		// Builds the join request from the logged-in user, the given event id and this order's id.
		String path="16/events/join_group?user_id="+HXPreferenceUtils.getInstance().getLoginUserId()+
				"&event_id="+eventId+"&purchase_id="+orderInfo.getId();
		requestOperator.operator(path, null, null,null,0, new OrderLoadCallback(this));
	}
	
	final void joinChatGroup(){
		mLdDialog.show();
		// Asks for the event's chat group for this order. The loading dialog shown here is left to
		// GroupJoinCallback.
		requestOperator.operator("16/events/chat_group?event_id="+orderInfo.getEvent().getId()
				+"&purchase_id="+orderInfo.getId(), null, null, null, 0, new GroupJoinCallback(this));
	}

    
	private void payWithAlipay(){
		mLdDialog.show();
		// Requests a payment charge for this order on the alipay channel, passing 1 where the
		// other requests pass 0. The result goes to OrderPayCallback.
		requestOperator.operator("/payments/charge?purchase_id="+orderInfo.getId()
				+"&channel=alipay",null,null,null,1,new OrderPayCallback(this));
		
	}
	
	
	/**
	 * Appends each non-empty message on its own line below the title. For example, ("支付失败", "",
	 * "") shows only the title.
	 */
	public void showAlertDialog(String title,String message1,String message2){
		 if(message1.length()!=0){
			 title+="\n"+message1;
		 }
		 if(message2.length()!=0){
			 title+="\n"+message2;
		 }
		 AlertDialog.Builder builder;
		 builder = new AlertDialog.Builder(context,R.style.Dialog);
		 builder.setMessage(title);
		 builder.setTitle("提示");
		 builder.setPositiveButton("OK", null);
		 builder.create().show();
	}
	
	
	final void deleteOrder(){
		// Does nothing until an order has been loaded.
		if(orderInfo!=null){
			mLdDialog.show();
			requestOperator.operator("/purchases/delete/"+orderInfo.getId(), null, null, null, 0, new OrderDeleteCallback(this));
		}
	}
	
	final void requestTransfer(){
		// Transfer and cancel-transfer use the order id from the launching intent, not orderInfo.
		// They report to different callback classes.
		Intent intent=getIntent();
		if(intent!=null){
			String orderId=intent.getStringExtra("orderId");
			String path="13/users/purchaseTransfer?purchase_id="+orderId;
			requestOperator.operator(path, null, null, null, 0, new OrderOperationCallback(this));
		}
	}
	
	final void cancelTransfer(){
		Intent intent=getIntent();
		if(intent!=null){
			String orderId=intent.getStringExtra("orderId");
			String path="13/users/cancelPurchaseTransfer?purchase_id="+orderId;
			requestOperator.operator(path, null, null, null, 0, new OrderOperationRefreshCallback(this));
		}
	}
	
	
	
	/**
	 * Uses the private roadmap only when the order is paid, transferring, transfer-failed or
	 * transfer-cancelled and the event has started or finished. Every other case uses the public
	 * roadmap.
	 */
	public void moveMapToLocation() {
		if((orderInfo.getStatus().equals("已经支付")||orderInfo.getStatus().equals("取消转让")||
				orderInfo.getStatus().equals("正在转让")||orderInfo.getStatus().equals("转让失败"))&&
				(orderInfo.getEvent().getStatus().equals("START")||orderInfo.getEvent().getStatus().equals("FINISH"))){
			// A non-empty latitude is parsed together with the longitude, and the map zooms to
			// level 15 with the marker moved there. A blank latitude falls back to geocoding the
			// location text within the event's city.
			if(orderInfo.getPrivate_roadmap().getLat()!=null&&!orderInfo.getPrivate_roadmap().getLat().equals("")){
				double lat=Double.parseDouble(orderInfo.getPrivate_roadmap().getLat());
				double lng=Double.parseDouble(orderInfo.getPrivate_roadmap().getLng());
				
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)), 15));
				marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)));
			}else{
				String city=orderInfo.getEvent().getCity();
				String location=orderInfo.getPrivate_roadmap().getLocation();
				GeocodeQuery query = new GeocodeQuery(location, city);
				// The lookup is asynchronous; the map moves later, in onGeocodeSearched.
				geocodeSearch.getFromLocationNameAsyn(query);
			}
		}else{
			if(orderInfo.getPublicRoadmap().getLat()!=null&&!orderInfo.getPublicRoadmap().getLat().equals("")){
				double lat=Double.parseDouble(orderInfo.getPublicRoadmap().getLat());
				double lng=Double.parseDouble(orderInfo.getPublicRoadmap().getLng());
				
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)), 15));
				marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat, lng)));
			}else{
				String city=orderInfo.getEvent().getCity();
				String location=orderInfo.getPublicRoadmap().getLocation();
				GeocodeQuery query = new GeocodeQuery(location, city);
				geocodeSearch.getFromLocationNameAsyn(query);
			}
		}
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 with at least one address moves the map to the first address. Code 0 with no
		// addresses shows a no-result toast, 27 shows the network error, 32 shows the key error,
		// and any other code is appended to the generic error.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				marker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				geocodeResultText = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
			} else {
				ToastUtil.show(OrderInfoActivity.this, R.string.no_result);
			}

		}  else if (rCode == 27) {
			ToastUtil.show(OrderInfoActivity.this, R.string.error_network);
		}  else if (rCode == 32) {
			ToastUtil.show(OrderInfoActivity.this, R.string.error_key);
		}  else {
			ToastUtil.show(OrderInfoActivity.this, getString(R.string.error_other) + rCode);
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key press while a pop-up is showing dismisses only the first showing one, in the order
		// tips, transfer, cancel-transfer, share. In that case super.onKeyDown is skipped and
		// false is returned.
		boolean flag=false;
		if(tipsPopWindow!=null&&tipsPopWindow.isShowing()){
			tipsPopWindow.dismiss();
		}else if(transferPopWindow!=null&&transferPopWindow.isShowing()){
			transferPopWindow.dismiss();
		}else if(cancelTransferPopWindow!=null&&cancelTransferPopWindow.isShowing()){
			cancelTransferPopWindow.dismiss();
		}else if(sharePopWindow!=null&&sharePopWindow.isShowing()){
			sharePopWindow.dismiss();
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Splits seconds into zero-padded minutes and seconds. For example, 485 gives "08" and "05",
	 * and 600 gives "10" and "00".
	 */
	String[] splitMinutesSeconds(int countdownSeconds){
		String[] times=new String[2];
		if(countdownSeconds/60<10){
			times[0]="0"+countdownSeconds/60;
		}else{
			times[0]=countdownSeconds/60+"";
		}
		if(countdownSeconds%60<10){
			times[1]="0"+countdownSeconds%60;
		}else{
			times[1]=countdownSeconds%60+"";
		}
		return times;
	}
}
