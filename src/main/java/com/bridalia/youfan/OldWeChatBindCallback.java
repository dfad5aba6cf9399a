/*
 * Keeps the server's reply to the weixin callback request, parsed, in LoginOldActivity.jsonData
 * and posts message 4 so OldWeChatLoginHandler processes it. A failed or errored request, or a
 * reply that is not JSON, posts 3 instead, which shows a failure toast.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OldWeChatBindCallback implements OperatorCallback{
    final OldWeChatAuthListener parent;
    OldWeChatBindCallback(OldWeChatAuthListener parent){
        this.parent = parent;
    }
    @Override
    public void failed() {
        parent.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void error() {
        parent.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void success(List response) {
        String data = (String) response.get(0);
        try {
            parent.activity.jsonData = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            parent.activity.handler.sendEmptyMessage(3);
            return;
        }
        // 4 is sent only when parsing succeeded.
        parent.activity.handler.sendEmptyMessage(4);
    }
}
