/*
 * Notified when any banner page is tapped; no page index is passed.
 */
package app.adapter;

public interface BannerClickCallback {
    void onBannerClicked();
}
