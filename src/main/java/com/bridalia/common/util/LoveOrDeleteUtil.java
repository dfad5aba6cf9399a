/*
 * Sends a favourite request for an event on behalf of the logged-in user. The outcome is reported
 * through the static ongin flag, which the success callback sets from the server's result status.
 * The optional loading dialog is shown before the request and dismissed in each of the three
 * callbacks.
 */
package com.bridalia.common.util;

import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注相关工具
 */
public final class LoveOrDeleteUtil {
	
	private LoveOrDeleteUtil() 
	{
		
	}
	
	/** 最近一次关注请求是否成功 */
	static boolean ongin = false;
	/**
	 * 关注
	 * @param eventId 
	 * @param dialog 请求期间显示的加载框，可为 null
	 * @return 关注结果
	 */
	public static  boolean sendFavorites(String eventId,final LoadingDialog dialog){
	       Map<String, String> valueMap = new HashMap<String, String>();
	        valueMap.put("user_id", HXPreferenceUtils.getInstance().getLoginUserId());
	        valueMap.put("event_id", eventId);
	        if (null != dialog) {
	            dialog.show();
	        }
	        // The flag is reset before each request, so a true left over from an earlier call is
	        // not reported again.
	        ongin = false;
	        new Operator().operator("/favorites", valueMap, null, null , 1,new OperatorCallback() {
	            @Override public void success(List responseStrs) {
	            		if (null != dialog) {
	            			dialog.dismiss();
	            		}
	                    // Only the first response string is read. The request counts as successful
	                    // when result.status equals the string "1", and a JSON parse error leaves
	                    // the flag false.
	                    String response=(String) responseStrs.get(0);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							if("1".equals(jsonObject.getJSONObject("result").optString("status")))
							{
								
									ongin = true;
							}
							else
							{
								ongin = false;
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
	             }
	            @Override public void error() {
	                if (null != dialog) {
	                    dialog.dismiss();
	                }
	            }
	            @Override public void failed() {
	                if (null != dialog) {
	                    dialog.dismiss();
	                }
	            }
	        });
	        // Returns the flag as it stands when operator returns. It reflects this request only
	        // if success has already run by then.
	        return ongin;
		}
}
