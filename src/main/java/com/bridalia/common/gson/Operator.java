/*
 * Sends one Volley string request and passes its outcome to an OperatorCallback. operator() makes
 * the path absolute, adds headers and params, and queues the request. MyResponse wraps the body in
 * a one-element list for success(), either raw or parsed by Gson into the target class, while
 * MyError and parse failures call error(). Both listeners read clazz and operatorCallback from the
 * Operator only when the reply arrives, so these fields are state shared between the call and its
 * response.
 */
package com.bridalia.common.gson;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.network_api.VolleyRequestQueueManager;
import com.bridalia.common.util.HXPreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Operator {

	
	public Class getClazz() {
		return clazz;
	}

	public Operator() {
	
	}

	static class MyError implements ErrorListener {
		final Operator operator;

		MyError(Operator operator) {
			this.operator = operator;
		}

		@Override
		public void onErrorResponse(VolleyError arg0) {

			// Runs only when a callback is registered; a 401 also marks the stored user as logged
			// out and shows a re-login toast before error() is called.
			if (operator.operatorCallback != null) {
				if(arg0!=null){
					if(arg0.networkResponse!=null){
						if (401 == arg0.networkResponse.statusCode) {
							//重新登陆
							HXPreferenceUtils.getInstance().setUserIsLogin(false);

							Toast.makeText(Tapplication.instance, "连接超时,请重新登录!", Toast.LENGTH_LONG).show();
						}
					}
				}

				arg0.printStackTrace();

				
					operator.operatorCallback.error();

				
			}
		}

	}

	static class MyResponse implements Listener<String> {
		final Operator operator;

		MyResponse(Operator operator) {
			this.operator = operator;
		}

		@Override
		public void onResponse(String result) {
			List t = null;
			// A Gson parse failure, or an exception thrown by success() itself, ends in the catch
			// below, which calls error() and shows a toast.
			try {

				// With no target class, the raw response body is handed over as the single element
				// of the list; with one, the body as Gson parses it into that class.
				if (operator.getClazz() == null) {
					t = new ArrayList();
					t.add(result);
					operator.operatorCallback.success(t);
				} else if (operator.operatorCallback != null) {
					t = new ArrayList();
					t.add(new Gson().fromJson(result, operator.getClazz()));
					operator.operatorCallback.success(t);
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (operator.operatorCallback != null) {
					operator.operatorCallback.error();
					Toast.makeText(Tapplication.instance, "服务器异常", Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	public StringRequest getSr() {
		return sr;
	}

	private Class clazz;
	private String api;

	private StringRequest sr;
	OperatorCallback operatorCallback;

	public void operator(String api, final Map params, Class clazz,
						 final Map headers, int methor, final OperatorCallback callback) {

		// Nothing is sent for a null or empty api, nor for a null callback, although api and clazz
		// are already stored by then.
		if (api == null || api.equals(""))
			return;
		setApi(api);
		setClazz(clazz);

		if (callback == null) {
			return;
		}
		setOperatorCallback(callback);
		// Paths without a scheme become absolute: those containing the tabs or upload-form path go
		// onto the bare host, and all others onto host plus /api, so /users becomes host +
		// /api/users; the host comes from backend.root if that property is set.
		if (!api.contains("http://")&&!api.contains("https://")) {
			if(api.contains(Net.API15_TABS)) {
				api = Net.host("https://www.portal.example") + api;
			}else if(api.contains(Net.API15_PAI)) {
				api = Net.host("https://www.portal.example") + api;
			}else {
				api = Net.getUrl() + api;
			}
		}

		sr = new StringRequest(methor, api, new MyResponse(this), new MyError(
				this)) {

			public Map getHeaders() throws AuthFailureError {
			
				Map map = new HashMap();
				if(headers!=null) {
					map.putAll(headers);
				}
				map.put("api-version", "application/vnd.portal.v15+json");
			
				// Without a logged-in user the map is replaced by the base request's headers,
				// which drops both the caller's headers and api-version.
				if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
					map.put("Authorization","Bearer "+HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId()).getToken());
				}else {
					map=super.getHeaders();
				}
				return map;
			}

			protected Map getParams() {
				if (params == null)
					 return  new HashMap();
				return params;

			};

		};
		sr.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		VolleyRequestQueueManager.add(sr);

	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public void setOperatorCallback(OperatorCallback operatorCallback) {
		this.operatorCallback = operatorCallback;
	}

}
