/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash;

/** The callers start totals from it and add to it: a zero sum. */
public class ac {
    public static Sum a() { return new Sum(); }
}
