/*
 * Handles the reply to the follow-host request that HomeFragment.attentionHost sends. Each of
 * error, failed and success dismisses the loading dialog that attentionHost showed. A reply with
 * outer status 0 and inner result status 1 marks the host as followed, redraws the list and, on
 * page 1, writes the list back to the home cache. An outer status 0 with any other inner status
 * shows no toast at all.
 */
package app.home;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionCallback implements OperatorCallback{
		final HomeFragment fragment;
		final Event host;
		AttentionCallback(HomeFragment fragment,Event host){
			this.fragment = fragment;
			this.host = host;
		}
		@Override
		public void error() {
			fragment.loadingDialog.dismiss();
			ToastUtil.show(fragment.getActivity(), "关注失败,请稍后重试.");
		}

		@Override
		public void failed() {
			fragment.loadingDialog.dismiss();
			ToastUtil.show(fragment.getActivity(), "关注失败,请稍后重试.");
		}

		@Override
		public void success(List str) {
			String msg=(String) str.get(0);
			try {
				fragment.loadingDialog.dismiss();
				JSONObject j =new JSONObject(msg);
				if(j.getInt("status")==0){
					if(j.getJSONObject("result").getInt("status")==1){
						ToastUtil.show(fragment.getActivity(), "关注成功");
						for (int i=0;i<fragment.adapter.getItems().size();i++){
							Event e = (Event) fragment.adapter.getItems().get(i);
							// Rows are matched by host id, not by event, so every card from the
							// same host in the list is flipped, not only the tapped one.
							if(this.host.getHost_id().equals(e.getHost_id())){
								e.setIs_attention(true);
							}
						}
						fragment.adapter.notifyDataSetChanged();
						if(fragment.page==1)
							fragment.saveHomeList((ArrayList) fragment.adapter.getItems());
					}
				}else{
					ToastUtil.show(fragment.getActivity(), "关注失败,请稍后重试.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
