/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.util.Locale;

public class MoneyToStr {
    public MoneyToStr() { }
    /** The amount with two decimals, e.g. 1234.5 gives "1234.50". */
    public static String format(double amount) { return String.format(Locale.US, "%.2f", amount); }
}
