/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;

/** Finds a menu item's state; the stand-in keeps no states, so every item is active. */
public class StateUtil {
    public static MenuItemState getState(MenuItem mi, MenuItemState[] states) { return null; }
}
