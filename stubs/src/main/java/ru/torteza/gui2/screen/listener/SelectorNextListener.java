/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.input.model.field.selector.SelectorField;

public class SelectorNextListener extends SelectorListener {
    public SelectorNextListener() { }
    public void setListener(ScreenListener a0) {  }
    public void setSelectorField(SelectorField a0) {  }
}
