/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.bundle;

import java.util.Locale;

public class exbb {
    public static void setLocale(Locale locale) {  }
}
