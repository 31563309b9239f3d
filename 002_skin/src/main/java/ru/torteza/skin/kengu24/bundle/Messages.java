/*
 * Resolves UI strings through two locale-specific bundles held in static state: an external
 * "messages" bundle located via the FileControl in control, and a packaged bundle as fallback.
 * setLocale loads both, and getString tries them in that order.
 */
package ru.torteza.skin.kengu24.bundle;

import java.util.Locale;
import java.util.ResourceBundle;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.bundle.FileControl;

public class Messages {
    public static FileControl control;
    private static Locale locale;
    private static ResourceBundle bundle;
    private static ResourceBundle jarBundle;

    /**
     * A null argument means the default locale. Both blocks compare against the previous locale,
     * which is why the locale field is updated only in the second block. If jarBundle then fails
     * to load, the new locale is still recorded, and a later call with the same locale will not
     * retry.
     */
    public static void setLocale(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        try {
            // Reloads only when the locale changes. A failed load is swallowed and clears the
            // bundle, so lookups fall back to the packaged one.
            if (!locale.equals(Messages.locale)) {
                bundle = ResourceBundle.getBundle("messages",
                        locale, control);
            }
        } catch (Throwable t) {
            bundle = null;
        }
        try {
            if (!locale.equals(Messages.locale)) {
                Messages.locale = locale;
                jarBundle = ResourceBundle.getBundle("ru.torteza.skin.kengu24.bundle.messages",
                        locale);
            }
        } catch (Throwable t) {
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }

    public static ResourceBundle getJarBundle() {
        return jarBundle;
    }

    /**
     * A null bundle or a missing key throws and falls through to the next bundle. When both fail,
     * the default notifier, if one exists, gets the missing key, and the key comes back tagged
     * with the locale, e.g. "button.next,ru_RU", so the screen shows text instead of failing.
     */
    public static String getString(String id) {
        try {
            return bundle.getString(id);
        } catch (Throwable ex) {
            try {
                return jarBundle.getString(id);
            } catch (Throwable ex1) {
                if (ProblemNotifier.getDefaultNotifier()!=null)
                ProblemNotifier.getDefaultNotifier().onProblemOnce("No Message: " + id + "," + locale);
                return id + "," + locale;
            }
        }
    }

}
