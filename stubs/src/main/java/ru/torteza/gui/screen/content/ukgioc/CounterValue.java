/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.ukgioc;

import java.util.Locale;

public class CounterValue {
    /** The value with a0 decimal places and a dot, no grouping: (2, 120.5) gives "120.50". */
    public static String formatValue(int a0, double a1) { return String.format(Locale.ROOT, "%." + a0 + "f", a1); }
}
