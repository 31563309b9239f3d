/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.ukgioc;

import java.util.Locale;

public class CounterValue {
    /** The value with decimalPlaces decimal places and a dot, no grouping: (2, 120.5) gives "120.50". */
    public static String formatValue(int decimalPlaces, double value) { return String.format(Locale.ROOT, "%." + decimalPlaces + "f", value); }
}
