/*
 * Shows the logged-in host's profile and starts the edit flows for avatar, name, signature and
 * introduction. onResume calls requestHostInfo every time the screen appears, so edits made in the
 * child screens show after returning; showHostInfo renders whatever hostInfo currently holds. For
 * the avatar, the popup leads to a picker whose result arrives in onActivityResult with code 100
 * or 101. handleSelectedImage then resolves a file path and requests an upload-form policy.
 * uploadAvatarFile and updateHostAvatar are package-visible and have no caller inside this class.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.HostRelateInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.UserHeadImgPopWindow;
import com.bridalia.common.view.WheelPopWindow;
import com.bridalia.youfan.R;

import upyun.ExpirationCalculator;
import upyun.PolicyEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 接待者--个人资料详情
 */
public class HostUserInfoActivity extends BaseActivity {

	@ViewInject(R.id.host_name_text)
	private TextView nameText;
	@ViewInject(R.id.due_edit_signature_content)
	private TextView signatureText;
	@ViewInject(R.id.tv_introduce_content)
	private TextView introduceText;
	@ViewInject(R.id.tv_phone)
	private TextView phoneText;
	@ViewInject(R.id.host_head_layout)
	private LinearLayout headLayout;
	@ViewInject(R.id.userinfo_head_img)
	CircleImageView avatarView;
	@ViewInject(R.id.phone_layout)
	private RelativeLayout phoneLayout ;

	private WheelPopWindow wheelPopWindow;
	private UserHeadImgPopWindow headPopWindow;
	private DatePickerDialog datePicker;
	Activity activity;
	private Bitmap capturedBitmap;
	HostRelateInfo hostInfo;
	/**
	 * Path of the chosen image. When a new selection cannot be resolved, it keeps its earlier
	 * value.
	 */
	String imagePath;
	/**
	 * When true at finish, the caller receives a "reloadHead" result.
	 */
	boolean headChanged = false;
	private Operator operator;
	
	
	/**
	 * 显示选择图片popuwindow
	 */
	private void showHeadImgPopup() {
		// 实例化popuwindow
		if (headPopWindow == null) {
			headPopWindow = new UserHeadImgPopWindow(HostUserInfoActivity.this,
					R.layout.useractivity_publish_dinner_item,
					new HeadImgSelectListener(this));
			headPopWindow.setTitle("上传头像");
		}

		headPopWindow.showAtLocation(headLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	
	/**
	 * 处理拍照和相册返回的图片
	 * 
	 * @param fileUri
	 */
	private void handleSelectedImage(Uri fileUri) {
		// On a device whose manufacturer string matches, the lookup is skipped and imagePath keeps
		// its previous value.
		if (!"Xiaomi".equals(Build.MANUFACTURER)) {
			try {
				String[] proj = { MediaColumns.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(fileUri, proj, null, null, null);
				// A null cursor or missing column throws into the fallback below. That fallback
				// only works for file: URIs, since File(URI) rejects other schemes with
				// IllegalArgumentException, which is caught and leaves imagePath as it was.
				int column_index = cursor
						.getColumnIndexOrThrow(MediaColumns.DATA);
				cursor.moveToFirst();
				imagePath = cursor.getString(column_index);
			} catch (Exception e1) {
				e1.printStackTrace();
				URI uri;
				try {
					uri = new URI(fileUri.toString());
					File file = new File(uri);
					imagePath = file.getAbsolutePath();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		if (!TextUtils.isEmpty(imagePath)) {
			/* 又拍云 */
			int TIMEOUT = 600000;
			String bucket = "YOUR_UPYUN_BUCKET";
			String path = "/assets/uploads/experience_reports/{random32}{.suffix}";
			// The policy's expiration is derived from TIMEOUT.
			String expiration = ExpirationCalculator.calculate(TIMEOUT);
			Map<String, String> paramsMap = new HashMap<String, String>();
			// 设置必须参数
			paramsMap.put("bucket", bucket);
			paramsMap.put("save-key", path);
			paramsMap.put("expiration", expiration);
			paramsMap.put("notify-url",
					"http://test.app-server.example/upyun/report_return_url");
			// The encoded policy is appended to the request path; its reply goes to an
			// UpyunFormListener.
			String policy = PolicyEncoder.encode(paramsMap);

			// 拼接请求地址
			String ss = "/api16/upyunforms?=" + policy;
			// http请求
			new Operator().operator(ss, null, null, null,
					0, new UpyunFormListener(this));

		} else {
			// Uses the activity field set in onCreate.
			ToastUtil.show(activity, "请选择一张图片");
		}

	}
	
	/**
	 * 修改头像
	 * 
	 * @param avatarPath
	 */
	void updateHostAvatar(String avatarPath) {
		// Requires hostInfo to be loaded, because host_id is read from it. The popup is closed and
		// the loading dialog shown before the post, whose reply goes to an AvatarUpdateHandler.
		RequestParams params = new RequestParams();
		params.put("host_id", hostInfo.getHost_id());
		params.put("host_avatar", avatarPath);
		if (headPopWindow != null && headPopWindow.isShowing()) {
		    headPopWindow.dismiss();
		}
		mLdDialog.show();
		TwitterRestClient.post("16/hosts", params, new AvatarUpdateHandler(this));
	}
	
	
	/**
	 * Sends a multipart post to the URL passed as imagePath; this parameter shadows the field. If
	 * the file is missing, the exception is caught and the post still goes out with only the
	 * policy and signature parts. The connect timeout is 8 s, the response timeout 40 s, and there
	 * is one retry with no delay.
	 */
	private void uploadFile(String bucket, String path,
			File file, String imagePath, final TextHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("policy", bucket);
		params.put("signature", path);
		try {
			// The uploaded part is named after the file with ".jpg" added.
			params.put("file", file, file.getName() + ".jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(8000);
		client.setResponseTimeout(40000);
		client.setMaxRetriesAndTimeout(1, 0);
		client.post(imagePath, params, responseHandler);
	}
	

	final void uploadAvatarFile(final String imgPath, String bucket, String path,
			String imagePath) {
		// The handler gets all four values, so it can tie its reply back to this upload.
		uploadFile(bucket, path, new File(imgPath),
				imagePath, new AvatarUploadHandler(this, imgPath, bucket, path, imagePath));

	}
	
	final void showHostInfo() {
		// Does nothing until hostInfo has been loaded.
		if (hostInfo!=null) {
			FontsUtils.getInstance().setFonts(nameText);
			FontsUtils.getInstance().setFonts(signatureText);
			FontsUtils.getInstance().setFonts(introduceText);
			FontsUtils.getInstance().setFonts(phoneText);
			// Falls back to the phone number when the host has no name.
			nameText.setText(StrUtils.isEmpty(hostInfo.getHost_name())?hostInfo.getPhone():hostInfo.getHost_name());
			signatureText.setText(hostInfo.getHosts_words());
			introduceText.setText(hostInfo.getHost_introduce());
			
			//填充联系方式
			if (hostInfo.getPhone()!=null
					&&!hostInfo.getPhone().equals("")) {
				// Prefix and number are joined by a space, for example "+1" and "5550100" become
				// "+1 5550100".
				phoneText.setText(hostInfo.getPhone_prefix()+" "+hostInfo.getPhone());
			} else {
				phoneText.setText("这是我们联系您的唯一方式");
				// When there is no phone, the row is highlighted and shows a prompt instead of a
				// number.
				phoneLayout.setBackgroundColor(getResources().getColor(R.color.host_phone_missing_bg));
			}
			
			
			String hostAvatar = hostInfo.getHost_avatar();
			// Avatar URLs under "/assets/mobile/" are treated like a missing avatar and replaced
			// by the local drawable.
			if (!StrUtils.isEmpty(hostAvatar)
					&&!hostAvatar.contains("/assets/mobile/")) {
				ImageLoader.getInstance().displayImage(hostAvatar, avatarView);
			} else {
				avatarView.setImageResource(R.drawable.dinner_item_tag);
			}
		}
	}
	
	void requestHostInfo() {
		// The host id comes from login preferences, so this works before hostInfo is ever loaded.
		mLdDialog.show();
		operator.operator("16/hosts?host_id="+HXPreferenceUtils.getInstance().getLoginHostId(),
				null, null, null, 0,
				new HostInfoListener(this));
	}
	
	@Override
	protected void findViews() {
		setContentView(R.layout.main_menu_table_area_item_left);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.bg_material_item, "个人资料",
				View.GONE);
		// requestHostInfo dereferences operator, so this must run before the first onResume.
		operator = new Operator();
		
	}
	
	@Override
	public void finish() {
		if (headChanged) {
			Intent intent = new Intent();
			intent.putExtra("reloadHead", headChanged);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}


	@Override
	protected void setListeners() {

	}

	@Override
	protected void initView() {

	}

	@Override
	@OnClick({ R.id.title_back_btn,R.id.due_userinfo_head_layout,R.id.due_userinfo_topkey_name,
		R.id.due_edit_signature, R.id.tv_introduce})
	public void onClick(View v) {
		 Intent intent ;
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
			
			//头像选择弹出
		case R.id.due_userinfo_head_layout:
			showHeadImgPopup();
			break;
			
			//修改nickname
		case R.id.due_userinfo_topkey_name:
			// The name editor opens only when id and name are present. Its result code 102
			// triggers a re-render on return.
			if (hostInfo!= null
					&& hostInfo.getHost_id()!=null
					&&hostInfo.getHost_name()!=null) {
				intent = new Intent(this,UserInfoModifyActivity.class);
				intent.putExtra("fromHost", true);
				intent.putExtra("title", "name");
				intent.putExtra("userId", hostInfo.getHost_id());
				intent.putExtra("value", hostInfo.getHost_name());
				startActivityForResult(intent, 102);
			}
			break;
			
			//修改签名
		case R.id.due_edit_signature:
			if (hostInfo != null) {
				intent = new Intent(this, HostInfoModifyAutographActivity.class);
				intent.putExtra("value", hostInfo.getHosts_words());
				// Started without requesting a result. The change shows because onResume reloads
				// the profile.
				startActivity(intent);
			}
			break;
			
			//修改简介
		case R.id.tv_introduce:
			if (hostInfo != null) {
				intent = new Intent(this, HostInfoModifyIntroduceActivity.class);
				intent.putExtra("value", hostInfo.getHost_introduce());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (capturedBitmap!=null
				&&!capturedBitmap.isRecycled()) {
			capturedBitmap.recycle();
			capturedBitmap=null;
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key press closes the first open popup or dialog in this order. It then returns false
		// without calling super, so the activity does not act on that key.
		if (wheelPopWindow != null && wheelPopWindow.isShowing()) {
			wheelPopWindow.dismiss();
		} else if (headPopWindow != null && headPopWindow.isShowing()) {
			headPopWindow.dismiss();
		} else if (datePicker != null && datePicker.isShowing()) {
			datePicker.dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 选择头像图片
			case 100:
				// With no returned intent, a matching manufacturer resumes with the existing
				// imagePath; otherwise the popup is simply closed.
				if (null == intent) {
					if ("Xiaomi".equals(Build.MANUFACTURER)) {
						handleSelectedImage(null);
					} else {
						headPopWindow.dismiss();
					}
				} else {
					if (intent.getData() != null) {
						handleSelectedImage(intent.getData());
					} else {
						// Without a data URI, the "data" extra bitmap is saved to MediaStore and
						// its new URI is processed. The bitmap is kept so onDestroy can recycle
						// it.
						capturedBitmap = (Bitmap) intent.getExtras().get("data");
						handleSelectedImage(Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(),
										capturedBitmap, null, null)));
					}
				}
				break;
			// 选择头像图片
			case 101:
				if (intent == null) {
					if ("Xiaomi".equals(Build.MANUFACTURER)) {
						handleSelectedImage(null);
					} else {
						headPopWindow.dismiss();
					}
				} else {
					if (intent.getData() != null) {
						handleSelectedImage(intent.getData());
					} else {
						capturedBitmap = (Bitmap) intent.getExtras().get("data");
						handleSelectedImage(Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(), capturedBitmap, null,
										null)));
					}
				}
				break;
			//修改nickname
			case 102:
				showHostInfo();
				break;
			case 103:
				// Passes a logout marker to the caller and closes this screen.
				Intent logoutintent = new Intent();
				logoutintent.putExtra("result_key_logout", "result_key_logout");
				setResult(RESULT_OK, logoutintent);
				finish();
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so edits made in child screens appear here.
		requestHostInfo();
	}
	
}
