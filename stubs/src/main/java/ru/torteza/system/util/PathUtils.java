/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class PathUtils {
    /** The app home folder: system property "app.home", else the working directory. */
    public static String getAppHome() { return System.getProperty("app.home", "."); }
}
