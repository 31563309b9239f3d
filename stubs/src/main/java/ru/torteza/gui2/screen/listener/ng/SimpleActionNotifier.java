/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.LinkedHashMap;

import ru.torteza.gui2.screen.ScreenListener;

/** Sends the action with no values. */
public class SimpleActionNotifier extends BaseActionNotifier {
    public SimpleActionNotifier() { }

    @Override
    public void init() { super.init(); }

    @Override
    public void setListener(ScreenListener listener) { super.setListener(listener); }

    public void notify(String action) {
        send(action, new LinkedHashMap<String, Object>());
    }
}
