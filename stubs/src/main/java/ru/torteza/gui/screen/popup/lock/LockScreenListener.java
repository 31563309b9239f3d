/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.lock;

public class LockScreenListener {
    public void onAreaClick(LockScreenClick a0) {  }
}
