/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;

/** Walks the menu and filters its entries. */
public class MenuUtils {

    /** Every menu item under the given groups, depth first. */
    static List<MenuItem> items(ServiceType[] types) {
        List<MenuItem> res = new ArrayList<MenuItem>();
        if (types == null) return res;
        for (ServiceType st : types) {
            if (st.getMenuItems() != null) for (MenuItem mi : st.getMenuItems()) res.add(mi);
            res.addAll(items(st.getTypes()));
        }
        return res;
    }

    public static List<MenuItem> allItems() {
        try {
            return items(ReferenceManager.getInstance().getMenu().getTypes());
        } catch (Exception e) {
            return new ArrayList<MenuItem>();
        }
    }

    /** Removes the entries whose schedule blocks them now (the data file marks them blocked). */
    public static void clearBlockedSchedule(List list, boolean keepTypes) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ServiceType ? !keepTypes && ((ServiceType) o).getBlocked() : o instanceof MenuItem && isMenuItemBlockedSchedule((MenuItem) o)) it.remove();
        }
    }

    /** Removes hidden groups and the items whose state hides them. */
    public static void clearHidden(List list, MenuItemState[] states) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ServiceType && ((ServiceType) o).getHidden()) it.remove();
            else if (o instanceof MenuItem) {
                MenuItemState s = StateUtil.getState((MenuItem) o, states);
                if (s != null && s.getButtonStatus() == ButtonStatus.Hidden) it.remove();
            }
        }
    }

    public static boolean isMenuItemBlockedSchedule(MenuItem mi) {
        return Boolean.parseBoolean(mi.getElement().getAttribute("blocked"));
    }

    public static void processMenu(MenuByServiceIdVisitor v) { for (MenuItem mi : allItems()) v.visit(mi); }
    public static void processMenu(HotVisitorNg v) { v.visit(allItems()); }
    public static void processMenu(HotVisitorNg v, ServiceType root) { v.visit(items(new ServiceType[] {root})); }
    public static void processMenu(GroupByLabelVisitor v) {
        try {
            v.visit(ReferenceManager.getInstance().getMenu().getTypes());
        } catch (Exception e) {
        }
    }
    public static void processMenu(HotKeyVisitor v) { v.visit(allItems()); }
    public static void processMenu(PayoutServiceVisitor v) { for (MenuItem mi : allItems()) v.visit(mi); }
}
