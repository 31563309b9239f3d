/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.List;
import ru.torteza.gui.utils.menu.compare.HotComparable;

public class HotVisitorNg {
    protected HotVisitorNg() { }
    public HotVisitorNg(int a0, boolean a1) { }
    public HotVisitorNg(int a0, boolean a1, boolean a2) { }
    public HotVisitorNg(int a0, boolean a1, boolean a2, boolean a3) { }
    public List<HotComparable> getSortedItems() { return null; }
}
