/*
 * Fragment with one publish button. A click shows the loading dialog and sends the request for the
 * logged-in host's event, and PublishEventCallback dismisses the dialog and opens the editor. The
 * root view is inflated and injected once and reused on later onCreateView calls.
 */
package app.gartavik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.R;

import fragment.BaseFragment;

/**
 * 中间的"饭局"页：发起饭局。取主人未完成的饭局（没有就由服务器新建一个），
 * 再打开 ReleaseDinnerActivity 逐项填写。
 */
public class PublishEventsFragment extends BaseFragment {
    private Operator operator;

    final void loadEvent() {
        loadingDialog.show();
        // The Operator is created on the first click and kept for later clicks.
        if (operator == null) {
            operator = new Operator();
        }
        // The host id comes from stored preferences at click time, and no parameters or headers
        // are sent.
        operator.operator("/publish/hosts/" + HXPreferenceUtils.getInstance().getLoginHostId()
                + "/events/create", null, null, null, 0, new PublishEventCallback(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.publish_event})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_event:
                loadEvent();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getView already returns a view, it is reused and both inflation and injection are
        // skipped.
        View rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_events, container, false);
            ViewUtils.inject(this, rootView);
        }
        // A reused root view may still be attached to its previous container, and Android throws
        // when a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        setRootView(rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
