/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.menu.MenuItem;

public class MenuByServiceIdVisitor {
    protected MenuByServiceIdVisitor() { }
    public MenuByServiceIdVisitor(int a0) { }
    public MenuItem getMenuItem() { return null; }
}
