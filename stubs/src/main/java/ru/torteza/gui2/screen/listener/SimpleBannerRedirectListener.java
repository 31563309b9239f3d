/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import ru.torteza.gui2.screen.ScreenListener;

public class SimpleBannerRedirectListener {
    public SimpleBannerRedirectListener() { }
    public void setListener(ScreenListener a0) {  }
}
