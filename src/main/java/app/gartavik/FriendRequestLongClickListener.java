/*
 * On a long press of a friend-request row, opens a confirmation dialog whose DeleteDialogCallback
 * carries the row position. The dialog is stored in fragment.dialog so that the callback can
 * dismiss it. Returning false reports the long click as not consumed.
 */
package app.gartavik;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.view.MyDialog;
import com.bridalia.youfan.R;

class FriendRequestLongClickListener  implements AdapterView.OnItemLongClickListener{
    final FriendRequestCallback parent;

    FriendRequestLongClickListener(FriendRequestCallback parent) {
        this.parent = parent;
    }

    /**
     * On long click listener.
     */
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long l) {
        parent.fragment.dialog = new MyDialog(parent.fragment.getActivity(), new DeleteDialogCallback(this, position), R.style.MyDialogTheme);
        parent.fragment.dialog.setMessage("删除该消息", "确认", "取消");
        parent.fragment.dialog.show();
        return false;
    }
}
