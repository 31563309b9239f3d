/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import java.awt.Component;
import java.util.Locale;
import ru.torteza.input.model.field.text.Keyboard;

public class BaseLetterKeyboard {
    public void addKeyboardListener(RotateKeyboardListener a0) {  }
    public void addKeyboardListener(Object a0) {  }
    public javax.swing.JPanel getPanel() { return null; }
    public void init(Keyboard a0) {  }
    public void setLocale(Locale a0) {  }
}
