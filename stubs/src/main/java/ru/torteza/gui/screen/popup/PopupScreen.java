/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup;

import javax.swing.JPanel;

/** A panel the shell shows over its content (dialogs, wait screens). */
public class PopupScreen {
    private JPanel panel;

    protected PopupScreen() { }

    public PopupScreen(JPanel panel) { this.panel = panel; }

    public JPanel getPanel() { return panel; }
}
