/*
 * Handles the server reply that lists friend requests and keeps fragment.requests and the request
 * list view in step with it. A status-0 reply with a positive messages_count replaces requests
 * with one Message per array entry. The first such reply creates requestAdapter and attaches the
 * click and long-click listeners; later ones pass the list to setItems. Every other outcome
 * (error, failed, non-zero status, zero count, bad JSON) empties requests only when requestAdapter
 * already exists, so before the first successful load the list is left untouched.
 */
package app.gartavik;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendRequestCallback implements OperatorCallback {

    final ConversationListFragment fragment;


    FriendRequestCallback(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void error() {
        if (fragment.requestAdapter != null) {
            fragment.requests.clear();
            fragment.requestAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void failed() {
        if (fragment.requestAdapter != null) {
            fragment.requests.clear();
            fragment.requestAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void success(List result) {


        String responseString  = (String) result.get(0);
        try {
            JSONObject responseObject = new JSONObject(responseString);
            if (responseObject.getInt("status") == 0) {
                JSONArray messageArray = responseObject.getJSONObject("result").getJSONArray("messages");
                // The count field, not the array length, decides emptiness: a reply with three
                // array entries but a messages_count of 0 clears the list.
                int count = responseObject.getJSONObject("result").getInt("messages_count");
                if (messageArray == null || count <= 0) {
                    if (fragment.requestAdapter != null) {
                        fragment.requests.clear();
                        fragment.requestAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    Message message;
                    // Cleared before refilling, so a new fetch replaces the list rather than
                    // appending to it; the same list instance is kept for the adapter.
                    fragment.requests.clear();
                    for (int i = 0; i < messageArray.length(); i++) {
                        JSONObject object = messageArray.getJSONObject(i);
                        message = new Message(object);
                        fragment.requests.add(message);
                    }
                    if (fragment.requestAdapter == null) {
                        fragment.requestAdapter = new FriendRequestAdapter(fragment.requests, fragment.getActivity(), fragment.requestListView);
                        fragment.requestListView.setAdapter(fragment.requestAdapter);
                        // Both listeners get this callback and reach the fragment through it.
                        fragment.requestListView.setOnItemClickListener(new FriendRequestClickListener(this));
                        fragment.requestListView.setOnItemLongClickListener(new FriendRequestLongClickListener(this));

                    }
                    else {
                        fragment.requestAdapter.setItems(fragment.requests, true);
                    }
                }
            }
            else {
                if (fragment.requestAdapter != null) {
                    fragment.requests.clear();
                    fragment.requestAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            if (fragment.requestAdapter != null) {
                fragment.requests.clear();
                fragment.requestAdapter.notifyDataSetChanged();
            }
            e.printStackTrace();

        }

    }

}
