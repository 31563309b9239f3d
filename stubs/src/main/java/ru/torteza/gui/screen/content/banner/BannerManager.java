/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

public class BannerManager {
    public static BannerManager getInstance() { return null; }
    public void reset() {  }
}
