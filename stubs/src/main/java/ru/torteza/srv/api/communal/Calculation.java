/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/**
 * A communal bill worked out for an account: its info (handed on when paid) and its service tree.
 * From the menu data file: {@code <calculation info=".."><group name=".."><service id name purchase active meter/>
 * <group ..>..</group></group></calculation>}.
 */
public class Calculation {
    private final String info;
    private final ServiceGroup serviceGroup;

    public Calculation(Element e) {
        info = XmlData.str(e, "info");
        Element g = XmlData.child(e, "group");
        serviceGroup = g == null ? null : new ServiceGroup(g);
    }

    public Object getInfo() { return info; }
    public ServiceGroup getServiceGroup() { return serviceGroup; }
}
