/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

public class FieldUtil {
    public static String getHelp(Object a0) { return null; }
}
