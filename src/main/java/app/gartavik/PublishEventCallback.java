/*
 * Completion handler for PublishEventsFragment's request. Every path first dismisses the
 * fragment's loading dialog. On success it parses the body with the shared Gson into a
 * ReleaseDinnerResult and starts ReleaseDinnerActivity with the event. Failure, error and a
 * response without an event all end in the same toast.
 */
package app.gartavik;

import android.content.Intent;

import com.bridalia.common.entity.ReleaseDinnerInfo;
import com.bridalia.common.entity.ReleaseDinnerResult;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ADUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.useractivity.ReleaseDinnerActivity;

import java.util.List;

/**
 * 取到要发布的饭局后打开 ReleaseDinnerActivity，饭局作为 "dinnerInfo" 传过去。
 * 答复与 ReleaseDinnerActivity 刷新饭局（.../events/{id}/edit）的一样：饭局在 "event" 下。
 */
class PublishEventCallback implements OperatorCallback {
    final PublishEventsFragment fragment;

    PublishEventCallback(PublishEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List list) {
        fragment.loadingDialog.dismiss();
        ReleaseDinnerInfo dinnerInfo = ADUtils.getInstance().getGson()
                .fromJson((String) list.get(0), ReleaseDinnerResult.class).getEvent();
        // A body that parses but has no event object gives null here, so no screen opens and only
        // the toast appears.
        if (dinnerInfo != null) {
            Intent intent = new Intent(fragment.getActivity(), ReleaseDinnerActivity.class);
            intent.putExtra("dinnerInfo", dinnerInfo);
            // The fragment starts the activity, so the editor opens on top of the fragment's host
            // activity.
            fragment.startActivity(intent);
        } else {
            ToastUtil.show(fragment.getActivity(), "获取数据失败");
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
