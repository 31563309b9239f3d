/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

public class KeySettings {
    public String getTitle() { return null; }
}
