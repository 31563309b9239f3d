/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.cbc;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;

/** Shows a skin's PIN code panel as a custom panel. */
public class BasePinCodeScreen implements CustomPanel {
    private final PinCodePanel panel;

    public BasePinCodeScreen(PinCodePanel panel) { this.panel = panel; }

    public JPanel getPanel() { return panel.getPanel(); }
}
