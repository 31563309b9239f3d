/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;

/** A menu item with its state. */
public class ComplexMenuItem {
    private final MenuItem item;
    private final MenuItemState state;

    public ComplexMenuItem(MenuItem item, MenuItemState state) { this.item = item; this.state = state; }

    public MenuItem getMenuItem() { return item; }
    public MenuItemState getState() { return state; }
}
