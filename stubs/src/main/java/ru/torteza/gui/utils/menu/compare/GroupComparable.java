/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu.compare;

import ru.torteza.reference.service.ServiceType;

/** A hot entry that is a group. */
public class GroupComparable extends HotComparable {
    private final ServiceType type;

    public GroupComparable(ServiceType type) { this.type = type; }

    public ServiceType getServiceType() { return type; }
}
