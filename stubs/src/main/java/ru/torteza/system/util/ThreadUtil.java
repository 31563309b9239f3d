/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class ThreadUtil {
    public static void sleep(long a0) {  }
}
