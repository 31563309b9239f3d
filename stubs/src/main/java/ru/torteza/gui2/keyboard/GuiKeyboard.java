/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

import java.util.Locale;
import javax.swing.JPanel;
import ru.torteza.input.model.field.text.Keyboard;

public interface GuiKeyboard {
    void addKeyboardListener(KeyboardListener listener);
    JPanel getPanel();
    void init(Keyboard keyboard);
    void setLocale(Locale locale);
}
