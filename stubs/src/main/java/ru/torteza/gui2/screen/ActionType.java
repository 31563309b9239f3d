/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

/** The names of the actions a screen hands the host. */
public class ActionType {
    public static boolean isNext(String action) { return "Next".equals(action); }
}
