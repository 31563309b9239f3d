/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen;

import javax.swing.JPanel;

public interface Screen {
    JPanel getPanel();
}
