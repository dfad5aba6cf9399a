/*
 * Scrolls the contact list to the first displayed contact whose name or phone starts with the text
 * typed in a search box. Only afterTextChanged does any work; the other two TextWatcher hooks are
 * empty.
 */
package com.bridalia.youfan.useractivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.common.entity.ContactMember;

/**
 * 搜索框文本变化监听
 */
class ContactSearchWatcher implements TextWatcher {
    final TelephoneFriendListActivity activity;

    ContactSearchWatcher(TelephoneFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box leaves the scroll position where it is.
        if (s.length() > 0) {
            int len = s.length();
            // Walks displayItems in order and stops at the first hit, so an earlier contact wins
            // over later ones, and each contact's name is tested before its phone.
            for (ContactMember.Contact contact : activity.displayItems) {
                // The length check keeps substring from throwing when the name is shorter than the
                // typed text; matching is case-sensitive, e.g. typing "Li" matches "Lisa" but not
                // "lisa".
                if (contact.getContactName().length() >= len) {
                    // 要匹配的文本与此列表item表项开始位置的文本
                    String searchKey = contact.getContactName().substring(0, len);
                    if (searchKey.equals(s.toString())) {
                        //定位到此contact
                        int position = activity.displayItems.indexOf(contact);
                        //滚动
                        activity.contactListView.setSelection(position);
                        return;
                    }
                }
                if (contact.getPhone().length() >= len) {
                    // 要匹配的文本与此列表item表项开始位置的文本
                    String searchKey = contact.getPhone().substring(0, len);
                    if (searchKey.equals(s.toString())) {
                        //定位到此contact
                        int position = activity.displayItems.indexOf(contact);
                        //滚动
                        activity.contactListView.setSelection(position);
                        return;
                    }
                }
            }
        }

    }


}
