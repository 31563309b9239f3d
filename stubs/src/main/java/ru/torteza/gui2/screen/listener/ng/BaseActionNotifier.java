/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.Map;

import ru.torteza.gui2.screen.ScreenListener;

/**
 * Sends one action at a time: after an action the notifier takes no other until the host runs the
 * cancel it was given or the screen calls init again.
 */
abstract class BaseActionNotifier implements ActionNotifier {
    private ScreenListener listener;
    private boolean locked;

    public synchronized void init() {
        locked = false;
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /** Sends the action with the values, unless an earlier action is still being handled. */
    protected void send(String action, Map<String, Object> values) {
        synchronized (this) {
            if (locked || listener == null) return;
            locked = true;
        }
        listener.onAction(action, values, new Runnable() {
            public void run() {
                init();
            }
        });
    }
}
