/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

import java.util.Locale;
import javax.swing.JPanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.input.model.field.text.Keyboard;

public class SimpleDigitalKeyboard implements GuiKeyboard {
    protected SimpleDigitalKeyboard() { }
    public SimpleDigitalKeyboard(int a0, int a1, DigitalKeyFactory a2, Object a3, LabeledClickButton a4) { }
    public void addKeyboardListener(KeyboardListener a0) {  }
    public JPanel getPanel() { return null; }
    public void init(Keyboard a0) {  }
    public void setLocale(Locale a0) {  }
}
