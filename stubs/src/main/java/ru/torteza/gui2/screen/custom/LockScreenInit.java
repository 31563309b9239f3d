/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.custom;

import java.util.Locale;

import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;

/** Why the kiosk is locked, and whose kiosk it is. */
public class LockScreenInit {
    private final Dealer dealer;
    private final String error;
    private final Locale locale;
    private final Point point;

    public LockScreenInit(Dealer dealer, String error, Locale locale, Point point) {
        this.dealer = dealer;
        this.error = error;
        this.locale = locale;
        this.point = point;
    }

    public Dealer getDealer() { return dealer; }
    public String getError() { return error; }
    public Locale getLocale() { return locale; }
    public Point getPoint() { return point; }
}
