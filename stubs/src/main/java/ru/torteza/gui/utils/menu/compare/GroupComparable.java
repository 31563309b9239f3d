/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu.compare;

import ru.torteza.reference.service.ServiceType;

public class GroupComparable extends HotComparable {
    public ServiceType getServiceType() { return null; }
}
