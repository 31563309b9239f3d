/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;

/** The menu: its root groups and the screen type of the root layer. */
public class Menu {
    private final String iface;
    private final String menuDesign;
    private final ScreenType screenType;
    private final ServiceType[] types;

    public Menu(Element e) {
        iface = XmlData.str(e, "iface");
        menuDesign = XmlData.str(e, "menuDesign");
        String code = XmlData.str(e, "code");
        screenType = code == null ? null : new ScreenType(code, (short) 0, null, null);
        List<Element> groups = XmlData.children(e, "group");
        types = new ServiceType[groups.size()];
        for (int i = 0; i < types.length; i++) types[i] = new ServiceType(groups.get(i));
    }

    public String getIface() { return iface; }
    public String getMenuDesign() { return menuDesign; }
    public ScreenType getScreenType() { return screenType; }
    public ServiceType[] getTypes() { return types; }
}
