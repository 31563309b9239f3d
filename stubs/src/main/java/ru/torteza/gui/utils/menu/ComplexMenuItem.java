/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;

public class ComplexMenuItem {
    public MenuItem getMenuItem() { return null; }
    public MenuItemState getState() { return null; }
}
