/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;

/** A payment screen that keeps its ScreenInit and builds itself in _init. */
public class BaseCommonScreen implements CommonScreen {
    protected ScreenInit si;

    public BaseCommonScreen() { }

    /** Removes the button's action listeners, so a screen used again does not stack them. */
    public void clearListeners(ClickButton button) {
        for (ActionListener l : button.getActionListeners()) button.removeActionListener(l);
    }

    public void onEvent(Event event) { }
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException { }
    public ActionNotifier getActionNotifier() { return null; }
    public KeyboardListener getKeyboardListener() { return null; }
    public JPanel getPanel() { return null; }
    public void setListener(ScreenListener listener) { }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.si = si;
        _init(sd, si);
    }
}
