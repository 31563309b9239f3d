/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

public class DisplayedUserCase {
    public String getText() { return null; }
    public String getUrl() { return null; }
    public Object getUserCase() { return null; }
}
