// Stand-in for the banner library's page interface (shipped obfuscated as m.BannerItemFactory; not served
// by any registry): ConvenientBanner makes each page's view with it and binds the page's data.
package m;

import android.content.Context;
import android.view.View;

public interface BannerItemFactory {

	View createView(Context context);

	void bindView(Context context, int position, Object data);
}
