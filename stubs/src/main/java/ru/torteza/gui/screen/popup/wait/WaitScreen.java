/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.wait;

import javax.swing.JPanel;

public interface WaitScreen {
    void setText(String text);
    JPanel getPanel();
}
