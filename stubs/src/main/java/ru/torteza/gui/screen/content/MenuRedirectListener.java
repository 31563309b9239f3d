/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

import java.util.Collections;
import java.util.Set;
import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.menu.MenuLayerListener;

/** A menu banner's tap: a service goes to the layer listeners' onRedirect, a label is opened by the host. */
public class MenuRedirectListener implements BannerRedirectListener, RedirectListener {
    private Set<MenuLayerListener> listeners = Collections.emptySet();

    protected MenuRedirectListener() { }
    public MenuRedirectListener(Set<MenuLayerListener> a0) { if (a0 != null) listeners = a0; }
    public void onRedirect(int a0) { for (MenuLayerListener l : listeners) l.onRedirect(a0); }
    public void onRedirect(int a0, Integer a1) { onRedirect(a0); }
    public void toLabel(int a0) { AppEnvironment.getInstance().open(a0); }
    public void toLabel(int a0, Integer a1) { toLabel(a0); }
}
