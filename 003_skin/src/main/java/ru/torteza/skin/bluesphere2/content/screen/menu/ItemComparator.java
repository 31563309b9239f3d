/*
 * Orders a mixed list of ServiceType and MenuItem objects, first by sort order and then by name.
 * For a MenuItem, the name is that of its service. LabeledGroupLayer uses it to sort its button
 * list.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import java.util.Comparator;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

class ItemComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        int id1 = getId(o1);
        int id2 = getId(o2);
        // The lower sort order comes first; comparing 3 with 5 gives -2.
        if (id1 != id2) return id1 - id2;
        // Equal sort orders are broken by String.compareTo on the names.
        return getName(o1).compareTo(getName(o2));
    }

    /**
     * Objects of any other type count as sort order 0.
     */
    private int getId(Object obj){
        int id = 0;
        if (obj instanceof MenuItem) {
            MenuItem mi = (MenuItem) obj;
            id = mi.getSortOrder();
        } else if (obj instanceof ServiceType) {
            ServiceType st = (ServiceType) obj;
            id = st.getSortOrder();
        }
        return id;
    }

    private String getName(Object obj){
        String name = null;

        if (obj instanceof MenuItem) {
            MenuItem mi = (MenuItem) obj;
            name = mi.getService().getName();
        } else if (obj instanceof ServiceType) {
            ServiceType st = (ServiceType) obj;
            name = st.getName();
        }

        return name;
    }
}
