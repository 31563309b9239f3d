/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

import java.util.List;

public class ServiceGroup {
    public List<ServiceGroup> getGroups() { return null; }
    public String getName() { return null; }
    public List<ServiceDescriptor> getServices() { return null; }
}
