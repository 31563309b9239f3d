/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

/** Banner rotation: nothing rotates here. */
public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance() { return INSTANCE; }
    public void reset() {  }
}
