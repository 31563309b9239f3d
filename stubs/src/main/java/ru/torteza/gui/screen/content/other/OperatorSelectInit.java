/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.other;

import java.util.List;
import java.util.Locale;
import ru.torteza.reference.menu.MenuItem;

public class OperatorSelectInit {
    public List getCandidates() { return null; }
    public MenuItem getCurrent() { return null; }
    public Locale getLocale() { return null; }
    public String getNumber() { return null; }
}
