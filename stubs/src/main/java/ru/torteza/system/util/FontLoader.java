/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.awt.Font;

public class FontLoader {
    public static Font fromBasePath(String a0) { return null; }
}
