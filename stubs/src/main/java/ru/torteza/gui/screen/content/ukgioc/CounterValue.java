/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.ukgioc;

public class CounterValue {
    public static String formatValue(int a0, double a1) { return null; }
}
