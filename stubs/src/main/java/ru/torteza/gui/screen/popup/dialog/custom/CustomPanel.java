/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.custom;

import javax.swing.JPanel;

/** A panel the host shows inside a dialog window. */
public interface CustomPanel {
    JPanel getPanel();
}
