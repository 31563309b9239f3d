/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu.compare;

import ru.torteza.gui.utils.menu.ComplexMenuItem;

public class MenuItemComparable extends HotComparable {
    public ComplexMenuItem getItem() { return null; }
}
