/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash;

public class ac {
    public static Sum a() { return null; }
}
