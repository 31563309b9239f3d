/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;

import javax.swing.JPanel;

import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;

/** A payment screen whose data the host updates while it is shown; it builds itself in _init. */
public class BaseCommonDynamicScreen implements CommonDynamicScreen {
    public BaseCommonDynamicScreen() { }

    public void _init(ScreenDescription sd, ScreenInit si) throws InitException { }
    public ActionNotifier getActionNotifier() { return null; }
    public KeyboardListener getKeyboardListener() { return null; }
    public JPanel getPanel() { return null; }
    public void setListener(ScreenListener listener) { }
    public void updateData(Map<String, Object> data) { }
    public void onEvent(Event event) { }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException { _init(sd, si); }
}
