/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import ru.torteza.gui2.screen.ScreenListener;

public class SimpleActionNotifier implements ActionNotifier {
    public SimpleActionNotifier() { }
    public void init() {  }
    public void setListener(ScreenListener a0) {  }
    public void notify(String a0) {  }
}
