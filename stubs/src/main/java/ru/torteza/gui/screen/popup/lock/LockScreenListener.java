/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.lock;

/** What the host does with taps on the lock screen. */
public class LockScreenListener {
    public void onAreaClick(LockScreenClick click) { System.out.println("lock " + click); }
}
