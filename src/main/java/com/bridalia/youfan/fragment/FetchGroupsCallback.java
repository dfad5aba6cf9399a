/*
 * After a successful group fetch, starts event delivery through the HXSDKHelper singleton only if
 * contacts have already synced; errors and progress reports are ignored, so a failed fetch never
 * starts it.
 */
package com.bridalia.youfan.fragment;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;

/**
 * 群组从服务器取回后，若联系人也已同步，就开始接收聊天事件（与 ChatConnectionListener 相同的条件）。
 */
class FetchGroupsCallback implements EMCallBack {

    @Override
    public void onSuccess() {
        if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
            HXSDKHelper.getInstance().notifyForRecevingEvents();
        }
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
