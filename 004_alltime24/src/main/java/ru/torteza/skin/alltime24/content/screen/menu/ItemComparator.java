/*
 * Orders a mixed list of service groups (ServiceType) and menu items (MenuItem) for the menu
 * layers. When the classes differ, the ServiceType comes first. Between objects of the same class,
 * the lower sort order wins and the name breaks ties.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import java.util.Comparator;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

class ItemComparator
        implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        int y;
        // Sort order and name are compared only when compareFolderService reports that both
        // objects have the same class.
        if ((y = compareFolderService(o1, o2)) == 0) {
            int id1 = getId(o1);
            int id2 = getId(o2);
            if (id1 != id2) {
                // Ascending sort order: orders 3 and 7 give -4, so the first object sorts first.
                return id1 - id2;
            } else {
                // сравниваем по имени
                return getName(o1).compareTo(getName(o2));
            }
        } else {
            return y;
        }
    }


    private int getId(Object obj) {
        int id = 0;
        if (obj instanceof MenuItem) {
            MenuItem mi = (MenuItem) obj;
            id = mi.getSortOrder();
        } else if (obj instanceof ServiceType) {
            ServiceType mi = (ServiceType) obj;
            id = mi.getSortOrder();
        }
        return id;
    }

    private String getName(Object obj) {
        String name = null;
        if (obj instanceof MenuItem) {
            MenuItem mi = (MenuItem) obj;
            name = mi.getService().getName();
        } else if (obj instanceof ServiceType) {
            ServiceType mi = (ServiceType) obj;
            name = mi.getName();
        }
        return name;
    }

    private int compareFolderService(Object o1, Object o2) {
        if (o1.getClass().equals(o2.getClass())) {
            // класс одинаковый
            return 0;
        } else {
            // A ServiceType as o1 gives -1; any other class mismatch gives 1.
            if (o1 instanceof ServiceType) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
