/*
 * Uploads a list of local image paths one at a time and reports which ones failed. UploadImages
 * stores the list and callback, then getSignature walks rawList by the shared index: each local
 * path gets a server-issued policy, sign and action URL, then a multipart post answered by
 * UploadCallBack. Every outcome advances index and calls getSignature again, so only one request
 * is in flight at a time. Uploaded paths are replaced in the caller's list by the media host plus
 * the returned url, and failed paths are removed and handed back under "failList".
 */
package com.bridalia.common.logic;

import upyun.ExpirationCalculator;
import upyun.PolicyEncoder;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoLogic {
	/**
	 * The map's only key, "failList", holds the raw paths that did not upload; the uploaded URLs
	 * are in the caller's list itself.
	 */
	public interface UploadImageCallBack {
		public void result(Map<String, List<String>> result);
	}

	/**
	 * Collects the raw path of each entry that fails at any step; neither this nor index is ever
	 * reset, so they start fresh only with a new instance.
	 */
	List<String> failList = new ArrayList<String>();

	public UploadImageCallBack callBack;
	/**
	 * The caller's own list, rewritten in place with set and removeAll.
	 */
	List<String> rawList;
	int index = 0;

	/**
	 * Handles the entry at index, or finishes the batch once index has moved past the end.
	 */
	final void getSignature() {
		// Equivalent to index >= size; an empty list gives 0 > -1, so the callback fires at once
		// with an empty failList.
		if (index > rawList.size() - 1) {
			rawList.removeAll(failList);
			Map<String, List<String>> result = new HashMap<String, List<String>>();
			result.put("failList", failList);
			callBack.result(result);
		} else {
			final String url = rawList.get(index);
			// Any entry containing "http" is taken as already uploaded and skipped unchanged.
			if (!url.contains("http")) {
				// Ten minutes, 600000 ms, from now is the policy's expiration.
				int miliSeconds = 10 * 60 * 1000;
				String expiration = ExpirationCalculator.calculate(miliSeconds);

				Map<String, String> params = new HashMap<String, String>();
				String bucket = "demo-bucket";
				String saveKey = "/assets/uploads/experience_reports/{random32}{.suffix}";
				String notifyUrl = "http://test.host.example/upyun/report_return_url";
				params.put("bucket", bucket);
				params.put("save-key", saveKey);
				params.put("expiration", expiration);
				params.put("notify-url", notifyUrl);

				// The encoded policy goes to the server in the query string; the reply supplies
				// the policy and sign actually used for the upload.
				String policyTemp = PolicyEncoder.encode(params);
				new Operator().operator("/api16/upyunforms?=" + policyTemp, null, null, null,
						0, new OperatorCallback() {

							@Override
							public void error() {
								// A failed signature request records the path and moves on, so one
								// bad entry does not stop the batch.
								failList.add(rawList.get(index));
								index++;
								getSignature();
							}

							@Override
							public void failed() {
								failList.add(rawList.get(index));

								index++;
								getSignature();
							}

							@Override
							public void success(List list) {

								// The first list element is the raw JSON, expected as
								// result.params with policy, sign and action.
								String json = (String) list.get(0);

								try {
									JSONObject obj = new JSONObject(json);
									obj = obj.getJSONObject("result");
									JSONObject params = obj.getJSONObject("params");
									// optString yields "" for a missing policy or sign, while
									// getString on action throws and sends the entry to the catch
									// branch.
									String policy = params.optString("policy");
									String signature = params.optString("sign");
									String action = params.getString("action");

									// This local name hides the callBack field inside this block
									// only.
									UploadCallBack callBack = new UploadCallBack(policy, signature, action);
									uploadUpYun(policy, signature, new File(url), action, callBack);
								} catch (JSONException e) {
									e.printStackTrace();
									failList.add(rawList.get(index));
									index++;
									getSignature();
								}

							}
						});
			} else {
				index++;
				getSignature();
			}
		}
	}

	/**
	 * Posts policy, signature and file as a multipart form to the action URL from the signature
	 * reply.
	 */
	final void uploadUpYun(String policy, String signature, File file, String action, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("policy", policy);
		params.put("signature", signature);
		try {
			// A missing file is only logged; the post below still runs.
			params.put("file", file, file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// 10 s to connect, 40 s for the response, and one retry with no pause between tries.
		client.setConnectTimeout(10000);
		client.setResponseTimeout(1000 * 40);
		client.setMaxRetriesAndTimeout(1, 0);
		client.post(action, params, handler);

	}

	class UploadCallBack extends TextHttpResponseHandler {
		private String mPolicy;
		private String mSignature;
		private String action;

		public UploadCallBack(String policy, String signature, String action) {
			mPolicy = policy;
			mSignature = signature;
			this.action = action;
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			// Records the current path and moves to the next entry.
			failList.add(rawList.get(index));

			index++;
			arg3.printStackTrace();
			getSignature();
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			super.onProgress(bytesWritten, totalSize);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			// Only status 200 counts as success; any other status logs the body and marks the
			// entry failed.
			if (statusCode == 200) {
				int lastIndex = rawList.size() - 1;
				// With 3 entries lastIndex is 2: index 0 and 1 rewrite and continue, index 2
				// rewrites and finishes here.
				if (index < lastIndex) {
					String host = "http://media.host.example";
					try {
						JSONObject result = new JSONObject(responseString);

						rawList.set(index, host + result.optString("url"));
					} catch (JSONException e1) {
						e1.printStackTrace();
						// The raw path stays in place and is dropped later by removeAll.
						failList.add(rawList.get(index));
					}
					index++;
					getSignature();
				} else {
					String host = "http://media.host.example";
					try {
						JSONObject result = new JSONObject(responseString);

						rawList.set(index, host + result.optString("url"));

						rawList.removeAll(failList);

						Map<String, List<String>> result2 = new HashMap<String, List<String>>();
						result2.put("failList", failList);
						callBack.result(result2);

					} catch (JSONException e) {
						e.printStackTrace();
						failList.add(rawList.get(index));
						// Moving past the last entry makes getSignature take its finishing branch.
						index++;
						getSignature();
					}
				}
			} else {
				Log.d("upload", String.valueOf(responseString));
				failList.add(rawList.get(index));
				index++;
				getSignature();
			}
		}

	}

	/**
	 * Both fields must be set before getSignature, which reads them on every step.
	 */
	public void UploadImages(List<String> rawList, UploadImageCallBack callBack) {
		this.callBack = callBack;
		this.rawList = rawList;
		getSignature();
	}
}
