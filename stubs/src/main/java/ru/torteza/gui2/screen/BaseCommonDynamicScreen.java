/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;
import javax.swing.JPanel;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;

public class BaseCommonDynamicScreen implements CommonScreen {
    public BaseCommonDynamicScreen() { }
    public void _init(ScreenDescription a0, ScreenInit a1) throws InitException {  }
    public ActionNotifier getActionNotifier() { return null; }
    public KeyboardListener getKeyboardListener() { return null; }
    public JPanel getPanel() { return null; }
    public void setListener(ScreenListener a0) {  }
    public void updateData(Map<String,Object> a0) {  }
    public void init(ScreenDescription a0, ScreenInit a1) {  }
    public void onEvent(Event a0) {  }
}
