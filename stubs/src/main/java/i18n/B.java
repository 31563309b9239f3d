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
    public static String get(String key, Locale locale) { return get(key, locale, key); }

    /** The message, or the default when there is none. */
    public static String get(String key, Locale locale, String defaultValue) {
        try {
            return ResourceBundle.getBundle("host", locale == null ? Locale.getDefault() : locale,
                    new FileControl(new File(PathUtils.getAppHome(), "resources/i18n"))).getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }
}
