/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.other;

import java.util.List;
import java.util.Locale;
import ru.torteza.reference.menu.MenuItem;

/** What the host hands the operator choice: the number entered, the operator found for it and the other candidates. */
public class OperatorSelectInit {
    private final String number;
    private final MenuItem current;
    private final List<MenuItem> candidates;
    private final Locale locale;

    public OperatorSelectInit(String number, MenuItem current, List<MenuItem> candidates, Locale locale) {
        this.number = number;
        this.current = current;
        this.candidates = candidates;
        this.locale = locale;
    }

    public List getCandidates() { return candidates; }
    public MenuItem getCurrent() { return current; }
    public Locale getLocale() { return locale; }
    public String getNumber() { return number; }
}
