/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;

/** Shows a skin's advertisement dialog panel as a custom panel. */
public class BaseAdvtCustomPanel implements CustomPanel {
    private final AdvtDialogPanel panel;

    public BaseAdvtCustomPanel(AdvtDialogPanel panel) { this.panel = panel; }

    public JPanel getPanel() { return panel.getPanel(); }
}
