/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui;

public class GuiContext {
    public boolean isCanRedirect() { return true; }
}
