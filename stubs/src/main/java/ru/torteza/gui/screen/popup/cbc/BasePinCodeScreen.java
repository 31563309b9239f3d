/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.cbc;

import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;

public class BasePinCodeScreen extends CustomPanel {
    protected BasePinCodeScreen() { }
    public BasePinCodeScreen(PinCodePanel a0) { }
}
