/*
 * Serves as the app's entry screen, in one of two modes picked by the first-login flag. On the
 * first run it shows a four-page swipeable guide with a tab indicator and buttons that lead to
 * login, registration or the main screen. On later runs it shows a splash image decoded from a
 * Base64 string saved in preferences and starts SplashThread. A tab request is sent in onCreate
 * with MainListCallback. Any successful result from the login screens it opened goes on to the
 * host-recommendation screen.
 */
package com.bridalia.youfan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import adapters.ViewListPagerAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.VolleyUtils;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.UserRecommendHostActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @ViewInject(R.id.vp)
    private ViewPager viewPager;

    @ViewInject(R.id.iv_1)
    private ImageView firstTab;
    @ViewInject(R.id.iv_2)
    private ImageView secondTab;
    @ViewInject(R.id.iv_3)
    private ImageView thirdTab;
    @ViewInject(R.id.iv_4)
    private ImageView fourthTab;

    /**
     * Filled only in guide mode, in the same order as the guide pages, so index i marks page i.
     */
    private ImageView[] tabImages;
    /**
     * Held so onDestroy can recycle it; stays null in guide mode or when decoding fails.
     */
    private Bitmap splashBitmap;

    @SuppressLint("HandlerLeak")
    Handler handler = new MainHandler(this);

    /**
     * Enables only the tab at position and disables the other three. For example, position 2
     * leaves only thirdTab enabled. The loop bound of 4 matches the length of tabImages.
     */
    void selectTab(int position) {
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                tabImages[i].setEnabled(true);
            } else {
                tabImages[i].setEnabled(false);
            }
        }
    }

    /**
     * All three buttons clear the first-login flag, so the next launch shows the splash instead of
     * the guide. Registration and login both open LoginActivity marked "guide" but with request
     * codes 100 and 101, and only login adds isReg=true. The third button skips sign-in and goes
     * straight to the main screen.
     */
    @OnClick({R.id.register_btn, R.id.login_btn, R.id.login})
    public void textViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.register_btn:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from", "guide");
                startActivityForResult(intent, 100);
                HXPreferenceUtils.getInstance().setIsFirstLogin(false);
                break;
            case R.id.login_btn:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from", "guide");
                intent.putExtra("isReg", true);
                startActivityForResult(intent, 101);
                HXPreferenceUtils.getInstance().setIsFirstLogin(false);
                break;
            case R.id.login:
                startActivity(new Intent(this, MainFragmentActivity.class));
                HXPreferenceUtils.getInstance().setIsFirstLogin(false);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts the given activity and finishes this one, so Back does not return to the splash.
     */
    void launchActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    @Override
    protected void findViews() {
        if (HXPreferenceUtils.getInstance().getIsFirstLogin()) {
            setContentView(R.layout.guide_activity);
            ViewUtils.inject(this);
            // Every indicator is disabled and then the first is enabled, so the indicator matches
            // page 0 before any swipe happens.
            tabImages = new ImageView[]{firstTab, secondTab, thirdTab, fourthTab};
            for (int i = 0; i < tabImages.length; i++) {
                tabImages[i].setEnabled(false);
            }
            tabImages[0].setEnabled(true);
            List<View> viewList = new ArrayList<View>();

            ImageView imageOne = new ImageView(this);
            imageOne.setScaleType(ImageView.ScaleType.FIT_XY);
            imageOne.setImageResource(R.drawable.guide_page_one);
            ImageView imageTwo = new ImageView(this);
            imageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            imageTwo.setImageResource(R.drawable.guide_page_two);
            ImageView imageThree = new ImageView(this);
            imageThree.setScaleType(ImageView.ScaleType.FIT_XY);
            imageThree.setImageResource(R.drawable.guide_page_three);
            ImageView imageFour = new ImageView(this);
            imageFour.setScaleType(ImageView.ScaleType.FIT_XY);
            imageFour.setImageResource(R.drawable.guide_page_four);

            viewList.add(imageOne);
            viewList.add(imageTwo);
            viewList.add(imageThree);
            viewList.add(imageFour);

            ViewListPagerAdapter viewListPagerAdapter =
                    new ViewListPagerAdapter(viewList);
            viewPager.setAdapter(viewListPagerAdapter);
            viewPager.setOnPageChangeListener(new FriendItemClickListener(this));
        } else {
           setContentView(R.layout.splash_activity);
            String base64StreamSplashImage = HXPreferenceUtils.getInstance().getSplashImage();

            // The saved Base64 string is decoded to bytes and then to a bitmap; if decodeStream
            // returns null, the layout's own image stays in place.
            byte[] inputStream = Base64.decode(base64StreamSplashImage, Base64.DEFAULT);
            splashBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(inputStream));
            if (splashBitmap != null) {
                ((ImageView) findViewById(R.id.splash_image)).setImageBitmap(splashBitmap);
            }
            // Started on every non-first launch whether or not an image was found, with this
            // activity passed in.
            new SplashThread(this).start();

        }
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (RESULT_OK == resultCode) {
            Intent intent = new Intent(this, UserRecommendHostActivity.class);
            intent.putExtra("from", "guide");
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VolleyUtils.getInstance().GetTabs(new MainListCallback(this));
    }
    @Override
    protected void setListeners() {

    }



    @Override
    protected void onDestroy() {
        // Recycling frees the splash bitmap's pixels once the screen is gone; it is skipped in
        // guide mode, where no bitmap was made.
        super.onDestroy();
        if(splashBitmap != null){
            splashBitmap.recycle();
        }

    }
}
