/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

import java.util.Set;
import ru.torteza.gui.screen.menu.MenuLayerListener;

public class MenuRedirectListener implements BannerRedirectListener, RedirectListener {
    protected MenuRedirectListener() { }
    public MenuRedirectListener(Set<MenuLayerListener> a0) { }
    public void onRedirect(int a0) {  }
    public void onRedirect(int a0, Integer a1) {  }
    public void toLabel(int a0) {  }
    public void toLabel(int a0, Integer a1) {  }
}
