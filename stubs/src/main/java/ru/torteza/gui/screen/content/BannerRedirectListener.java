/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

public interface BannerRedirectListener {
    void onRedirect(int a0, Integer a1);
    void toLabel(int a0, Integer a1);
}
