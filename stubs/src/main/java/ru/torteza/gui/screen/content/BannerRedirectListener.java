/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

public interface BannerRedirectListener {
    void onRedirect(int serviceId, Integer bannerId);
    void toLabel(int label, Integer bannerId);
}
