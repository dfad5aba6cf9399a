/*
 * Shows either the application prompt or the already-applied notice, depending on the hostStatus
 * extra, and starts UserHowToHostActivity when the user applies. A "go home" result from that
 * screen is passed back to this activity's caller, and this screen then closes as well.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.youfan.R;

public class UserApplyHostActivity extends BaseActivity {
    @ViewInject(R.id.applyLayout)
    private LinearLayout applyLayout;
    @ViewInject(R.id.appliedLayout)
    private LinearLayout appliedLayout;
    
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            String hostStatus = intent.getStringExtra("hostStatus");
            // Only the string "1" shows the applied layout; a missing or other value shows the
            // apply layout.
            if("1".equals(hostStatus)){
                applyLayout.setVisibility(View.GONE);
                appliedLayout.setVisibility(View.VISIBLE);
            }else{
                applyLayout.setVisibility(View.VISIBLE);
                appliedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_apply_host);
        setTitleContent(R.drawable.bg_empty, "申请成为主人", View.GONE);
        ViewUtils.inject(this);
    }

    @Override
    protected void setListeners() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    @OnClick({ R.id.applyBtn, R.id.backBtn })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyBtn:
                Intent intent = new Intent(UserApplyHostActivity.this, UserHowToHostActivity.class);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);
                break;
            case R.id.backBtn:
                finish();
                break;
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                
                // On RESULT_OK whose result_key_go_home extra holds that same string, this screen
                // returns RESULT_OK with the same key and value to its own caller and finishes, so
                // the signal moves back one more screen. Any other result keeps this screen open.
                if (resultCode == RESULT_OK) {
                     String result = data.getStringExtra("result_key_go_home");
                     if (result.equals("result_key_go_home")) {
                         Intent intent = new Intent();
                         intent.putExtra("result_key_go_home", "result_key_go_home");
                         setResult(RESULT_OK, intent);
                         finish();
                     }
                }
                break;
                
            default:
                break;
        }
    }

}
