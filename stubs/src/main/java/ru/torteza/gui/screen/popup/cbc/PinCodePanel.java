/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.cbc;

import java.util.Locale;
import javax.swing.JLabel;
import javax.swing.JPanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.GuiKeyboard;

public interface PinCodePanel {
    ClickButton getActivateButton();
    ClickButton getCloseButton();
    JLabel getFailLabel();
    GuiKeyboard getKeyboard();
    JPanel getPanel();
    JLabel getViewLabel();
    void init(Locale locale);
}
