/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.menu.MenuItem;

/** Finds the menu item of a service id. */
public class MenuByServiceIdVisitor {
    private final int serviceId;
    private MenuItem found;

    public MenuByServiceIdVisitor(int serviceId) { this.serviceId = serviceId; }

    void visit(MenuItem mi) { if (found == null && mi.getService().getId() == serviceId) found = mi; }

    public MenuItem getMenuItem() { return found; }
}
