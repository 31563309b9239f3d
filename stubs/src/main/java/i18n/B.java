/* Stand-in for the kiosk host: not its code, only what the skins call. */
package i18n;

import java.util.Locale;

public class B {
    public static String get(String a0, Locale a1) { return null; }
    public static String get(String a0, Locale a1, String a2) { return null; }
}
