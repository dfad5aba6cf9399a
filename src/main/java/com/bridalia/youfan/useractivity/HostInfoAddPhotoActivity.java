/*
 * Lets a host gather up to nine pictures and upload them. photoPaths is the shared list: it starts
 * from the "images" extra (remote URLs) and grows with local paths returned by the photo picker.
 * refreshPhotoGrid redraws the list as tiles in three rows, followed by an add tile. A preview
 * pager allows deleting the current picture, after which the grid is redrawn. On submit,
 * uploadPhotos has buildUploadParams load and compress each picture into a multipart request with
 * the user and host ids, then posts it to "16/hosts/show" with an UploadResponseHandler.
 */
package com.bridalia.youfan.useractivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.TwitterRestClient;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.common.view.photopicker.utils.PhotoPickerIntent;
import com.bridalia.youfan.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import app.adapter.BannerPagerAdapter;

/**
 * 主人信息
 *
 */
public class HostInfoAddPhotoActivity extends BaseActivity {

	@ViewInject(R.id.tv_complete_top_bar)
	TextView submitButton;
	@ViewInject(R.id.ll_empty)
	private LinearLayout emptyLayout;
	@ViewInject(R.id.ll_content)
	private LinearLayout contentLayout;
	@ViewInject(R.id.ll_first_row)
	private LinearLayout firstRowLayout;
	@ViewInject(R.id.ll_second_row)
	private LinearLayout secondRowLayout;
	@ViewInject(R.id.ll_third_row)
	private LinearLayout thirdRowLayout;


	@ViewInject(R.id.ll_preivew)
	LinearLayout previewLayout;
	@ViewInject(R.id.tv_page_index)
	TextView pageIndexText;
	@ViewInject(R.id.vp_screen)
	ViewPager photoPager;
	/**
	 * Tile side is the screen width minus 32 dp, divided by 4. For example, 1080 px at density 3
	 * gives (1080 - 96) / 4 = 246.
	 */
	private int itemSize;
	private RelativeLayout.LayoutParams photoLayoutParams;
    private ViewGroup.LayoutParams itemLayoutParams;

	/**
	 * Mixes remote URLs and local file paths; strings containing or starting with "http" are
	 * treated as remote.
	 */
	ArrayList photoPaths = new ArrayList();
	private String hostId;
	BannerPagerAdapter pagerAdapter;
	Context context;

	@OnClick({R.id.add_photo_back,R.id.btn_add_photo,R.id.tv_complete_top_bar,R.id.preview_delete_photo,R.id.btn_closelarge})
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.add_photo_back:
				finish();
				break;
			case R.id.btn_add_photo:


				PhotoPickerIntent intent = new PhotoPickerIntent(context);
				// The picker limit is what remains of nine; for example, 6 photos allow 3 more.
				// Camera capture is turned off.
				intent.setPhotoCount(9-photoPaths.size());
				intent.setShowCamera(false);
				startActivityForResult(intent,100);
				break;
			case R.id.tv_complete_top_bar:
				uploadPhotos();
				break;
			case R.id.btn_closelarge:
				previewLayout.setVisibility(View.GONE);
				break;
			case R.id.preview_delete_photo:
				// The delete button removes the picture currently shown in the preview pager.
				updatePageIndex();
				break;
		}
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_host_info_addpic);
        ViewUtils.inject(this);
	}

    @Override
    protected void initView() {
        itemSize = (DementionUtil.getScreenWidthInPx(this) -
                DementionUtil.dip2px(this,32)) / 4;
        itemLayoutParams = new ViewGroup.LayoutParams(itemSize,itemSize);
        photoLayoutParams = new RelativeLayout.LayoutParams(itemSize,itemSize);
    }

    @Override
    protected void setListeners() {
        photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadIntentData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // The picker returns the chosen paths under "SELECTED_PHOTOS".
                        ArrayList list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        addPhotos(list);
                    }
                    break;
            }
        }
    }

    private void loadIntentData() {
        ArrayList images = getIntent().getStringArrayListExtra("images");
        hostId = getIntent().getStringExtra("hostid");
        // A present but empty "images" list still shows the content area and the submit button;
        // only a missing extra shows the empty state.
        if(images != null){
            submitButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            photoPaths.addAll(images);
        }else{
            submitButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        refreshPhotoGrid();
    }

    private void addPhotos(ArrayList list) {
        // A null or empty selection leaves the list and the views unchanged.
        if(list == null || list.size() == 0 || list.isEmpty()){
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        photoPaths.addAll(list);
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
        if(photoPaths.isEmpty() || photoPaths.size() <= 0){
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }else{
            submitButton.setVisibility(View.VISIBLE);
        }
        refreshPhotoGrid();
    }


    /**
     * Returns true only when at least one path exists; it then shows the loading dialog and fills
     * params. With no paths it shows a toast and returns false, so uploadPhotos sends nothing.
     * Each image is loaded synchronously on the calling thread.
     */
    private boolean buildUploadParams(RequestParams params){
        boolean flag = false;
        if (photoPaths != null && photoPaths.size() > 0) {
            mLdDialog.show();
            for(int i=0;i<photoPaths.size();i++){
                Bitmap bitmap = null;
                String path = (String)photoPaths.get(i);
                if(path.contains("http")){
                    bitmap = ImageLoader.getInstance().loadImageSync(path);
                }else{
                    bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
                }
                // A picture that fails to load is skipped, which leaves a gap in the numbering; if
                // picture 1 fails, only pictures[0] and pictures[2] are sent.
                if(bitmap != null){
                    byte[] bitmapInBytes = ImageUtils.comp(bitmap, this);
                    ByteArrayInputStream stream = new ByteArrayInputStream(bitmapInBytes);
                    // The part is named "pictures[i]" with the file name "picturesi.png", for
                    // example "pictures[2]" and "pictures2.png".
                    params.put("pictures["+i+"]", stream, "pictures" + i + ".png");
                }
            }
            params.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
            params.put("host_id",hostId);
            flag = true;
        } else {
            ToastUtil.show(context, "请选择至少一张图片");
        }
        return flag;
    }




    /**
     * Clears all three rows and rebuilds them, so it can be called after any change to photoPaths.
     */
    private void refreshPhotoGrid() {


		firstRowLayout.removeAllViews();
		secondRowLayout.removeAllViews();
		thirdRowLayout.removeAllViews();
        // One extra tile is added for the add button. With 9 photos, size is 10 and the loop stops
        // at index 9, so the add tile is left out.
        int size = photoPaths.size()+1;
        for(int i=0;i<size;i++){
			if(size == 10 && i == 9){
				break;
			}
            View view = getLayoutInflater().inflate(R.layout.item_add_photo,null);
            view.setLayoutParams(itemLayoutParams);
            ImageView image = (ImageView)view.findViewById(R.id.iv_item);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Indices up to size-2 are photos; the last index, size-1, is the add tile.
			if(i<= size-2){
				String url = (String)photoPaths.get(i);
				if(!url.startsWith("http")){
					url = "file://"+url;
					ImageLoader.getInstance().displayImage(url,image);
				}else {
					ImageLoader.getInstance().displayImage(url,image);
				}
                view.setOnClickListener(new PhotoItemClickListener(this,i));
			}else{
                image.setImageResource(R.drawable.btn_add_photo);
				view.setOnClickListener(new AddPhotoClickListener(this));
			}
			// Tiles 0 to 3 go in row one, 4 to 7 in row two, and 8 in row three. For example, 5
			// photos fill row one and put tile 4 and the add tile in row two.
			if(i <= 3){
				firstRowLayout.addView(view);
			}else if(i <=7){
				secondRowLayout.addView(view);
			}else if(i <= 8){
				thirdRowLayout.addView(view);
			}

        }
    }

    /**
     * Removes the pager item at the current position, then reads total from photoPaths and current
     * from the pager's new position. If the deleted page was at position 0, the label becomes
     * "照片0/0" and the preview closes, whatever the count left.
     */
    private void updatePageIndex() {
        int position = photoPager.getCurrentItem();
        pagerAdapter.removeItem(position, true);
        int total = photoPaths.size();
        int current = photoPager.getCurrentItem() + 1;
        if(position == 0){
            pageIndexText.setText("照片0/0");
            previewLayout.setVisibility(View.GONE);
        }else{
            pageIndexText.setText("照片" + current + "/" + total);
        }
		// Redraws the grid so the tiles match the list after the removal.
		refreshPhotoGrid();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This applies to every key code. An open preview is closed and the event consumed;
        // otherwise the default handling runs.
        if(previewLayout.getVisibility() == View.VISIBLE){
            previewLayout.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void uploadPhotos(){
        RequestParams params = new RequestParams();
        // The request is sent only when buildUploadParams returns true.
        if(buildUploadParams(params)){
            TwitterRestClient.post("16/hosts/show", params, new UploadResponseHandler(this));
        }
    }
}
