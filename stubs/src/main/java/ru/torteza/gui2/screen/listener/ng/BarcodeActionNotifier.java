/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.torteza.gui2.screen.ScreenListener;

/** Sends the action with the values the screen set last. */
public class BarcodeActionNotifier extends BaseActionNotifier {
    private Map<String, Object> data;

    public BarcodeActionNotifier() { }

    @Override
    public void init() { super.init(); }

    public void setBarcodeData(Map<String, Object> data) { this.data = data; }

    @Override
    public void setListener(ScreenListener listener) { super.setListener(listener); }

    public void notify(String action) {
        send(action, data == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(data));
    }
}
