/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.custom;


public class PanelListener {
    public void onUserAction(Object choice) {  }
}
