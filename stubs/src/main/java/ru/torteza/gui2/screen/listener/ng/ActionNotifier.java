/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import ru.torteza.gui2.screen.ScreenListener;

public interface ActionNotifier {
    void notify(String a0);
    void init();
    void setListener(ScreenListener a0);
}
