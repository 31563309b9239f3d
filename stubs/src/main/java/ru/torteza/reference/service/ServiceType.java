/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;
import ru.torteza.reference.menu.MenuItem;

/** A menu group: its services and subgroups. */
public class ServiceType {
    private int id;
    private String name;
    private String image;
    private String invitation;
    private String style;
    private boolean blocked;
    private boolean hidden;
    private int sortOrder;
    private ScreenType screenType;
    private ServiceType[] types;
    private MenuItem[] menuItems;
    private final Map<String, ServiceTypeLang> langs = new HashMap<String, ServiceTypeLang>();

    public ServiceType() { }

    public ServiceType(Element e) {
        id = XmlData.num(e, "id", 0);
        name = XmlData.str(e, "name");
        image = XmlData.str(e, "image");
        invitation = XmlData.str(e, "invitation");
        style = XmlData.str(e, "style");
        blocked = XmlData.flag(e, "blocked");
        hidden = XmlData.flag(e, "hidden");
        sortOrder = XmlData.num(e, "sort", 0);
        String code = XmlData.str(e, "code");
        screenType = code == null ? null : new ScreenType(code, (short) 0, XmlData.str(e, "imgPrefix"), null);
        List<Element> groups = XmlData.children(e, "group");
        types = new ServiceType[groups.size()];
        for (int i = 0; i < types.length; i++) types[i] = new ServiceType(groups.get(i));
        List<Element> services = XmlData.children(e, "service");
        menuItems = new MenuItem[services.size()];
        for (int i = 0; i < menuItems.length; i++) menuItems[i] = new MenuItem(services.get(i));
        for (Element l : XmlData.children(e, "lang")) {
            langs.put(XmlData.str(l, "lang"), new ServiceTypeLang(XmlData.str(l, "name"), XmlData.str(l, "invitation")));
        }
    }

    public int getId() { return id; }
    public boolean getBlocked() { return blocked; }
    public boolean getHidden() { return hidden; }
    public String getImage() { return image; }
    public String getInvitation() { return invitation; }
    public Map<String, ServiceTypeLang> getLangs() { return langs; }
    public MenuItem[] getMenuItems() { return menuItems; }
    public String getName() { return name; }
    public ScreenType getScreenType() { return screenType; }
    public int getSortOrder() { return sortOrder; }
    public String getStyle() { return style; }
    public ServiceType[] getTypes() { return types; }
    public void setImage(String image) { this.image = image; }
    public void setName(String name) { this.name = name; }
    public void setScreenType(ScreenType screenType) { this.screenType = screenType; }
    public void setTypes(ServiceType[] types) { this.types = types; }

    @Override
    public String toString() { return name; }
}
