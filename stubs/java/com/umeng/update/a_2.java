// Stand-in for the UMeng update SDK (com.umeng.update), not served by any registry; the
// name is the one the app's code uses. Listener for the buttons of the update dialog,
// which this stand-in never shows (there is never an update).
package com.umeng.update;

public interface a_2 {

	void onClick(int status);
}
