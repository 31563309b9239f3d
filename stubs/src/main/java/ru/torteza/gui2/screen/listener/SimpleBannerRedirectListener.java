/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.gui2.screen.ScreenListener;

/**
 * A banner's redirect to a service goes to the screen listener; one to a label is opened by the
 * host. The banner id is not used.
 */
public class SimpleBannerRedirectListener implements BannerRedirectListener {
    private ScreenListener listener;

    public SimpleBannerRedirectListener() { }

    public void setListener(ScreenListener listener) { this.listener = listener; }

    public void onRedirect(int serviceId, Integer bannerId) {
        if (listener != null) listener.onRedirect(serviceId);
    }

    public void toLabel(int label, Integer bannerId) {
        AppEnvironment.getInstance().open(label);
    }
}
