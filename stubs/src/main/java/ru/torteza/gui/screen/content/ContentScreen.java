/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

import javax.swing.JPanel;

/** A screen the host opens by itself (communal payments, operator choice). */
public interface ContentScreen {
    JPanel getPanel();
}
