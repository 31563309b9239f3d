/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;

public class BaseAdvtCustomPanel extends CustomPanel {
    protected BaseAdvtCustomPanel() { }
    public BaseAdvtCustomPanel(AdvtDialogPanel a0) { }
}
