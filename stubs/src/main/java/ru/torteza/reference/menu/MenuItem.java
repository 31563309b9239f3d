/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;

public class MenuItem {
    public Commission getCommission() { return null; }
    public Service getService() { return null; }
    public int getSortOrder() { return 0; }
    public boolean isIgnoreMinMaxCommission() { return false; }
}
