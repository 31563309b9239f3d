/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.List;
import ru.torteza.reference.menu.MenuItem;

public class PayoutServiceVisitor {
    public PayoutServiceVisitor() { }
    public List<MenuItem> getCandidates() { return null; }
}
