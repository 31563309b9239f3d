/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

import java.awt.PopupMenu;

public class ContentScreen {
    public PopupMenu getPanel() { return null; }
}
