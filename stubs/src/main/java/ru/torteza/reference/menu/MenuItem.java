/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;

/** A service as it stands in the menu. */
public class MenuItem {
    private final Service service;
    private final int sortOrder;
    private final Element element;

    public MenuItem(Element e) {
        element = e;
        service = new Service(e);
        sortOrder = XmlData.num(e, "sort", 0);
    }

    /** The service's element in the data file, with its steps. */
    public Element getElement() { return element; }
    public Commission getCommission() { return service.getCommission(); }
    public Service getService() { return service; }
    public int getSortOrder() { return sortOrder; }
    /** Whether the service's min and max commissions are not applied (ignoreMinMaxCommission="true"). */
    public boolean isIgnoreMinMaxCommission() { return XmlData.flag(element, "ignoreMinMaxCommission"); }

    @Override
    public String toString() { return service.getName(); }
}
