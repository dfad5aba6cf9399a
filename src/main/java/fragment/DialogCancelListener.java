/*
 * Cancels the dialog on every key event, down or up, and returns false so the key is not consumed.
 */
package fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogCancelListener implements DialogInterface.OnKeyListener {
	final BaseFragment fragment;
	DialogCancelListener(BaseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
        dialog.cancel();
        return false;  
	}  
}
