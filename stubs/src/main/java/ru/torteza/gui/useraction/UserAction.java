/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.useraction;

public class UserAction {
    public static UserAction getInstance() { return null; }
    public int getTimeout() { return 0; }
    public void update() {  }
}
