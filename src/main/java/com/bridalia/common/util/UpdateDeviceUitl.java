/*
 * Keeps one lazily created instance that, when asked to update device data, stores the caller's
 * callback and adds a device request built by NetWorkApiManager to the shared Volley request
 * queue.
 */
package com.bridalia.common.util;

import android.content.Context;

import com.bridalia.common.network_api.NetWorkApi;
import com.bridalia.common.network_api.NetWorkApiManager;
import com.bridalia.common.network_api.VolleyRequestQueueManager;

public class UpdateDeviceUitl {
     private static UpdateDeviceUitl single = null;
    private DeviceCallBack callBack;

    public interface DeviceCallBack{
         void CallBack(String deviceToken);
     }
     private UpdateDeviceUitl(){}

     /**
      * Creates the instance on the first call only; every later call returns that same object.
      */
     public static UpdateDeviceUitl getInstance() {   
     if (single == null) {     
        single = new UpdateDeviceUitl();   
     }
        return single;
    }
         /*
         *更新devicetoken
         */
        public void UpdateDeviceData(Context context,DeviceCallBack callBack) {
            // The field holds one callback, so each call replaces the one from the call before.
            this.callBack=callBack;
          VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getDevice(context,
                  new NetWorkApi.Callback() {
                      @Override
                      public void success(Object deviceResponse) {
                      }
                      @Override
                      public void failure(Exception e) {
                      }
                  }));
        }
}
