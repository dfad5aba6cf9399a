// Stand-in for the fir.im crash-report SDK (im.fir.sdk), not served by any registry:
// there is no report service here, so init does nothing.
package im.fir.sdk;

import android.content.Context;

public class FIR {

	public static void init(Context context) {
	}
}
