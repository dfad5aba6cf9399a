package app.gartavik;

import android.content.Intent;

import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.useractivity.ReleaseDinnerActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取到要发布的饭局（result.event）后打开 ReleaseDinnerActivity，饭局作为 "dinnerInfo" 传过去。
 */
class PublishEventCallback implements OperatorCallback {
    final PublishEventsFragment fragment;

    PublishEventCallback(PublishEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List list) {
        String result = (String) list.get(0);
        fragment.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                ReleaseDinnerInfo dinnerInfo = new ReleaseDinnerInfo(
                        json.getJSONObject("result").getJSONObject("event"));
                Intent intent = new Intent(fragment.getActivity(), ReleaseDinnerActivity.class);
                intent.putExtra("dinnerInfo", dinnerInfo);
                fragment.startActivity(intent);
            } else {
                ToastUtil.show(fragment.getActivity(), json.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(fragment.getActivity(), "获取数据失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void error() {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }
}
