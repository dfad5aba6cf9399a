/*
 * Keeps the server's reply to the weixin callback request, parsed, in LoginActivity.userInfo and
 * posts message 4 so WeChatLoginHandler processes it. A failed or errored request, or a reply that
 * is not JSON, posts 3 instead, which shows a failure toast.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatBindCallback implements OperatorCallback {
    final WeChatAuthListener parent;

    WeChatBindCallback(WeChatAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void failed() {
        parent.activity.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void error() {
        parent.activity.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void success(List response) {
        String data = (String) response.get(0);
        try {
            parent.activity.userInfo = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            parent.activity.messageHandler.sendEmptyMessage(3);
            return;
        }
        // 4 is sent only when parsing succeeded.
        parent.activity.messageHandler.sendEmptyMessage(4);
    }
}
