/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu.compare;

import ru.torteza.gui.utils.menu.ComplexMenuItem;

/** A hot entry that is a service. */
public class MenuItemComparable extends HotComparable {
    private final ComplexMenuItem item;

    public MenuItemComparable(ComplexMenuItem item) { this.item = item; }

    public ComplexMenuItem getItem() { return item; }
}
