/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import ru.torteza.reference.menu.Menu;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.point.PointOptions;

/** The reference data (menu, point, dealer, point options), read from the menu data file. */
public class ReferenceManager {
    private static ReferenceManager instance;

    private final Menu menu;
    private final Point point;
    private final Dealer dealer;
    private final PointOptions pointOptions;
    private final java.util.List<Element> banners;

    private ReferenceManager(Element root) {
        menu = new Menu(XmlData.child(root, "menu"));
        point = new Point(XmlData.child(root, "point"));
        dealer = new Dealer(XmlData.child(root, "dealer"));
        pointOptions = new PointOptions(XmlData.child(root, "options"));
        banners = XmlData.children(root, "banner");
    }

    /** Reads the menu data file; from then on getInstance() serves it. */
    public static ReferenceManager load(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        instance = new ReferenceManager(root);
        return instance;
    }

    public static ReferenceManager getInstance() throws ReferenceException {
        if (instance == null) throw new ReferenceException("No menu data loaded");
        return instance;
    }

    /** The banner elements of the data file (place, url, service, referService, label, id). */
    public java.util.List<Element> getBanners() { return banners; }
    public Menu getMenu() { return menu; }
    public MenuItemState[] getMenuItemStates() { return new MenuItemState[0]; }
    public PointOptions getPointOptions() { return pointOptions; }
    public Point getPoint() { return point; }
    public Dealer getDealer() { return dealer; }
}
