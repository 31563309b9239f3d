/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

public class Scaler {
    public static int x(int a0) { return 0; }
    public static int y(int a0) { return 0; }
}
