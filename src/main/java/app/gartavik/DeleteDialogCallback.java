/*
 * Confirmation callback for deleting a friend request. Yes calls deleteFriendRequest with the
 * long-pressed position. Both answers dismiss the fragment's dialog, which is reached through the
 * long-click listener and FriendRequestCallback.
 */
package app.gartavik;

import com.bridalia.common.view.MyDialog;

class DeleteDialogCallback implements MyDialog.DialogCallBack{

    final FriendRequestLongClickListener parent;
    final int position;

    DeleteDialogCallback(FriendRequestLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void isNo() {
        parent.parent.fragment.dialog.dismiss();
    }

    @Override
    public void isYes() {
        parent.parent.fragment.deleteFriendRequest(position);
        parent.parent.fragment.dialog.dismiss();
    }
}
