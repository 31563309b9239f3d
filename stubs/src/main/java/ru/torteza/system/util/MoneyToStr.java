/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class MoneyToStr {
    public MoneyToStr() { }
    public static String format(double a0) { return null; }
}
