/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen;

public class ButtonInit {
    public String getFile() { return null; }
    public String getName() { return null; }
    public int getServiceId() { return 0; }
    public boolean isEnable() { return false; }
}
