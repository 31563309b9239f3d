/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import java.util.Map;

public class ScreenUtil {
    public static Dimension getScreenSize() { return null; }
    public static Object toModel(Map<String,Object> a0) { return null; }
}
