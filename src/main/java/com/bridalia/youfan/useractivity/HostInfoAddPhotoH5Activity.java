/*
 * Lets a host review up to nine photos in a grid, add more from a photo picker and upload them one
 * by one. Starting paths come from the launching intent's "images" extra, and picker results are
 * appended to photoPaths. refreshPhotoGrid rebuilds three rows of square thumbnails from that list
 * after each change. The clear button shows a progress dialog and calls uploadPhotos, which
 * encodes a policy and passes a position to UploadPolicyCallback. uploadPhoto, updateProgress and
 * dismissProgressDialog are package-visible, so code outside this class can advance uploads and
 * drive the dialog.
 */
package com.bridalia.youfan.useractivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;
import com.bridalia.youfan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BannerPagerAdapter;
import upyun.ExpirationCalculator;
import upyun.PolicyEncoder;

public class HostInfoAddPhotoH5Activity extends BaseActivity {

	Context context;

	@ViewInject(R.id.empty_layout)
	private LinearLayout emptyLayout;

	@ViewInject(R.id.content_layout)
	private LinearLayout contentLayout;

	@ViewInject(R.id.first_row)
	private LinearLayout firstRow;

	@ViewInject(R.id.second_row)
	private LinearLayout secondRow;

	@ViewInject(R.id.third_row)
	private LinearLayout thirdRow;

	@ViewInject(R.id.clear_button)
	private TextView clearButton;

	/**
	 * Square size computed once in initView and given to every grid cell.
	 */
	private ViewGroup.LayoutParams itemLayoutParams;

	private RelativeLayout.LayoutParams relativeLayoutParams;

	/**
	 * A quarter of the screen width after 32dp of gaps is removed.
	 */
	private int itemSize;

	@ViewInject(R.id.photo_count)
	TextView photoCountText;

	@ViewInject(R.id.photo_pager)
	ViewPager photoPager;

	@ViewInject(R.id.tip_layout)
	LinearLayout tipLayout;

	/**
	 * Holds String entries that are either local file paths or http URLs. It is read by the grid,
	 * the picker limit, the pager counter and the upload steps.
	 */
	ArrayList photoPaths = new ArrayList();

	StringBuilder textBuffer = new StringBuilder();

	BannerPagerAdapter pagerAdapter;

	/**
	 * Created lazily by showProgressDialog; updateProgress dereferences it, so the dialog must
	 * have been shown first.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Taken from the "hostid" extra in loadPhotos.
	 */
	private String hostId;

	@Override
	protected void findViews() {
		// The layout must be set before inject so the annotated ids can be found.
		setContentView(R.layout.useractivity_host_info_add_photo);

		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// Example: a 1080px screen at density 3 loses 96px for 32dp, leaving 984px, so itemSize
		// becomes 246px.
		int width = DementionUtil.getScreenWidthInPx(this)
				- DementionUtil.dip2px(this, 8 * 4);
		itemSize = width / 4;
		itemLayoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
		relativeLayoutParams = new RelativeLayout.LayoutParams(itemSize,
				itemSize);
	}

	@Override
	@OnClick({ R.id.photo_back_button, R.id.add_photo_button, R.id.photo_remove_button,
			R.id.photo_pager_menu, R.id.clear_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_back_button:
			finish();
			break;

		case R.id.add_photo_button:
			PhotoPickerIntent intent = new PhotoPickerIntent(context);
			// The picker may return only as many photos as fit under nine; with 4 already listed
			// it allows 5.
			intent.setPhotoCount(9 - photoPaths.size());
			intent.setShowCamera(false);
			// Request code 100 is the one onActivityResult matches to read the selection.
			startActivityForResult(intent, 100);
			break;

		case R.id.photo_pager_menu:
			tipLayout.setVisibility(View.GONE);
			break;

		case R.id.photo_remove_button:
			refreshPager();
			break;

		case R.id.clear_button:
			// The text buffer is emptied before a new upload round begins.
			textBuffer.delete(0, textBuffer.length());
			startUpload();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and a null data intent adds nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					ArrayList<String> photoPathList = data
							.getStringArrayListExtra("SELECTED_PHOTOS");
					addPhotos(photoPathList);
				}
				break;
			}
		}
	}

	@Override
	protected void setListeners() {
		photoPager.addOnPageChangeListener(new H5PhotoPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		loadPhotos();
	}

	private void loadPhotos() {
		ArrayList<String> pics = getIntent().getStringArrayListExtra("images");
		hostId = getIntent().getStringExtra("hostid");
		// A null or empty list shows the empty state and hides the clear button. The grid is still
		// rebuilt, so the add tile appears.
		if (pics == null || pics.isEmpty()) {
			clearButton.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			photoPaths.addAll(pics);
		}

		refreshPhotoGrid();
	}

	private void addPhotos(ArrayList list) {
		// A null or empty selection is ignored, and the views keep their state.
		if (list == null || list.size() == 0 || list.isEmpty()) {
		} else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			photoPaths.addAll(list);

			// The pager is notified only when an adapter already exists.
			if (pagerAdapter != null)
				pagerAdapter.notifyDataSetChanged();

			// The clear button is shown only when some photo is listed, since it starts the
			// upload.
			if (photoPaths.isEmpty() || photoPaths.size() <= 0) {
				contentLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			
			refreshPhotoGrid();
		}
	}

	/**
	 * 初始化UPYUN上传配置
	 */
	void uploadPhotos(List<String> photoPaths, int pos) {
		// Needs a non-empty list. Otherwise the dialog is closed and a toast asks for at least one
		// picture, so no request is made.
		if (photoPaths != null && photoPaths.size() > 0) {

			// 配置配置PolicyInfo
			String policy = ExpirationCalculator.calculate(600000);
			
			 // The save-key placeholders {random32} and {.suffix} follow the UPYUN form API, where
			 // the server fills in a random name and the file extension.
			 Map<String, String> policyObj = new HashMap<String, String>();
			 policyObj.put("bucket", "your-bucket");
			 policyObj.put("save-key", "/assets/uploads/experience_reports/{random32}{.suffix}");
			 policyObj.put("expiration", policy);
			 policyObj.put("notify-url", "http://test.app.example/upyun/report_return_url");

			 //我们获得的签名的模块类UpyunSigner
			 String sign = PolicyEncoder.encode(policyObj);
			 // The encoded policy is appended to the request path, and the callback receives pos
			 // so it knows which photo to send.
			 new Operator().operator("/api16/upyunforms?=" + sign, null,
						null, null, 0,
						new UploadPolicyCallback(this, pos));
		} else {
			dismissProgressDialog();
			ToastUtil.show(context, "请选择至少一张图片");
		}
	}

    private void refreshPhotoGrid() {
		firstRow.removeAllViews();
		secondRow.removeAllViews();
		thirdRow.removeAllViews();

		// One more cell than photos, for the add tile. With 3 photos there are 4 cells: indices 0
		// to 2 show images and index 3 is the add tile.
		int photoCount = photoPaths.size() + 1;
		for (int i = 0; i < photoCount; i++) {
			// 最多放9张图片
			if (photoCount == 10 && i == 9) {
                break;
            }

			View itemView = getLayoutInflater().inflate(
					R.layout.useractivity_host_info_add_photo_item, null);
			itemView.setLayoutParams(itemLayoutParams);

			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.image_item);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			// True exactly when i indexes photoPaths; the last cell falls to the add-tile branch.
			if (i <= photoCount - 2) {
				String url = (String) photoPaths.get(i);
				if (!url.startsWith("http")) {
					ImageLoader.getInstance().displayImage("file://" + url,
                            imageView);
                } else {
					ImageLoader.getInstance().displayImage(url, imageView);
                }
				itemView.setOnClickListener(new H5PhotoItemClickListener(this,
						i));
			} else {
				imageView.setImageResource(R.drawable.show_uploads_original);
				itemView.setOnClickListener(new H5AddPhotoClickListener(this));
			}

			// Cells 0 to 3 fill the first row, 4 to 7 the second and 8 the third, giving four
			// columns.
			if (i <= 3)
				firstRow.addView(itemView);
			else if (i <= 7)
				secondRow.addView(itemView);
			else if (i <= 8)
				thirdRow.addView(itemView);
		}
	}

    /**
     * 上传单张图片
     */
	private void uploadSinglePhoto(final int pos, final String policy,
			final String signature, final String reportUrl) {

		// pos must be a valid index into photoPaths.
		Log.i("dev_tag", "uploadSinglePhoto=" + (String) photoPaths.get(pos));
		final File uploadFile = new File(
				(String) photoPaths.get(pos));

		// The handler is given the position, the shared list and the same policy, signature and
		// URL used for this request.
		uploadFile(policy, signature, uploadFile, reportUrl,
				new UploadImageResponseHandler(this, pos, photoPaths, policy,
						signature, reportUrl));
	}

	void uploadPhoto(int pos, String policy, String signature, String reportUrl) {
		uploadSinglePhoto(pos, policy, signature, reportUrl);
	}

	private void refreshPager() {
		int item = photoPager.getCurrentItem();
		// Removes the page currently shown through the adapter, which must already be set.
		pagerAdapter.removeItem(item, true);
		// The counter is read after removal, so it reflects the page the pager lands on. At the
		// second of 4 remaining pages it shows 2/4.
		photoCountText.setText("照片" + (photoPager.getCurrentItem() + 1) + "/"
				+ photoPaths.size());

		// Rebuilt so the grid matches the list after removal.
		refreshPhotoGrid();
	}

	private void startUpload() {
		showProgressDialog();
		uploadPhotos(photoPaths, 0);
	}

    /**
     * Sends a multipart POST with policy, signature and file fields.
     */
    private void uploadFile(String policy, String signature, File file,
			String url, TextHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("policy", policy);
		params.put("signature", signature);
		try {
			// ".jpg" is appended to the real name, so "a.png" is sent as "a.png.jpg". If the file
			// is missing, the trace is printed and the post goes out without a file part.
			params.put("file", file, file.getName() + ".jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		// 8 seconds to connect and 40 seconds for a response. There is one retry with no pause
		// before it.
		client.setConnectTimeout(8000);
		client.setResponseTimeout(40000);
		client.setMaxRetriesAndTimeout(1, 0);// 设置错误重试/超时限制
		client.post(url, params, responseHandler);
	}

	void updateProgress(int pos, int progress) {
		int num = photoPaths.size();
		// Values outside 0 to 100 are dropped, and an unchanged value skips the text update. For
		// pos 1 of 5 photos at 40, the message reads photo 2 of 5, 40%.
		if (progress >= 0 && progress <= 100
				&& progress != progressDialog.getProgress()) {
			progressDialog.setProgress(progress);
			progressDialog
					.setMessage("正在上传第" + (pos + 1) + "张" + "，共" + num + "张 "
							+ progress + "%");
		}
	}

	private void showProgressDialog() {
		// One dialog is reused across rounds, and touching outside it does not close it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// Resets the bar to the first photo at 0% before showing.
		updateProgress(0, 0);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
