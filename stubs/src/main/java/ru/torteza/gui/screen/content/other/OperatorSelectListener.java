/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.other;

import ru.torteza.reference.menu.MenuItem;

/** What the operator choice hands the host: the operator confirmed or chosen, or a step back. */
public class OperatorSelectListener {
    public void onSelect(MenuItem operator) { }

    public void onBack() { }
}
