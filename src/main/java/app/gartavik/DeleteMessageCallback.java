/*
 * Handles the server reply to a friend-request deletion, dismissing the fragment's loadingDialog
 * in each branch and toasting the outcome. The first result element is parsed as a JSON object.
 * Only status 0 together with result "delete_success" removes the item at position from requests
 * and refreshes requestAdapter.
 */
package app.gartavik;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMessageCallback implements OperatorCallback {

    final ConversationListFragment fragment;
    final int position;


    DeleteMessageCallback(ConversationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }



    @Override
    public void error() {

        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getActivity(), "删除消息失败");

    }

    @Override
    public void failed() {
        fragment.loadingDialog.dismiss();

        ToastUtil.show(fragment.getActivity(), "删除消息失败");
    }

    @Override
    public void success(List result) {

        // result is expected to hold the response body as a String at index 0.
        String responseString  = (String) result.get(0);

        try {
            JSONObject responseObject = new JSONObject(responseString);
            // A non-zero status shows the server's msg text; status 0 with any other result shows
            // the failure toast.
            if (responseObject.getInt("status") == 0) {
                fragment.loadingDialog.dismiss();
                String r = responseObject.getString("result");
                if (r.equals("delete_success")) {
                   fragment.requests.remove(position);
                   fragment.requestAdapter.notifyDataSetChanged();

                    ToastUtil.show(fragment.getActivity(), "删除消息成功");
                }
                else {

                    ToastUtil.show(fragment.getActivity(), "删除消息失败");
                }
            }
            else {

                fragment.loadingDialog.dismiss();
                String msg = responseObject.getString("msg");
                ToastUtil.show(fragment.getActivity(), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.loadingDialog.dismiss();
            ToastUtil.show(fragment.getActivity(), "删除消息失败");

        }
    }


}
