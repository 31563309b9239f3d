/* Stand-in for the kiosk host: not its code, only what the skins call. */
package i18n;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import ru.torteza.gui.bundle.FileControl;
import ru.torteza.system.util.PathUtils;

/** The host's messages: <app home>/resources/i18n/host[_<lang>].properties. */
public class B {
    /** The message, or the key itself when there is none. */
    public static String get(String a0, Locale a1) { return get(a0, a1, a0); }

    /** The message, or the default when there is none. */
    public static String get(String a0, Locale a1, String a2) {
        try {
            return ResourceBundle.getBundle("host", a1 == null ? Locale.getDefault() : a1,
                    new FileControl(new File(PathUtils.getAppHome(), "resources/i18n"))).getString(a0);
        } catch (MissingResourceException e) {
            return a2;
        }
    }
}
