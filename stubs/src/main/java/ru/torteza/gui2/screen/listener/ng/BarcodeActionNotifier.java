/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.Map;
import ru.torteza.gui2.screen.ScreenListener;

public class BarcodeActionNotifier implements ActionNotifier {
    public BarcodeActionNotifier() { }
    public void init() {  }
    public void setBarcodeData(Map<String,Object> a0) {  }
    public void setListener(ScreenListener a0) {  }
    public void notify(String a0) {  }
}
