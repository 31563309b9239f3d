/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;

public class StateUtil {
    public static MenuItemState getState(MenuItem a0, MenuItemState[] a1) { return null; }
}
