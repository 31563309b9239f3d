/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference;

import ru.torteza.reference.menu.Menu;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.point.PointOptions;

public class ReferenceManager {
    public static ReferenceManager getInstance() throws ReferenceException { return null; }
    public Menu getMenu() { return null; }
    public MenuItemState[] getMenuItemStates() { return null; }
    public PointOptions getPointOptions() { return null; }
}
