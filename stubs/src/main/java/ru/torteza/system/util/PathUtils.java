/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class PathUtils {
    public static String getAppHome() { return null; }
}
