package ru.torteza.skin.alltime24.bundle;

import java.util.Locale;
import java.util.ResourceBundle;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.bundle.FileControl;

/**
 * Two dictionaries are kept. The skin bundle is loaded through the FileControl, and the packaged
 * bundle is the fallback.
 */
public class Messages {
    private static FileControl control;
    private static Locale locale;
    private static ResourceBundle bundle;
    private static ResourceBundle jarBundle;

    /**
     * A null locale means the default. Both bundles reload only when the locale changes. If the
     * skin bundle fails to load, none is used; if the packaged one fails, the previous one stays.
     */
    public static void setLocale(Locale newLocale) {
        if (newLocale == null) {
            newLocale = Locale.getDefault();
        }

        try {
            if (!newLocale.equals(locale))
                bundle = ResourceBundle.getBundle("messages", newLocale, control);
        } catch (Throwable e) {
            // Словарь скина не найден. Никаких проблем
            bundle = null;
        }

        try {
            //--- Словарь для стандартных сообщений
            if (!newLocale.equals(locale)) {
                // Assigned before the packaged lookup, so the locale is recorded even if that
                // lookup fails.
                locale = newLocale;
                jarBundle = ResourceBundle.getBundle("ru.torteza.skin.alltime24.bundle.messages", newLocale);

            }
        } catch (Throwable e) {
            // Словарь не найден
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
     * The skin bundle is tried first, then the packaged one. If the key is in neither,
     * "key,locale" is returned, for example "title,ru_RU", and the problem is reported once.
     */
    public static String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (Throwable ee) {
            try {
                return jarBundle.getString(key);
            } catch (Throwable v) {
                ProblemNotifier.notifyProblemOnce("No Message: " + key + "," + locale);
                return key + "," + locale;
            }
        }
    }
    public static void setControl(FileControl control) {
        Messages.control = control;
    }
}
