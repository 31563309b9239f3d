/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.List;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;

public class MenuUtils {
    public static void clearBlockedSchedule(List a0, boolean a1) {  }
    public static void clearHidden(List a0, MenuItemState[] a1) {  }
    public static boolean isMenuItemBlockedSchedule(MenuItem a0) { return false; }
    public static void processMenu(MenuByServiceIdVisitor a0) {  }
    public static void processMenu(HotVisitorNg a0) {  }
    public static void processMenu(GroupByLabelVisitor a0) {  }
    public static void processMenu(HotKeyVisitor a0) {  }
    public static void processMenu(PayoutServiceVisitor a0) {  }
    public static void processMenu(HotVisitorNg a0, ServiceType a1) {  }
}
