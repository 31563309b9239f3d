/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Image;
import javax.swing.Icon;

public class ImageUtil {
    public static Image cropImage(Image a0, int a1, int a2, int a3, int a4) { return null; }
    public static Icon highlightIcon(Object a0) { return null; }
    public static Image mixImage(Image a0, Image a1, float a2) { return null; }
    public static Image mixImage(Image a0, Image a1, int a2, float a3) { return null; }
}
