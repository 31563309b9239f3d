/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import ru.torteza.gui2.screen.ScreenListener;

/** Hands a screen's actions (Next, Prev, Exit ...) and its values to the host's screen listener. */
public interface ActionNotifier {
    void notify(String action);
    /** Readies the notifier for a new screen init. */
    void init();
    void setListener(ScreenListener listener);
}
