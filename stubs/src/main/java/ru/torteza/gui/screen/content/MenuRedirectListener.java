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
    public MenuRedirectListener(Set<MenuLayerListener> listeners) { if (listeners != null) this.listeners = listeners; }
    public void onRedirect(int serviceId) { for (MenuLayerListener l : listeners) l.onRedirect(serviceId); }
    public void onRedirect(int serviceId, Integer bannerId) { onRedirect(serviceId); }
    public void toLabel(int label) { AppEnvironment.getInstance().open(label); }
    public void toLabel(int label, Integer bannerId) { toLabel(label); }
}
