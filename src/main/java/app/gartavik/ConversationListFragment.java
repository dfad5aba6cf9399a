/*
 * Shows two tabs, one listing chat conversations and one listing friend requests, and lets the
 * user open or delete entries. Conversations are read from the chat manager, paired with their
 * last-message times, sorted newest first and held in the list that backs chatAdapter. They are
 * reloaded when the fragment resumes or becomes visible. Friend requests are fetched through
 * operator, and its callback fills requests and creates requestAdapter on the first successful
 * load. Helper classes use the package-visible fields chatAdapter, requests, requestAdapter,
 * dialog and requestListView directly, so those fields are shared state.
 */
package app.gartavik;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.LoginActivity;
import com.bridalia.youfan.R;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import fragment.BaseFragment;

/**
 * 消息和聊天的整合页面
 */
public class ConversationListFragment extends BaseFragment {

    @ViewInject(R.id.switch_chat)
    private TextView chatTab;
    @ViewInject(R.id.switch_request)
    private TextView requestTab;

    @ViewInject(R.id.chat_list)
    private ListView chatListView;

    @ViewInject(R.id.request_list)
    ListView requestListView;


    /**
     * Created in onCreateView when the layout is inflated; loadFriendRequests and
     * deleteFriendRequest use it, so they depend on onCreateView having run.
     */
    private Operator operator;

    /**
     * Last value passed to onHiddenChanged; onResume skips reloading while it is true.
     */
    private boolean hidden;
    ChatAllHistoryAdapter chatAdapter;
    MyDialog dialog;
    /**
     * This same instance is handed to chatAdapter in onActivityCreated and is refilled in place by
     * initLoadingDialog; it is never reassigned.
     */
    private List conversations = new ArrayList();
    /**
     * Guards the request tab: while true, tapping that tab does nothing. Choosing the chat tab
     * resets it, so the next tap on the request tab fetches again.
     */
    private boolean requestsLoaded = false;
    /**
     * Filled by FriendRequestCallback and shrunk by DeleteMessageCallback; row positions from the
     * request list are used as indexes into it.
     */
    List requests  = new ArrayList();
    /**
     * Null until the first status-0 reply with a positive count; FriendRequestCallback then
     * creates it and attaches the list listeners.
     */
    FriendRequestAdapter requestAdapter;

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortByTime(List conversationList) {
        // Sorts the pairs built in loadConversations; the comparator orders them by the stored
        // time, newest first.
        Collections.sort(conversationList, new ConversationTimeComparator(this));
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

    /**
     * Shows no dialog: it empties conversations, refills it from loadConversations and refreshes
     * chatAdapter once onActivityCreated has created it.
     */
    public void initLoadingDialog() {

        conversations.clear();
        conversations.addAll(loadConversations());
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        conversations.addAll(loadConversations());
        chatAdapter = new ChatAllHistoryAdapter(getActivity(), 1, conversations);
        // 设置adapter
        chatListView.setAdapter(chatAdapter);
        // Read once here and handed to the click listener for taps on the user's own conversation.
        final String st = getResources().getString(R.string.Cant_chat_with_yourself);

        chatListView.setOnItemClickListener(new ConversationClickListener(this, st));
        // 注册上下文菜单
        registerForContextMenu(chatListView);

    }

    /**
     * tab is a view id. Any id other than switch_chat selects the request tab, swapping the
     * highlight colours and which list is visible.
     */
    private void switchTab(int tab) {
        if (tab == R.id.switch_chat) {
            requestTab.setTextColor(getResources().getColor(R.color.main_text));
            chatTab.setTextColor(getResources().getColor(R.color.text_found));


            chatListView.setVisibility(View.VISIBLE);
            requestListView.setVisibility(View.GONE);
        }
        else {
            requestTab.setTextColor(getResources().getColor(R.color.text_found));
            chatTab.setTextColor(getResources().getColor(R.color.main_text));


            chatListView.setVisibility(View.GONE);
            requestListView.setVisibility(View.VISIBLE);
        }

    }


    @OnClick(value = {R.id.switch_chat, R.id.switch_request})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_chat:
                requestsLoaded = false;
                switchTab(R.id.switch_chat);
                break;
            case R.id.switch_request:

                // The fetch and the tab switch happen together, and only on the first tap after
                // the chat tab was chosen; repeat taps are ignored until then.
                if (!requestsLoaded) {
                    requestsLoaded = true;
                    loadFriendRequests();
                    switchTab(R.id.switch_request);
                }

                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean delete = false;
        boolean isFlag = false;
        // delete becomes the third argument of deleteConversation: true for delete_message and
        // false for delete_conversation. Both ids set isFlag, so only other menu ids reach super.
        if (item.getItemId() == R.id.delete_message) {
            delete = true;
            isFlag = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            delete = false;
            isFlag = true;
        }
        EMConversation tobeDeleteCons = (EMConversation)
                chatAdapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        // 删除此会话
        if (!"youfanapp_kefu".equals(tobeDeleteCons.getUserName())) {
            // Reached only for conversations other than "youfanapp_kefu"; for that one the method
            // just returns true. Otherwise the conversation is removed from the chat manager, its
            // invite messages from InviteMessgeDao and its row from chatAdapter, and then the
            // activity's unread badge is refreshed.
            EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), delete);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
            chatAdapter.remove(tobeDeleteCons);
            chatAdapter.notifyDataSetChanged();

            // 更新消息未读数
            ((MainFragmentActivity) getActivity()).updateUnreadBadge();
            if (!isFlag) {
                return super.onContextItemSelected(item);
            }
            return true;
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        int position = aInfo.position;

        EMConversation tobeDeleteCons = (EMConversation) chatAdapter.getItem(position);
        // The "youfanapp_kefu" conversation gets no menu items, so a long press on it offers
        // nothing to delete.
        if (!"youfanapp_kefu".equals(tobeDeleteCons.getUserName())) {
            getActivity().getMenuInflater().inflate(R.menu.conversation_longpress, menu);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getView already returns a view, that view is reused and operator is kept instead of
        // inflating again. The view is first detached from any old parent, because Android lets a
        // view have only one parent.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_conversations, container, false);
            ViewUtils.inject(this, view);
            operator = new Operator();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        setRootView(view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for onResume, which also reloads only while the fragment is visible; becoming
        // visible reloads the conversations here.
        this.hidden = hidden;

        if (!hidden) {
           initLoadingDialog();
        }
    }

    // 初始化
    @Override
    public void onResume() {
        super.onResume();

        if (!hidden) {

                // Nothing is reloaded while the activity reports isConflict. Otherwise both the
                // conversations and the friend requests are fetched again on each resume.
                if (!((MainFragmentActivity) getActivity()).isConflict) {
                    initLoadingDialog();
                    loadFriendRequests();
                }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one flag is saved, and isConflict takes precedence over account_removed when both
        // hold.
        if (((MainFragmentActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainFragmentActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    private List loadConversations() {
        // 获取所有会话，包括陌生人
        Tapplication.mapNike.clear();
        List loadedList = new ArrayList(); 
        // When no one is logged in, the stored login user is removed and LoginActivity is started
        // with request code 100. An empty list is returned, without the fixed conversation added
        // below.
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            HXPreferenceUtils.getInstance().removeLoginUser();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 100);
           return loadedList;
        }

        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();

        // 过滤掉messages size为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            // Conversations with no messages are skipped. Example: A (last time 100), B (no
            // messages) and C (last time 300) give pairs for A and C, which sort to C then A.
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // An exception from sorting is printed, and the list is used as it stands.
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isFindKefu = false;
        for (Pair<Long, EMConversation> sortItem : sortList) {
            loadedList.add(sortItem.second);
            if ("youfanapp_kefu".equals(sortItem.second.getUserName())) {
                isFindKefu = true;
            }
        }

        // The "youfanapp_kefu" conversation is appended after the sorted ones when it is absent,
        // so it shows last unless it already had messages. An otherwise empty result therefore
        // still holds this one entry.
        if(loadedList.isEmpty() || !isFindKefu) {
            loadedList.add(new EMConversation("youfanapp_kefu"));
        }


        return loadedList;

    }

    /**
     * Requests the message list for the stored login user id; FriendRequestCallback replaces
     * requests with the response.
     */
    private void loadFriendRequests() {
        String userId = HXPreferenceUtils.getInstance().getLoginUserId();
        String url = "12/messages?user_id=" + userId;
        operator.operator(url, null, null, null, 0, new FriendRequestCallback(this));
    }


    /**
     * position indexes requests and is carried into DeleteMessageCallback, which removes that
     * index on success and dismisses the loadingDialog shown here.
     */
    final void deleteFriendRequest(int position) {
        loadingDialog.show();
        String urlString = "/messages/delete/" + ((Message) requests.get(position)).getId();
        operator.operator(urlString, null, null, null, 0, new DeleteMessageCallback(this, position));

    }

}
