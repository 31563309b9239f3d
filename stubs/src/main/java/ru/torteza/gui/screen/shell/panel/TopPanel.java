/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell.panel;

import java.awt.PopupMenu;
import ru.torteza.gui.screen.popup.PopupScreen;

public class TopPanel {
    public PopupMenu getPanel() { return null; }
    public void repaint() {  }
    public void showPopup(PopupScreen a0) {  }
}
