/*
 * Keeps the comment box of SendCommentActivity at no more than 140 characters. onTextChanged
 * records the latest text, and afterTextChanged reads that record; when it is over the limit,
 * afterTextChanged cuts the character just before the cursor, writes the text back, puts the
 * cursor back and shows a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CommentLengthWatcher implements TextWatcher {
    final SendCommentActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    CommentLengthWatcher(SendCommentActivity sendCommentActivity) {
        activity = sendCommentActivity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        // This check uses lastText, which onTextChanged set earlier in the same edit, because
        // Android calls onTextChanged before afterTextChanged.
        if (lastText.length() > 140) {
            // 删除多余输入的字（不会显示出来）
            s.delete(selectionStart - 1, selectionEnd);
            // The end offset is copied before setText, because setText replaces the content and
            // moves the cursor; the copy is applied again on the next line.
            int tempSelection = selectionEnd;
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);
            Toast.makeText(activity.context, "您最多能输入140个字符",
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
