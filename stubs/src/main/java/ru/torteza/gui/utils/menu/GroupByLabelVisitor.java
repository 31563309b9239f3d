/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.service.ServiceType;

public class GroupByLabelVisitor {
    protected GroupByLabelVisitor() { }
    public GroupByLabelVisitor(int a0) { }
    public ServiceType getServiceType() { return null; }
}
