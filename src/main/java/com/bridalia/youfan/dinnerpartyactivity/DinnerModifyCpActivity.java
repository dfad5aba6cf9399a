/*
 * Edits the dish names of one menu section, which is passed as the "cpInfo" extra. The names are
 * copied into foodNames and shown through CpListAdapter, and the add button appends a blank row.
 * Saving posts the non-empty names as form fields name[i] to the section's foods path under the
 * event. onCreate reads the extra before super.onCreate, so cpInfo is set by the time initView
 * dereferences it.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CpListAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.common.entity.DinnerCpInfo.CpInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改子菜单
 */
public class DinnerModifyCpActivity extends BaseActivity {
	private DinnerCpInfo cpInfo;
	@ViewInject(R.id.cp_title_text)
	private TextView titleView;
	@ViewInject(R.id.food_list)
	private ListView foodList;
	private CpListAdapter adapter;
	private ArrayList<String> foodNames=new ArrayList<String>();
	Activity activity;
	private Operator operator;
	/**
	 * The path is /publish/events/{eventId}/foods/{section id}. Unlike the query-string screens,
	 * the names travel in map, and the call passes 2 rather than 7 along with an
	 * AddressItemLongClickListener as the callback.
	 */
	private void submitFoods(HashMap<String, String> map){
		String path="/publish/events/"+getIntent().getStringExtra("eventId")+
				"/foods/"+cpInfo.getId();
		operator.operator(path, map, null, null, 2, new AddressItemLongClickListener(this));
	}
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_modify_cp);
		ViewUtils.inject(this);
		operator=new Operator();
	}

	@Override
	protected void initView() {
		// cpInfo must be non-null here. It comes only from the intent extra read in onCreate.
		titleView.setText(cpInfo.getName());
		foodNames.clear();
		for(CpInfo info:cpInfo.getFoods()){
			foodNames.add(info.getName());
		}
		adapter=new CpListAdapter(foodNames, activity, foodList);
		foodList.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	@OnClick({R.id.back_image,R.id.right_text,R.id.cp_add_text})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cp_add_text:
			if(adapter!=null){
				// foodNames is the list given to the adapter's constructor. The blank entry is
				// appended to it, and the adapter is told to redraw.
				foodNames.add("");
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.back_image:
			this.finish();
			break;
		case R.id.right_text:
			if(adapter!=null&&adapter.getItems().size()>0){
				HashMap<String, String> map=new HashMap<String, String>();
				ArrayList<String> arr=adapter.getItems();
				// Keys keep each entry's original index, so gaps stay. For example,
				// ["rice","","soup"] gives name[0]=rice and name[2]=soup.
				for(int i=0;i<arr.size();i++){
					if(!arr.get(i).equals("")){
						map.put("name["+i+"]", arr.get(i));
					}
				}
				// A list of only blank rows leaves map empty and gets the same toast as having no
				// rows at all.
				if(map.size()>0){
					submitFoods(map);
				}else{
					ToastUtil.show(activity, "菜单不能为空");
				}
			}else{
				ToastUtil.show(activity, "菜单不能为空");
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		if(getIntent()!=null){
			cpInfo=(DinnerCpInfo) getIntent().getSerializableExtra("cpInfo");
		}
		activity=this;
		super.onCreate(arg0);
	}
}
