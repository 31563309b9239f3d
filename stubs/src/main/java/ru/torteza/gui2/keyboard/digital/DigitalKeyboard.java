/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

import java.util.Locale;
import javax.swing.JPanel;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.input.model.field.text.Keyboard;

public class DigitalKeyboard implements GuiKeyboard {
    protected DigitalKeyboard() { }
    public DigitalKeyboard(DigitalKeyFactory a0) { }
    public void addKeyboardListener(KeyboardListener a0) {  }
    public JPanel getPanel() { return null; }
    public void init(Keyboard a0) {  }
    public void setLocale(Locale a0) {  }
}
