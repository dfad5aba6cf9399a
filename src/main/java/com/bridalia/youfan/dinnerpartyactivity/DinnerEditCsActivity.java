/*
 * Lists the available menu styles and records the one chosen for an event. Each onResume reloads
 * the styles through MenuStylesLoadCallback, which is given this activity. selectMenuStyle writes
 * a chosen style onto the event named by the eventId extra and hands the reply to
 * MenuStyleUpdateCallback. The current choice arrives in the cs_select extra.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import adapter.MenuStyleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DinnerEditCsActivity extends BaseActivity {

    Activity activity;

    private Operator operator;

    MenuStyleAdapter styleAdapter;

    @ViewInject(R.id.edit_cs)
    ListView styleList;

    ArrayList<String> styles = new ArrayList<>();

    /**
     * Replaced in onCreate by the cs_select extra, so it is null if that extra is missing.
     */
    String selectedStyle = "";


    @Override
    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                break;
            default:
                break;
        }
    }

    /**
     * Called from onResume, so the styles are fetched again each time the screen comes back to the
     * foreground, not only on creation.
     */
    private void loadMenuStyles() {
        if (operator == null) {
            operator = new Operator();
        }
        operator.operator("/publish/menu_styles", null, null, null, 0, new MenuStylesLoadCallback(this));
    }

    /**
     * URLEncoder.encode without a charset uses the platform default and turns spaces into +, e.g.
     * a style named home style is sent as menu_style=home+style.
     */
    final void selectMenuStyle(String menuStyle) {
        String eventId = getIntent().getStringExtra("eventId");
        String url = "/publish/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
                + "/events/" + eventId + "?menu_style=" + URLEncoder.encode(menuStyle);
        if (operator == null) {
            operator = new Operator();
        }
        operator.operator(url, null, null, null, 7, new MenuStyleUpdateCallback(this));
    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        setContentView(R.layout.dinner_activity_edit_cs);
        // Passing View.GONE hides the right-hand title item on this screen.
        setTitleContent(R.drawable.arrow_left_back, "选择菜系", View.GONE);
        ViewUtils.inject(this);
        operator = new Operator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;

        if (getIntent() != null) {
            selectedStyle = getIntent().getStringExtra("cs_select");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMenuStyles();
    }
}
