// Stand-in for the banner library's page-click interface (shipped obfuscated as listener.BannerClickListener;
// not served by any registry): ConvenientBanner reports the clicked page through it.
package listener;

public interface BannerClickListener {

	void onBannerClick(int position);
}
