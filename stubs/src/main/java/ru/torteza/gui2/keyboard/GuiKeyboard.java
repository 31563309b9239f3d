/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

import java.util.Locale;
import javax.swing.JPanel;
import ru.torteza.input.model.field.text.Keyboard;

public interface GuiKeyboard {
    void addKeyboardListener(KeyboardListener a0);
    JPanel getPanel();
    void init(Keyboard a0);
    void setLocale(Locale a0);
}
