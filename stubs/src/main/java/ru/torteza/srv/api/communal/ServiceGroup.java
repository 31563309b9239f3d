/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A group of a communal bill: its name, its services and its subgroups (group and service children). */
public class ServiceGroup {
    private final String name;
    private final List<ServiceGroup> groups = new ArrayList<ServiceGroup>();
    private final List<ServiceDescriptor> services = new ArrayList<ServiceDescriptor>();

    public ServiceGroup(Element e) {
        name = XmlData.str(e, "name");
        for (Element g : XmlData.children(e, "group")) groups.add(new ServiceGroup(g));
        for (Element s : XmlData.children(e, "service")) services.add(new ServiceDescriptor(s));
    }

    public List<ServiceGroup> getGroups() { return groups; }
    public String getName() { return name; }
    public List<ServiceDescriptor> getServices() { return services; }

    @Override
    public String toString() { return name; }
}
