/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

public class ScreenLocalisationUtil {
    public static String chooseText(String a0, String a1) { return null; }
}
