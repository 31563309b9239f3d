/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.awt.Font;
import java.io.File;

public class FontLoader {
    /** Loads the TrueType font <app home>/fonts/<name> at size 1 (callers derive their sizes); null when it can't. */
    public static Font fromBasePath(String name) {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new File(new File(PathUtils.getAppHome(), "fonts"), name));
        } catch (Exception e) {
            return null;
        }
    }
}
