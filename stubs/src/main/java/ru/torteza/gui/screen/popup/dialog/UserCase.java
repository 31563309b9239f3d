/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import java.util.Map;

public class UserCase {
    public static Map<String,Integer> Cancel;
    public static Map<String,Integer> Ok;
}
