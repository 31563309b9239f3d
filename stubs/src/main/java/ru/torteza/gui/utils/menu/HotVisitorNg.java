/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.menu.MenuItem;

/** Collects the hot services (attribute hot, ascending), up to max; addToMax fills up with others. */
public class HotVisitorNg {
    private final int max;
    private final boolean addToMax;
    private final List<HotComparable> items = new ArrayList<HotComparable>();

    public HotVisitorNg(int max, boolean addToMax) { this(max, addToMax, false, false); }
    public HotVisitorNg(int max, boolean addToMax, boolean unused1) { this(max, addToMax, unused1, false); }
    public HotVisitorNg(int max, boolean addToMax, boolean unused1, boolean unused2) { this.max = max; this.addToMax = addToMax; }

    static int hotOf(MenuItem mi) {
        String v = mi.getElement().getAttribute("hot");
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    static List<MenuItem> hot(List<MenuItem> all, int max, boolean addToMax) {
        List<MenuItem> res = new ArrayList<MenuItem>();
        for (MenuItem mi : all) if (hotOf(mi) > 0) res.add(mi);
        Collections.sort(res, new Comparator<MenuItem>() {
            public int compare(MenuItem a, MenuItem b) { return hotOf(a) - hotOf(b); }
        });
        if (addToMax) for (MenuItem mi : all) if (res.size() < max && !res.contains(mi)) res.add(mi);
        return res.size() > max ? res.subList(0, max) : res;
    }

    void visit(List<MenuItem> all) {
        items.clear();
        for (MenuItem mi : hot(all, max, addToMax)) items.add(new MenuItemComparable(new ComplexMenuItem(mi, null)));
    }

    public List<HotComparable> getSortedItems() { return items; }
}
