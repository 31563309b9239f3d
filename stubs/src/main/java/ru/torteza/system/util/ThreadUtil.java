/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class ThreadUtil {
    /** Sleeps the given milliseconds; an interrupt only ends the sleep early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
