/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui2.screen.ScreenListener;

public class SimpleRedirectListener implements RedirectListener {
    public SimpleRedirectListener() { }
    public void setListener(ScreenListener a0) {  }
    public void onRedirect(int a0) {  }
    public void toLabel(int a0) {  }
}
