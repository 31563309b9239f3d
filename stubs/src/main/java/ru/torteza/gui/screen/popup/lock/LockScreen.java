/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.lock;

import javax.swing.JPanel;

public interface LockScreen {
    JPanel getPanel();
    void setListener(LockScreenListener listener);
    void setText(String text);
}
