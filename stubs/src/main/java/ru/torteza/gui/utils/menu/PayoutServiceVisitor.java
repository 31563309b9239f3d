/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import java.util.ArrayList;
import java.util.List;

import ru.torteza.reference.menu.MenuItem;

/** Collects the services that can take a payout (marked payout in the data file). */
public class PayoutServiceVisitor {
    private final List<MenuItem> candidates = new ArrayList<MenuItem>();

    public PayoutServiceVisitor() { }

    void visit(MenuItem mi) { if (Boolean.parseBoolean(mi.getElement().getAttribute("payout"))) candidates.add(mi); }

    public List<MenuItem> getCandidates() { return candidates; }
}
