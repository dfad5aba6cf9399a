package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.adapter.TelephoneRegionAdapter;
import app.adapter.TextListAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches phone regions. The chosen region's prefix is returned as the result under "value".
 */
public class TelephoneRegionActivity extends BaseActivity {

    @ViewInject(R.id.contactList)
    ListView regionList;
    @ViewInject(R.id.indexListView)
    ListView prefixList;

    private Operator httpOperator;
    Activity activity;
    TelephoneRegionAdapter regionAdapter;
    TextListAdapter prefixAdapter;

    /**
     * regions holds the sorted group names, prefixes the rows (hot entries first, then each group
     * under its header) and regionsByLetter each group's header row. None of these are ever
     * cleared, so loading must happen once per instance.
     */
    ArrayList regions = new ArrayList();
    Map regionsByLetter = new HashMap();
    ArrayList prefixes = new ArrayList();

    Comparator regionComparator = new CollatorComparator(this);

    private void loadPhonePrefixes() {
        mLdDialog.show();
        httpOperator.operator("16/phone_prefixs", null, null, null, 0, new TelephoneRegionCallback(this));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_phone_region_list);
        setTitleContent(R.drawable.bg_empty, "选择所在地", View.GONE);
        ViewUtils.inject(this);
        httpOperator = new Operator();
    }


    @Override
    @OnClick({ R.id.backBtn })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }

    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Loaded once per creation. onResume does not reload, which would append duplicates.
        loadPhonePrefixes();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
