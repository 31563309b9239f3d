/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import javax.swing.JPanel;
import ru.torteza.gui.components.button.ClickButton;

public interface DialogPanel {
    ClickButton createButton(String text);
    default void resetButtons() {  }
    JPanel getPanel();
    void setMessage(String message);
}
