/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;
import javax.swing.JPanel;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;

public interface CommonDynamicScreen extends CommonScreen {
    ActionNotifier getActionNotifier();
    KeyboardListener getKeyboardListener();
    JPanel getPanel();
    void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException;
    void onEvent(Event e);
    void setListener(ScreenListener listener);
    void updateData(Map<String,Object> data);
}
