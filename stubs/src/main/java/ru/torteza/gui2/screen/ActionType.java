/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

public class ActionType {
    public static boolean isNext(String a0) { return false; }
}
