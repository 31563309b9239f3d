/*
 * Orders menu entries, each either a MenuItem or a ServiceType, by sort order and then by name, so
 * items and groups can be sorted together in one list.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import java.util.Comparator;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

class ItemComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        int id1 = getId(o1);
        int id2 = getId(o2);
        // Lower sort order comes first: orders 3 and 5 give -2.
        if (id1 != id2)
            return id1 - id2;
        String name1 = getName(o1);
        String name2 = getName(o2);
        // Only for equal sort orders; a MenuItem is compared by its service's name.
        return name1.compareTo(name2);
    }

    private int getId(Object obj) {
        MenuItem mi;
        ServiceType mi2;

        // An object of neither type keeps sort order 0.
        int id = 0;
        if (obj instanceof MenuItem) {
            mi = (MenuItem) obj;
            id = mi.getSortOrder();
        } else if (obj instanceof ServiceType) {
            mi2 = (ServiceType) obj;
            id = mi2.getSortOrder();
        }
        return id;
    }

    private String getName(Object obj) {
        MenuItem mi;
        ServiceType mi2;

        String name = null;
        if (obj instanceof MenuItem) {
            mi = (MenuItem) obj;
            name = mi.getService().getName();
        } else if (obj instanceof ServiceType) {
            mi2 = (ServiceType) obj;
            name = mi2.getName();
        }
        return name;
    }
}
