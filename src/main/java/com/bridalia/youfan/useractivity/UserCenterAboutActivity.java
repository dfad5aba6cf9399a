/*
 * Shows a fixed about page that loads no data. findViews sets the layout and the back-button title
 * and injects the three text views. initView then applies the shared font to those views. The back
 * button closes the page.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

/**
 * 关于页面
 */
public class UserCenterAboutActivity extends BaseActivity {
    /**
     * app名字
     */
    @ViewInject(R.id.appName)
    private TextView appNameView;
    /**
     * Version
     */
    @ViewInject(R.id.version)
    private TextView versionView;
    /**
     * copyright
     */
    @ViewInject(R.id.copyright)
    private TextView copyrightView;


    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_user_about);
        setTitleContent(R.drawable.back_button, "关于我有饭", View.GONE);
        ViewUtils.inject(this);
    }

    @Override
    protected void initView() {
        //更换字体
        FontsUtils.getInstance().setFonts(appNameView);
        // The three views must already be injected by ViewUtils.inject in findViews, or these
        // calls receive null.
        FontsUtils.getInstance().setFonts(versionView);
        FontsUtils.getInstance().setFonts(copyrightView);
    }

    @Override
    protected void setListeners() {

    }

}
