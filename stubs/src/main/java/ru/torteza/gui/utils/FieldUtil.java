/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

public class FieldUtil {
    /** The field's help as text; none gives "". */
    public static String getHelp(Object help) { return help == null ? "" : help.toString(); }
}
