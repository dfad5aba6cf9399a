package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.TelephoneRegionAdapter;
import app.adapter.TextListAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.PhoneRegion;
import com.bridalia.common.gson.OnLoadListener;
import com.bridalia.common.gson.Operator;
import com.bridalia.youfan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches phone regions. The chosen region's prefix and name are returned as the result.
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
     * regions keeps the server's order. regionsByLetter groups them by sort_key_letter, and
     * prefixes holds those letters sorted. None of these are ever cleared, so loading must happen
     * once per instance.
     */
    ArrayList regions = new ArrayList();
    Map regionsByLetter = new HashMap();
    ArrayList prefixes = new ArrayList();

    Comparator regionComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((PhoneRegion.Region) o1).getName().compareTo(((PhoneRegion.Region) o2).getName());
        }
    };

    private void loadPhonePrefixes() {
        mLdDialog.show();
        httpOperator.operator("16/phone_prefixs", null, null, null, 0, new OnLoadListener() {
            public void onLoadState(int state, Object obj) {
                // The dialog is hidden before parsing, so it also closes when parsing fails.
                mLdDialog.hide();
                int i ;

                try {
                    // Expects the raw JSON text with an "entities" array. A missing key or bad
                    // JSON jumps to the catch, and regions parsed before it are kept.
                    String temp = (String)obj;

                    JSONObject jsonObject = new JSONObject(temp);
                    JSONArray jsonArray = jsonObject.getJSONArray("entities");
                    for(i=0;i<jsonArray.length();i++){
                        PhoneRegion.Region region = new PhoneRegion.Region();
                        region.setId(jsonArray.getJSONObject(i).getInt("id"));
                        region.setPrefix(jsonArray.getJSONObject(i).getString("prefix"));
                        region.setName(jsonArray.getJSONObject(i).getString("name"));
                        region.setSort_key(jsonArray.getJSONObject(i).getString("sort_key"));
                        region.setSort_key_letter(jsonArray.getJSONObject(i).getString("sort_key_letter"));
                        region.setCreated_at(jsonArray.getJSONObject(i).getString("created_at"));
                        region.setUpdated_at(jsonArray.getJSONObject(i).getString("updated_at"));
                        regions.add(region);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // 按首字母分组
                for (i = 0; i < regions.size(); i++) {
                    PhoneRegion.Region region = (PhoneRegion.Region) regions.get(i);
                    if (regionsByLetter.get(region.getSort_key_letter()) != null)
                        ((ArrayList) regionsByLetter.get(region.getSort_key_letter())).add(region);
                    else {
                        ArrayList arr = new ArrayList();
                        arr.add(region);
                        regionsByLetter.put(region.getSort_key_letter(), arr);
                    }
                }
                // Letters are sorted for the index. Groups under "S", "B" and "A" give the index
                // A, B, S.
                String[] letters = (String[]) regionsByLetter.keySet().toArray(new String[]{});
                Arrays.sort(letters);
                for (i = 0; i < letters.length; i++)
                      prefixes.add(letters[i]);


                // The adapter shows regions unsorted, so a row position is also an index into
                // regions.
                regionAdapter = new TelephoneRegionAdapter(regions, activity, regionList);
                regionList.setAdapter(regionAdapter);
                prefixAdapter = new TextListAdapter(prefixes, activity, prefixList);
                prefixList.setAdapter(prefixAdapter);
                regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PhoneRegion.Region region = (PhoneRegion.Region) regions.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("prefix", region.getPrefix());
                        intent.putExtra("name", region.getName());
                        // Result code 0 (RESULT_CANCELED) carries the chosen prefix and name.
                        setResult(0, intent);
                        finish();
                    }
                });

                prefixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String prefix = (String) prefixes.get(position);
                        // Jumps to the first region with that letter in server order. With no
                        // match, the list does not move.
                        for (int i = 0; i < regions.size(); i++) {
                            if (((PhoneRegion.Region) regions.get(i)).getSort_key_letter().equals(prefix)) {
                                regionList.setSelection(i);
                                break;
                            }
                        }
                    }
                });
            }
        });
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
