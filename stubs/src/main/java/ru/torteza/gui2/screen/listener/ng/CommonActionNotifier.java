/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.List;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.input.model.screen.description.ScreenDescription;

public class CommonActionNotifier implements ActionNotifier {
    public CommonActionNotifier() { }
    public void init() {  }
    public void notifyPopup(ScreenDescription a0, Object a1) {  }
    public void setComponents(List a0) {  }
    public void setListener(ScreenListener a0) {  }
    public void notify(String a0) {  }
}
