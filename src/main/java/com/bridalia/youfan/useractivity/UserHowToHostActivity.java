/*
 * Collects an application to become a host: typed fields plus choice fields that share one wheel
 * popup, and an optional dish photo chosen through a bottom popup. onCreate calls loadConstants to
 * request option data, and the city picker first tries a cached city JSON before fetching over the
 * network. Photo results arrive in onActivityResult under request codes 100 and 101 and flow
 * through handlePickedImage to showPickedImage. Submitting runs validateInput, which rebuilds
 * requestParams, and posts them only when every required field passes. The activity owns the
 * preview bitmap and recycles it before replacing it and in onDestroy.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.UserHeadImgPopWindow;
import com.bridalia.common.view.WheelPopWindow;
import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;
import com.bridalia.youfan.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field views are bound by ViewUtils.inject in findViews, so none of them can be used before that
 * call.
 */
public class UserHowToHostActivity extends BaseActivity
{
   @ViewInject(R.id.layout_root_user_how_to_host)
   private LinearLayout            rootLayout;
   
   @ViewInject(R.id.edit_user_how_to_host_name)
   private EditText           nameInput;
   @ViewInject(R.id.edit_user_how_to_host_age)
   private EditText           ageInput;
   @ViewInject(R.id.edit_user_how_to_host_wechat)
   private EditText           wechatInput;
   @ViewInject(R.id.edit_user_how_to_host_phone)
   private EditText           phoneInput;
   @ViewInject(R.id.txv_user_how_to_host_industry)
   private TextView           occupationView;
   @ViewInject(R.id.txv_user_how_to_host_position)
   private TextView           postView;
   @ViewInject(R.id.txv_user_how_to_host_city)
   private TextView           cityView;
   @ViewInject(R.id.txv_user_how_to_host_site)
   private TextView           siteView;
   @ViewInject(R.id.txv_user_how_to_host_habit)
   private TextView           habitView;
   @ViewInject(R.id.txv_user_how_to_host_food)
   private TextView           goodFoodView;
   @ViewInject(R.id.imgv_user_how_to_host_food)
   private ImageView          foodImageView;
   Context context;
   
   /**
    * Compressed bytes of the chosen photo. validateInput attaches them only when non-null, which
    * makes the photo optional.
    */
   private byte[]             imageBytes;
   /**
    * Preview bitmap owned by this activity. It is recycled before a new pick replaces it and when
    * the activity is destroyed.
    */
   private Bitmap             bitmap;
   /**
    * One popup serves every choice field. It is created on first use, and setupWheelOptions
    * rebinds its adapter and confirm button each time it opens.
    */
   WheelPopWindow             wheelPopWindow;
   String[]                   occupations;
   String[]                   posts;
   String[]                   sites;
   private Operator           constantOperator;
   private Operator           cityOperator;
   private UserHeadImgPopWindow headImgPopWindow;
   /**
    * validateInput sends "1" when the habit text equals the first entry and "0" otherwise.
    */
   private String[]			  yesNoOptions = new String[]{"是","否"};
   /**
    * Replaced on every validateInput call. submitApply posts it only after a passing validation.
    */
   private RequestParams      requestParams;
   private List               cityNames;
   
   @Override
   protected void setListeners()
   {
   }
   
   /**
    * A null data URI means the result carries a thumbnail in the "data" extra. Otherwise the image
    * is loaded from the URI.
    */
   private void handlePickedImage(Intent data)
   {
      Uri selectedImageUri = data.getData();
      // The image view is cleared before recycling, so it never draws a recycled bitmap.
      if(bitmap!=null&&!bitmap.isRecycled())
      {
         foodImageView.setImageBitmap(null);
         bitmap.recycle();
         bitmap = null;
      }
      if(selectedImageUri==null)
      {
         bitmap = (Bitmap)data.getExtras().get("data");
         imageBytes = ImageUtils.comp(bitmap, this);
      }else
      {
         // Loads asynchronously; the preview is shown once the image is decoded. A private copy is
         // kept so that recycling it never touches the loader's cached bitmap.
         ImageLoader.getInstance().loadImage(selectedImageUri.toString(), new SimpleImageLoadingListener()
         {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
               // Bitmap.copy needs a config, and getConfig can return null, so ARGB_8888 is the
               // fallback.
               Bitmap.Config config = loadedImage.getConfig()!=null?loadedImage.getConfig():Bitmap.Config.ARGB_8888;
               bitmap = loadedImage.copy(config, false);
               imageBytes = ImageUtils.comp(bitmap, UserHowToHostActivity.this);
               showPickedImage();
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
               // bitmap was recycled and nulled above, so a failed load ends in the failure toast.
               showPickedImage();
            }
         });
         // Returning here keeps showPickedImage from running before the asynchronous load has
         // finished.
         return;
      }
      showPickedImage();
   }
   
   /**
    * Either shows the bitmap or, when it is null, a failure toast. Both paths close the photo
    * popup.
    */
   private void showPickedImage()
   {
      if(bitmap!=null)
      {
         foodImageView.setImageBitmap(bitmap);
      }else
      {
         ToastUtil.show(this, "图片选择失败");
      }
      if(headImgPopWindow!=null&&headImgPopWindow.isShowing())
      {
         headImgPopWindow.dismiss();
      }
   }
   
   /**
    * Collects every non-empty cn_name, domestic entries before overseas ones, and opens the city
    * wheel with them. For example, internal [{cn_name:"Beijing"},{cn_name:""}] with overseas
    * [{cn_name:"Tokyo"}] gives ["Beijing","Tokyo"].
    */
   void loadCityList(JSONObject jsonObject)
   {
      JSONObject result = jsonObject.optJSONObject("result");
      JSONArray internals = result.optJSONArray("internal");
      JSONArray overseas = result.optJSONArray("overseas");
      cityNames = new ArrayList<>();
      if(internals!=null)
      {
         int length = internals.length();
         for(int i = 0;i<length;i++)
         {
            JSONObject internal = internals.optJSONObject(i);
            String cn_name = internal.optString("cn_name");
            if(StrUtils.isNotEmpty(cn_name))
            {
               cityNames.add(cn_name);
            }
         }
      }
      
      if(overseas!=null)
      {
         int length = overseas.length();
         for(int i = 0;i<length;i++)
         {
            JSONObject internal = overseas.optJSONObject(i);
            String cn_name = internal.optString("cn_name");
            if(StrUtils.isNotEmpty(cn_name))
            {
               cityNames.add(cn_name);
            }
         }
      }
      
      // When no name was found, the wheel falls back to the built-in WheelPopWindow.cityData list.
      if(!cityNames.isEmpty())
      {
         showWheelPicker((String[])cityNames.toArray(new String[cityNames.size()]),cityView);
      }else{
         showWheelPicker(WheelPopWindow.cityData,cityView);
      }
      
   }
   
   /**
    * Fields are checked in form order. The first failing field shows its toast and returns false,
    * leaving any fields after it unchecked and unsent.
    */
   private boolean validateInput()
   {
      boolean valid = false;
      requestParams = new RequestParams();
      String name = nameInput.getText().toString();
      if(StrUtils.isNotEmpty(name))
      {
         requestParams.put("name", name);
      }else{
         ToastUtil.show(this, "姓名不能为空");
         return valid;
      }
      String wechat = wechatInput.getText().toString();
      if(StrUtils.isNotEmpty(wechat))
      {
         requestParams.put("wechat", wechat);
      }else{
         ToastUtil.show(this, "微信ID不能为空");
         return valid;
      }
      String phone = phoneInput.getText().toString();
      // The phone must pass StrUtils.isMobileNum; being non-empty is not enough.
      if(StrUtils.isMobileNum(phone))
      {
         requestParams.put("phone", phone);
      }else{
         ToastUtil.show(this, "请填写正确的手机号码");
         return valid;
      }
      String industry = occupationView.getText().toString();
      if(StrUtils.isNotEmpty(industry))
      {
         requestParams.put("occupation", industry);
      }else{
         ToastUtil.show(this, "请选择所在行业");
         return valid;
      }
      String position = postView.getText().toString();
      if(StrUtils.isNotEmpty(position))
      {
         requestParams.put("post", position);
      }else{
         ToastUtil.show(this, "请选择您的职业");
         return valid;
      }
      
      String city = cityView.getText().toString();
      if(StrUtils.isNotEmpty(city))
      {
         requestParams.put("city", city);
      }else{
         ToastUtil.show(this, "请选择所在城市");
         return valid;
      }
      
      String site = siteView.getText().toString();
      if(StrUtils.isNotEmpty(site))
      {
    	  requestParams.put("site", site);
      }else{
         ToastUtil.show(this, "请选择您举办的饭局的场地");
         return valid;
      }
      String habit = habitView.getText().toString();
      if(StrUtils.isNotEmpty(habit))
      {
    	  requestParams.put("is_habit", habit.equals("是")?"1":"0");
      }else{
         ToastUtil.show(this, "请选择您平时有招待朋友吃饭的习惯么");
         return valid;
      }
      
      String foods = goodFoodView.getText().toString();
      if(StrUtils.isNotEmpty(foods))
      {
    	  requestParams.put("good_food", foods);
      }else{
         ToastUtil.show(this, "请介绍一道拿手菜");
         return valid;
      }
      
      // The photo goes out as a stream with the file name "head.png".
      if(imageBytes!=null)
      {
         ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
         requestParams.put("food_img", bais, "head.png");
      }
      requestParams.put("user_id",HXPreferenceUtils.getInstance().getLoginUserId());
      
      // Age is the only optional text field. It is sent only when non-empty and is never checked
      // for format.
      String age = ageInput.getText().toString();
      if(StrUtils.isNotEmpty(age))
      {
    	  requestParams.put("age", age);
      }
      valid = true;
      
      return valid;
   }
   
   @Override
   @OnClick({R.id.title_bar_back,
      R.id.layout_user_how_to_host_industry,
      R.id.title_bar_submit,
      R.id.layout_user_how_to_host_position,
      R.id.layout_user_how_to_host_city,
      R.id.layout_user_how_to_host_habit,
      R.id.layout_user_how_to_host_site,
      R.id.imgv_user_how_to_host_food})
   public void onClick(View view)
   {
      // The keyboard is hidden first so the bottom popup is not drawn behind it.
      hideKeyboard();
      switch(view.getId())
      {
         case R.id.layout_user_how_to_host_habit:
            showWheelPicker(yesNoOptions, habitView);
            break;
         case R.id.layout_user_how_to_host_industry:
            showWheelPicker(occupations, occupationView);
            break;
         case R.id.layout_user_how_to_host_city:
            // The city field goes through loadCities, which may build its list from the cache,
            // rather than opening the wheel directly.
            loadCities();
            break;
         case R.id.layout_user_how_to_host_position:
            showWheelPicker(posts, postView);
            break;
         case R.id.layout_user_how_to_host_site:
            showWheelPicker(sites, siteView);
            break;
         case R.id.title_bar_back:
        	 finish();
            break;
         case R.id.title_bar_submit:
            submitApply();
            break;
         case R.id.imgv_user_how_to_host_food:
            showHeadImgPicker();
            break;
         default:
            break;
      }
   }
   
   /**
    * Builds a new popup on each call. handlePickedImage and onActivityResult close whichever popup
    * this field holds last.
    */
   private void showHeadImgPicker()
   {
      headImgPopWindow = new UserHeadImgPopWindow(this,R.layout.popupwindow_pick_head_img, new PhotoPickClickListener(this));
      headImgPopWindow.showAtLocation(rootLayout,  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }
   
   private void showWheelPicker(String[] options, TextView view)
   {
      if(wheelPopWindow==null)
      {
         wheelPopWindow = new WheelPopWindow(this, R.layout.popupwindow_wheel_picker);
      }
      // setupWheelOptions runs before showing, so the popup opens with these options at the first
      // item.
      setupWheelOptions(options,view);
      wheelPopWindow.showAtLocation(rootLayout,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }
   
   /**
    * Uses constantOperator, which findViews creates, and passes the reply to HostOptionsCallback.
    */
   private void loadConstants()
   {
      constantOperator.operator("12/hosts/getConstant", null, null, null,
            0, new HostOptionsCallback(this));
   }
   
   private void submitApply()
   {
      if(validateInput())
      {
         // The loading dialog is shown only once validation has passed. HostApplyResponseHandler
         // receives the reply.
         mLdDialog.show();
         TwitterRestClient.post("12/hosts/apply", requestParams,new HostApplyResponseHandler(this));
      }
   }
   
   private void loadCities()
   {
      // A non-null cache is parsed locally with no request. If parsing fails, the trace is printed
      // and no picker opens.
      String cityCache = HXPreferenceUtils.getInstance().getNewCityCache();
      if(cityCache!=null)
      {
         try
         {
            JSONObject jsonObject = new JSONObject(cityCache);
            loadCityList(jsonObject);
         }
         catch (JSONException e)
         {
            e.printStackTrace();
         }
         
      }else{
         // With no cache, the city list is requested and CityCacheCallback handles the reply.
         cityOperator.operator("16/citys", null, null, null, 
               0, new CityCacheCallback(this));
      }
   }
   
   /**
    * Because the popup is shared, this swaps the adapter, resets the selection to item 0 and
    * replaces the confirm listener with one bound to these options and this target view. Without
    * the rebinding, confirming would write into the previously opened field.
    */
   public void setupWheelOptions(final String[] options,final TextView view)
   {
      TextView chooseBtn = (TextView)wheelPopWindow.getmMenuView().findViewById(R.id.btn_date_my_info);
      
      ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context,options);
      wheelPopWindow.getMwheelView().setViewAdapter(adapter);
      wheelPopWindow.getMwheelView().setCyclic(false);
      wheelPopWindow.getMwheelView().setCurrentItem(0);
      chooseBtn.setOnClickListener(new OptionPickerConfirmListener(this,options,view));
   }
   
   @Override
   protected void findViews()
   {
      // The layout must be set before ViewUtils.inject, which looks up the annotated views in it.
      setContentView(R.layout.activity_user_how_to_host);
      setTitleContent(R.drawable.biz_navigation_bar_bg, "申请成为主人", "完成", true, true, true);
      ViewUtils.inject(this);
      constantOperator = new Operator();
      cityOperator = new Operator();
   }
   
   @Override
   protected void initView()
   {
      FontsUtils.getInstance().setFonts(nameInput);
      FontsUtils.getInstance().setFonts(wechatInput);
      FontsUtils.getInstance().setFonts(phoneInput);      
      FontsUtils.getInstance().setFonts(ageInput);
   }
   
   /**
    * Codes 100 and 101 are handled the same way: null data only closes the photo popup. Any non-OK
    * result also just closes it.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      if (resultCode == RESULT_OK)
      {
         switch (requestCode)
         {
            case 100:
               if(data==null)
               {
                  if (headImgPopWindow != null && headImgPopWindow.isShowing())
                  {
                     headImgPopWindow.dismiss();
                  }
                  return;
               }
               handlePickedImage(data);
               break;
            case 101:
               if(data==null)
               {
                  if (headImgPopWindow != null && headImgPopWindow.isShowing())
                  {
                     headImgPopWindow.dismiss();
                  }
                  return;
               }
               handlePickedImage(data);
               break;    
            case 102:
               // Code 102 copies the go-home marker into this activity's own result and finishes,
               // passing the signal back to the caller.
               String goHome = data.getStringExtra("result_key_go_home");
               if(goHome.equals("result_key_go_home"))
               {
                  Intent intent = new Intent();
                  intent.putExtra("result_key_go_home", "result_key_go_home");
                  setResult(RESULT_OK, intent);
                  finish();
               }
               break;
            default:
               break;
         }
      }else{
         if (headImgPopWindow != null && headImgPopWindow.isShowing())
         {
            headImgPopWindow.dismiss();
         }
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // context is set here and later used by setupWheelOptions for the wheel adapter.
      context = this;
      loadConstants();
   }
   
   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // imageBytes is cleared only when a live bitmap was recycled.
      if(bitmap!=null&&!bitmap.isRecycled())
      {
         bitmap.recycle();
         bitmap=null;
         imageBytes=null;
      }
   }
   
   /**
    * A key press first closes an open photo popup, then an open wheel popup, and only reaches
    * default handling when neither is showing.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      boolean handled = false;
      if (headImgPopWindow != null && headImgPopWindow.isShowing())
      {
         headImgPopWindow.dismiss();
      }else if(wheelPopWindow != null &&wheelPopWindow.isShowing()){
         wheelPopWindow.dismiss();
      }else{
         handled =  super.onKeyDown(keyCode, event);
      }
      return handled;
   }
}
