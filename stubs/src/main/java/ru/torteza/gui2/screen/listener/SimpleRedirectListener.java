/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui2.screen.ScreenListener;

/** A redirect to a service goes to the screen listener; one to a label is opened by the host. */
public class SimpleRedirectListener implements RedirectListener {
    private ScreenListener listener;

    public SimpleRedirectListener() { }

    public void setListener(ScreenListener listener) { this.listener = listener; }

    public void onRedirect(int serviceId) {
        if (listener != null) listener.onRedirect(serviceId);
    }

    public void toLabel(int label) {
        AppEnvironment.getInstance().open(label);
    }
}
