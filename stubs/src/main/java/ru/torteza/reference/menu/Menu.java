/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;

public class Menu {
    public String getIface() { return null; }
    public String getMenuDesign() { return null; }
    public ScreenType getScreenType() { return null; }
    public ServiceType[] getTypes() { return null; }
}
