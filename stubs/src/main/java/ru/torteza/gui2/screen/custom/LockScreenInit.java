/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.custom;

import java.util.Locale;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;

public class LockScreenInit {
    public Dealer getDealer() { return null; }
    public String getError() { return null; }
    public Locale getLocale() { return null; }
    public Point getPoint() { return null; }
}
