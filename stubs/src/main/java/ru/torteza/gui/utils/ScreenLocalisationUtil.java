/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import i18n.B;

import java.util.Locale;

public class ScreenLocalisationUtil {
    /** The text for the title id from the host bundle when there is one, else the title itself. */
    public static String chooseText(String title, String titleId) {
        return titleId == null ? title : B.get(titleId, Locale.getDefault(), title);
    }
}
