/*
 * Shows the logged-in user's profile from stored preferences and lets each item be edited. Name,
 * job, description, requirement and phone open editor screens under request code 102, and an OK
 * result from any of them reloads the view through loadUserInfo. Birthday and constellation are
 * chosen in dialogs, and a picked avatar is compressed and uploaded at once. onResume fetches the
 * profile each time through the shared operator. finish reports headChanged to the caller, and
 * result 103 passes a logout marker upward.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.UserHeadImgPopWindow;
import com.bridalia.common.view.WheelPopWindow;
import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;
import com.bridalia.youfan.R;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 * 
 */
public class UserInfoActivity extends BaseActivity
{
   @ViewInject(R.id.layout_root_user_info)
   private LinearLayout        rootLayout;
   @ViewInject(R.id.imgv_user_info_img)
   CircleImageView avatarView;
   @ViewInject(R.id.txv_user_info_birthday)
   TextView        birthdayView;
   @ViewInject(R.id.txv_user_info_constellation)
   TextView        constellationView;
   @ViewInject(R.id.txv_user_info_name)
   private TextView        nameView;
   @ViewInject(R.id.txv_user_info_job)
   private TextView        jobView;
   @ViewInject(R.id.txv_user_info_describe)
   private TextView        descriptionView;
   @ViewInject(R.id.txv_user_info_taboos)
   private TextView        requirementView;
   @ViewInject(R.id.txv_user_info_phone)
   private TextView        phoneView;
   /**
    * Rebuilt on each showConstellationPicker call; onKeyDown closes it when it is showing.
    */
   WheelPopWindow              constellationPopWindow;
   /**
    * Avatar bitmap held by this activity. It is recycled before a new pick and in onDestroy.
    */
   private Bitmap              avatarBitmap;
   /**
    * Built once on first use and reused, so it keeps the last date picked.
    */
   DatePickerDialog            birthdayPicker;
   private UserHeadImgPopWindow headImgPopWindow;
   Operator                    operator;
   private User                user;
   /**
    * Set in onCreate and used as the context for the date dialog and the constellation adapter.
    */
   Activity                    activity;
   /**
    * When true, finish returns it to the caller as the "reloadHead" extra.
    */
   boolean headChanged = false;
   String selectedText = "";
   /** 日期选择器选中的生日(yyyy-M-d)，确认后显示并保存 */
   String birthday;
   @ViewInject(R.id.layout_user_info_phone)
   private RelativeLayout phoneRow;
   
   @Override
   protected void setListeners()
   {
   }

   /**
    * The popup and its title are created once and reused on later calls.
    */
   private void showHeadImgPicker()
   {
      if (headImgPopWindow == null) 
      {  
         headImgPopWindow = new UserHeadImgPopWindow(this,R.layout.popupwindow_user_info_head_img , new UserInfoPhotoClickListener(this));
         headImgPopWindow.setTitle("上传头像");
      }
      headImgPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }

   /**
    * The chosen image is uploaded to /users/avatar/ plus the user id as soon as it is picked, so
    * user must already be loaded by loadUserInfo.
    */
   private void handlePickedImage(Intent data)
   {
      Uri selectedImageUri = data.getData();
      RequestParams params = new RequestParams();
      
      if(avatarBitmap!=null&&!avatarBitmap.isRecycled())
      {
         avatarBitmap.recycle();
         avatarBitmap = null;
      }
      byte[] bytes = null;
      if(selectedImageUri!=null)
      {
         // loadImageSync blocks the calling thread until the gallery image is decoded.
         avatarBitmap = ImageLoader.getInstance().loadImageSync(selectedImageUri.toString());
         bytes = ImageUtils.comp(avatarBitmap, this);
      }else{
         // With no URI, the bitmap comes from the result's "data" extra.
         avatarBitmap = (Bitmap)data.getExtras().get("data");
         bytes = ImageUtils.comp(avatarBitmap, this);
      }
      
      ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
      params.put("avatar", bais, "head.png");
      if (headImgPopWindow != null && headImgPopWindow.isShowing())
      {
         headImgPopWindow.dismiss();
      }
      mLdDialog.show();
      TwitterRestClient.post("/users/avatar/"+user.getId(), params, new UserInfoAvatarHandler(this));
   }
   
   /**
    * Reads the stored user for the login id. When there is none, it returns early and leaves every
    * view unchanged.
    */
   final void loadUserInfo()
   {
      user = HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId());
      if (user == null)
         return;
      FontsUtils.getInstance().setFonts(nameView);
      FontsUtils.getInstance().setFonts(descriptionView);
      FontsUtils.getInstance().setFonts(requirementView);
      FontsUtils.getInstance().setFonts(phoneView);
      FontsUtils.getInstance().setFonts(birthdayView);
      birthdayView.setText(StrUtils.isEmpty(user.getBirthday()) ? "" : user.getBirthday());
      // When there is no name, the phone number is shown in its place.
      nameView.setText(StrUtils.isEmpty(user.getName()) ? user.getPhone() : user.getName());
      jobView.setText(StrUtils.isEmpty(user.getJob()) ? "" : user.getJob());
      constellationView.setText(StrUtils.isEmpty(user.getConstellation()) ? "" : user.getConstellation());
      descriptionView.setText(StrUtils.isEmpty(user.getDescription()) ? "" : user.getDescription());
      requirementView.setText(StrUtils.isEmpty(user.getRequirement()) ? "" : user.getRequirement());
      if(user.getPhone()!=null&&!user.getPhone().equals(""))
      {
         phoneView.setText(user.getPhone());
      }else{
         // An empty phone shows a hint instead, and the row is highlighted in the theme color.
         phoneView.setText("这是我们联系您的唯一方式");
         phoneRow.setBackgroundColor(getResources().getColor(R.color.theme));
      }
      
      String avatarUrl = user.getAvatar();
      // An empty avatar URL, or one containing "/assets/mobile/", shows the bundled default
      // picture. Any other URL is loaded through ImageLoader.
      if(StrUtils.isEmpty(user.getAvatar())||avatarUrl.contains("/assets/mobile/"))
      {
         avatarView.setImageResource(R.drawable.user_avatar_default);
      }else{
         ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
      }
   }
   
   private void showConstellationPicker()
   {
      // A fresh window is built on every call, so no selection carries over.
      constellationPopWindow = new WheelPopWindow(this, R.layout.popupwindow_wheel_picker);
      setupConstellationOptions(constellationPopWindow);
      constellationPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }
   
   @Override
   @OnClick({R.id.imgv_title_top_back,R.id.layout_user_info_avatar,
      R.id.layout_user_info_name,R.id.layout_user_info_job,
      R.id.layout_user_info_constellation,R.id.layout_user_info_birthday,
      R.id.layout_user_info_describe,R.id.layout_user_info_phone,
      R.id.layout_user_info_taboos})
   public void onClick(View view)
   {
      switch(view.getId())
      {
         case R.id.layout_user_info_job:
            // The editors open only when the user, its id and the current value are all non-null.
            // All of them use code 102, so a successful edit triggers loadUserInfo.
            if (user != null && user.getId() != null && user.getJob() != null)
            {
               Intent intent = new Intent(this, UserInfoModifyActivity.class);
               intent.putExtra("title", "job");
               intent.putExtra("userId", user.getId());
               intent.putExtra("value", user.getJob());
               startActivityForResult(intent, 102);
            }
            break;
         case R.id.layout_user_info_name:
            if (user != null && user.getId() != null&& user.getName() != null)
            {
               Intent intent = new Intent(this, UserInfoModifyActivity.class);
               intent.putExtra("title", "name");
               intent.putExtra("userId", user.getId());
               intent.putExtra("value", user.getName());
               startActivityForResult(intent, 102);
            }
            break;
         case R.id.imgv_title_top_back:
            finish();
            break;
         case R.id.layout_user_info_birthday:
            showBirthdayPicker();
            break;
         case R.id.layout_user_info_constellation:
            showConstellationPicker();
            break;
         case R.id.layout_user_info_avatar:
            showHeadImgPicker();
            break;
         case R.id.layout_user_info_describe:
            if (user != null && user.getId() != null && user.getDescription() != null)
            {
               Intent intent = new Intent(this, UserInfoModifyDescribe.class);
               intent.putExtra("userId", user.getId());
               intent.putExtra("value", user.getDescription());
               startActivityForResult(intent, 102);
              
            }
            break;
         case R.id.layout_user_info_taboos:
            if (user != null && user.getId() != null && user.getRequirement() != null)
            {
               Intent intent = new Intent(this, UserInfoModifyTaboos.class);
               intent.putExtra("userId", user.getId());
               intent.putExtra("value", user.getRequirement());
               startActivityForResult(intent, 102);
            }
            break;
         case R.id.layout_user_info_phone:
            // The phone editor opens without checking user, also under code 102.
            startActivityForResult(new Intent(this, UserModifyPhoneActivity.class ),102);
            break;
      }
   }

   private void showBirthdayPicker()
   {
      Calendar d = Calendar.getInstance();
      int year = d.get(Calendar.YEAR);
      int month = d.get(Calendar.MONTH);
      int day = d.get(Calendar.DAY_OF_MONTH);
      if (birthdayPicker == null)
      {
         // The initial date is today and becomes the maximum, so future birthdays cannot be
         // picked.
         birthdayPicker = new DatePickerDialog(activity, R.style.BirthdayPickerTheme, new BirthdayDateSetListener(this),
               year, month, day);
         birthdayPicker.getDatePicker().setMaxDate(d.getTimeInMillis());
         // Custom listeners replace the default positive and negative buttons.
         birthdayPicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成",new BirthdayConfirmListener(this));
         birthdayPicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",new DatePickerCancelListener(this));
      }
      birthdayPicker.show();
   }

   /**
    * Sends the text currently shown in birthdayView, so the view must be updated before this call.
    * When the text is empty, nothing is sent.
    */
   final void saveBirthday()
   {
      String value = birthdayView.getText().toString();
      if(StrUtils.isNotEmpty(value))
      {
         mLdDialog.show();
         Map<String, String> payloads = new HashMap<String, String>();
         payloads.put("birthday", value);
         // The "_method" field asks for the request to be handled as a PATCH. The request itself
         // goes out in operator mode 1, unlike the mode 0 reads.
         payloads.put("_method", "PATCH");
         operator.operator("/users/" + HXPreferenceUtils.getInstance().getLoginUserId(), payloads, null, null,
               1, new BirthdayCallback(this));
      }
   }

   /**
    * Runs on every onResume, so the profile is refreshed after returning from any editor screen.
    */
   private void fetchProfile()
   {
         operator.operator("15/users/profile/" + HXPreferenceUtils.getInstance().getLoginUserId(), null, null, null,
               0, new UserInfoLoadCallback(this));
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      fetchProfile();
   }
   
   public void setupConstellationOptions(WheelPopWindow wheelWindow)
   {
      TextView chooseBtn = (TextView)wheelWindow.getmMenuView().findViewById(R.id.btn_date_my_info);
      
      // Binds the fixed WheelPopWindow.constellationData list. The confirm listener is given the
      // window so it can read the choice.
      ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity,
              WheelPopWindow.constellationData);
      wheelWindow.getMwheelView().setViewAdapter(adapter);
      wheelWindow.getMwheelView().setCyclic(false);
      chooseBtn.setOnClickListener(new ConstellationClickListener(this,wheelWindow));
   }
   
   @Override
   protected void findViews()
   {
      setContentView(R.layout.activity_userinfo);
      // Injection must follow setContentView. operator is created here, before fetchProfile in
      // onResume uses it.
      ViewUtils.inject(this);
      setTitleContent(R.drawable.biz_navigation_bar_bg, "个人资料", View.GONE);
      operator = new Operator();
   }
   
   @Override
   protected void initView()
   {
   }
   
   @Override
   public void finish()
   {
      // A result is set only when the head changed. Otherwise whatever result was already set
      // stays in place.
      if(headChanged)
      {
         Intent intent = new Intent();
         intent.putExtra("reloadHead", headChanged);
         setResult(Activity.RESULT_OK, intent);
      }
      super.finish();
   }
   
   void logout()
   {
      // The progress dialog cannot be dismissed by an outside touch and is handed to
      // UnbindTokenCallback along with this activity.
      final ProgressDialog pd = new ProgressDialog(this);
      pd.setMessage(getResources().getString(R.string.logoff_notification));
      pd.setCanceledOnTouchOutside(false);
      pd.show();   
      DemoHXSDKHelper.getInstance().logout(true, new UnbindTokenCallback(this, pd));
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      if (resultCode == RESULT_OK)
      {
         switch (requestCode)
         {
            // Codes 100 and 101 are handled the same way. Null data only closes the avatar popup,
            // which must exist because it started the pick.
            case 100:
               if(data==null)
               {
                  headImgPopWindow.dismiss();
                  return;
               }
               handlePickedImage(data);
               break;
            case 101:
               if(data==null)
               {
                  headImgPopWindow.dismiss();
                  return;
               }
               handlePickedImage(data);
               break;
            case 102:
               // Code 102 reloads from stored preferences rather than the network.
               loadUserInfo();
               break;
            case 103:
               // Code 103 returns the logout marker to the caller and closes this screen.
               Intent intent = new Intent();
               intent.putExtra("result_key_logout", "result_key_logout");
               setResult(Activity.RESULT_OK, intent);
               finish();
               break;
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Assigned right after super.onCreate so the dialogs and adapters built later have a
      // context.
      activity = this; 
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      if(avatarBitmap!=null&&!avatarBitmap.isRecycled())
      {
         avatarBitmap.recycle();
         avatarBitmap = null;
      }
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      boolean handled = false;
      // Open windows are closed in this order: constellation, avatar, then birthday. The key
      // reaches default handling only when none of them is showing.
      if (constellationPopWindow != null && constellationPopWindow.isShowing())
      {
         constellationPopWindow.dismiss();
      }else if (headImgPopWindow != null && headImgPopWindow.isShowing())
      {
         headImgPopWindow.dismiss();
      }else if (birthdayPicker != null && birthdayPicker.isShowing())
      {
         birthdayPicker.dismiss();
      }else
      {
         handled = super.onKeyDown(keyCode, event);
      }
      return handled;
   }
   
}
