// Stand-in for the banner library's page-maker interface (the library ships it obfuscated as
// holder.PresenterProvider; not served by any registry): ConvenientBanner asks it for each page's maker.
package holder;

public interface PresenterProvider {

	Object providePresenter();
}
