/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import java.util.Map;

/** The screen's size and the model of a payment's entered values. */
public class ScreenUtil {
    /** The window's size: System properties screen.width and screen.height, 1280x1024 by default. */
    public static Dimension getScreenSize() {
        return new Dimension(Integer.getInteger("screen.width", 1280), Integer.getInteger("screen.height", 1024));
    }

    /** The model that fields are initialised from: the entered values by field id. */
    public static Object toModel(Map<String, Object> data) { return data; }
}
