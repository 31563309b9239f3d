/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

public class TextFormatInfo {
    public int getLineCount() { return 0; }
    public String getText() { return null; }
}
