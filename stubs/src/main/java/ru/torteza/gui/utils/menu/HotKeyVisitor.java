/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.List;

import ru.torteza.reference.menu.MenuItem;

/** Collects the hot services (attribute hot, ascending), up to max; addToMax fills up with others. */
public class HotKeyVisitor {
    private final int max;
    private final boolean addToMax;
    private ComplexMenuItem[] items = new ComplexMenuItem[0];

    public HotKeyVisitor(int max, boolean addToMax) { this.max = max; this.addToMax = addToMax; }

    void visit(List<MenuItem> all) {
        List<MenuItem> hot = HotVisitorNg.hot(all, max, addToMax);
        items = new ComplexMenuItem[hot.size()];
        for (int i = 0; i < items.length; i++) items[i] = new ComplexMenuItem(hot.get(i), null);
    }

    public ComplexMenuItem[] getSortedItems() { return items; }
}
