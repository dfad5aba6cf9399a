/*
 * Builds an alphabetical list of the device's mobile contacts for adding friends. onCreate reads
 * the contacts into name and section-key maps keyed by phone number. It then uploads the numbers
 * as phones[n] parameters with the user id, and ContactsLoadCallback handles the reply.
 * buildContactList works on the contacts list: it fills each entry from those maps, sorts the
 * list, inserts a title row before each letter group and wires a side index that jumps to those
 * rows. The search input is watched by ContactSearchWatcher.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.adapter.ContactListAdapter;
import app.adapter.TextListAdapter;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TelephoneFriendListActivity extends BaseActivity {
    @ViewInject(R.id.contactList)       ListView contactListView;
    @ViewInject(R.id.searchInput)       private EditText searchInput;
    @ViewInject(R.id.indexListView)     private ListView indexListView;

    private Operator httpOperator;
    Context context;
    private ContactListAdapter contactAdapter;
    private TextListAdapter indexAdapter;

    /**
     * Compares section keys only, so contacts are grouped by letter and "#" sorts before "A".
     * Inside a group, contacts keep the order they had before sorting, since Collections.sort is
     * stable.
     */
    private Comparator<ContactMember.Contact> contactComparator = new Comparator<ContactMember.Contact>() {
        @Override
        public int compare(ContactMember.Contact c1, ContactMember.Contact c2) {
            return c1.getSortKey().compareTo(c2.getSortKey());
        }
    };

    private Comparator<String> titleComparator = new Comparator<String>() {
        @Override
        public int compare(String t1, String t2) {
            return t1.compareTo(t2);
        }
    };

    /**
     * Letters that occur as section keys, filled by toSectionKey. "#" is never added, so "#"
     * contacts get no title row and no index entry.
     */
    ArrayList sectionTitles = new ArrayList();
    /**
     * Phone number to section key, and below it phone number to display name; readPhoneContacts
     * fills both and buildContactList reads them.
     */
    private Map sortKeys = new HashMap();
    private Map names = new HashMap();
    /**
     * Title to the position of its row in displayItems, used by the index list to scroll.
     */
    Map<String, Integer> sectionPositions = new HashMap<String, Integer>();
    /**
     * Upload parameters: phones[0] to phones[n-1] in read order, plus user_id added just before
     * the request.
     */
    private Map params = new HashMap();
    ArrayList<ContactMember.Contact> contacts = new ArrayList<ContactMember.Contact>();
    /**
     * What the contact list shows: the contacts with title rows inserted, each title row marked by
     * the phone value "title".
     */
    ArrayList<ContactMember.Contact> displayItems = new ArrayList<ContactMember.Contact>();

    /**
     * Takes the first character, upper-cased. "zhang" gives "Z" and "123" gives "#". An empty sort
     * key throws here, so readPhoneContacts passes only non-empty keys.
     */
    private String toSectionKey(String sortKey) {
        String key = sortKey.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            if (!sectionTitles.contains(key)) sectionTitles.add(key);
        } else {
            key = "#";
        }
        return key;
    }

    final void buildContactList() {
        // Name and section key are looked up by phone number. A phone stored as invited gets
        // status 3, which makes a click on that row do nothing.
        for (ContactMember.Contact contact : (ArrayList<ContactMember.Contact>) contacts) {
            contact.setContactName((String) names.get(contact.getPhone()));
            contact.setSortKey((String) sortKeys.get(contact.getPhone()));
            if(HXPreferenceUtils.getInstance().getInvitationPhone(contact.getPhone())){
                contact.setStatus(3);
            }
        }

        Collections.sort(sectionTitles, titleComparator);
        Collections.sort(contacts, contactComparator);
        // 每个字母分组前插入一个标题项
        for (int i = 0; i < contacts.size(); i++) {
            // Index 0 has no predecessor, so it gets a title whenever its key is a letter. For
            // sorted keys #, A, A, B the result is: # contact, title A, A contact, A contact,
            // title B, B contact.
            if (i == 0) {
                if (sectionTitles.contains(((ContactMember.Contact) contacts.get(i)).getSortKey())) {
                    ContactMember.Contact  contact = new ContactMember.Contact();

                    contact.setContactName(((ContactMember.Contact) contacts.get(i)).getSortKey());
                    contact.setPhone("title");
                    displayItems.add(contact);
                    displayItems.add(contacts.get(i));
                } else {
                    displayItems.add(contacts.get(i));
                }
            } else if (((ContactMember.Contact) contacts.get(i)).getSortKey().equals(((ContactMember.Contact) contacts.get(i - 1)).getSortKey())) {
                displayItems.add(contacts.get(i));
            } else if (sectionTitles.contains(((ContactMember.Contact) contacts.get(i)).getSortKey())) {
                ContactMember.Contact contact = new ContactMember.Contact();

                contact.setContactName(((ContactMember.Contact) contacts.get(i)).getSortKey());
                contact.setPhone("title");
                displayItems.add(contact);
                displayItems.add(contacts.get(i));
            } else {
                displayItems.add(contacts.get(i));
            }
        }

        // For each title, records the index of the last row whose contact name equals it; title
        // rows carry the letter as their name.
        Iterator titleIt = sectionTitles.iterator();
        while (titleIt.hasNext()) {
            String title = (String) titleIt.next();
            for (int i = 0; i < displayItems.size(); i++) {
                if (((ContactMember.Contact) displayItems.get(i)).getContactName().equals(title)) {
                    sectionPositions.put(title, i);
                }
            }
        }

        // displayItems and sectionPositions are appended to without being cleared, so this method
        // expects one call per loaded contacts list.
        contactAdapter = new ContactListAdapter(displayItems, this, contactListView);
        contactListView.setAdapter(contactAdapter);
        indexAdapter = new TextListAdapter(sectionTitles, this, indexListView);
        indexListView.setAdapter(indexAdapter);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactMember.Contact contact = (ContactMember.Contact)displayItems.get(position);
                // Title rows ignore clicks. Status 1 only shows the already-invited toast, and
                // statuses 2, 3 and 4 do nothing. Any other status opens a single chat, passing
                // the phone number.
                if("title".equals(contact.getPhone())){
                    return;
                }
                if(contact.getStatus() == 1){
                    ToastUtil.show(context, "你已邀请"+contact.getContactName()+"成为你的好友");
                }else if(contact.getStatus() != 2 && contact.getStatus() != 3 && contact.getStatus() != 4){
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
                    intent.putExtra("phone", contact.getPhone());
                    startActivity(intent);
                }
            }
        });
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped letter to its title row and scrolls there; a letter without a
                // recorded row is ignored.
                String title = (String)sectionTitles.get(position);
                Integer itemPosition = sectionPositions.get(title);
                if (itemPosition == null) {
                    return;
                }
                contactListView.setSelection(itemPosition);
            }
        });
    }

    public void readPhoneContacts(Activity activity) {
        Cursor cursor = null;
        try {

            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            ContentResolver resolver = activity.getContentResolver();
            // Columns are also read by position: 0 is the display name and 1 the sort_key. Rows
            // come ordered by sort_key.
            cursor = resolver.query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    "sort_key","contact_id", ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, "sort_key");
            // A null cursor throws here and is caught below, leaving the maps and params empty.
            if (cursor.moveToFirst()) {

                int order = 0;
                do {
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(0);
                    cursor.getInt(cursor.getColumnIndex("contact_id"));
                    // Spaces are removed first. A number written in 3-4-4 groups becomes 11 digits
                    // and is kept when it starts with 1, while one written with a +86 prefix is
                    // skipped.
                    phoneNumber = phoneNumber == null ? "" : phoneNumber.replace(" ", "");
                    // 只保留以1开头且至少11位的手机号
                    if (phoneNumber.length() < 11 || !phoneNumber.substring(0, 1).equals("1")) {
                        continue;
                    }
                    String rawSortKey = cursor.getString(1);
                    String sortKey = (rawSortKey == null || rawSortKey.length() == 0) ? "#" : toSectionKey(rawSortKey);
                    // A number seen twice keeps the last name and key in the maps but appears
                    // twice in params.
                    sortKeys.put(phoneNumber, sortKey);
                    names.put(phoneNumber, name);
                    params.put((("phones[" + order) + "]"), phoneNumber);
                    // order grows only for kept numbers, so the phones indices stay contiguous.
                    order++;
                }while (cursor.moveToNext());

                // Closed and nulled on success so that finally does not close it again; finally
                // covers the empty-cursor and exception paths.
                cursor.close();
                cursor = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void uploadPhoneFriends() {
        // Sends nothing when no number was kept. user_id is added after this check, so it does not
        // count as a number.
        if (params.size() > 0) {
            HXPreferenceUtils preferenceUtils = HXPreferenceUtils.getInstance();
            params.put("user_id", preferenceUtils.getLoginUserId());
            mLdDialog.show();
            httpOperator.operator("12/users/postPhoneFriend", params, null, null, 1, new ContactsLoadCallback(this));
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_phone_friend);
        setTitleContent(R.drawable.bg_empty, "添加好友", View.GONE);
        ViewUtils.inject(this);
        httpOperator = new Operator();
        searchInput.addTextChangedListener(new ContactSearchWatcher(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        // Reading and uploading run once per creation, after super.onCreate; the upload needs
        // httpOperator, which findViews creates.
        readPhoneContacts(this);
        uploadPhoneFriends();
    }

    @Override
    @OnClick({ R.id.backBtn, R.id.searchBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }

    }
}
