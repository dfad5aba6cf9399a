/*
 * Supplies banner presenters. Each providePresenter call returns a new BannerViewFactory, so no
 * two calls share an instance.
 */
package app.home;

import app.subway.BannerViewFactory;

import holder.PresenterProvider;

class PresenterFactory implements PresenterProvider {
    final BannerCallback owner;

    PresenterFactory(BannerCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object providePresenter() {
        return createPresenter();
    }

    public BannerViewFactory createPresenter() {
        return new BannerViewFactory();
    }
}
