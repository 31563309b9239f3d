package ru.torteza.skin.bluesphere2.bundle;

import java.util.Locale;
import java.util.ResourceBundle;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.bundle.FileControl;

public class MessageBundle {
    /**
     * Must be set before setLocale. With a null control, getBundle throws and no external bundle
     * is used.
     */
    public static FileControl control;
    private static Locale locale;
    private static ResourceBundle bundle;
    private static ResourceBundle jarBundle;


    /**
     * Bundles reload only when the locale changes. Only the second block records the new locale,
     * so the external-bundle check must run first. Load errors are swallowed; a failed external
     * load clears the external bundle, while a failed bundled load keeps the previous one.
     */
    public static void setLocale(Locale locale) {
        if (locale == null)
            locale = Locale.getDefault();
        try {
            if (!locale.equals(MessageBundle.locale)) {
                bundle = ResourceBundle.getBundle("messages", locale, control);
            }
        } catch (Throwable ignore) {
            bundle = null;
        }
        try {
            if (!locale.equals(MessageBundle.locale)) {
                MessageBundle.locale = locale;
                jarBundle = ResourceBundle.getBundle("ru.torteza.skin.bluesphere2.bundle.messages", locale);
            }
        } catch (Throwable ignore) {
        }
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }

    public static ResourceBundle getJarBundle() {
        return jarBundle;
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Tries the external bundle first, then the bundled one. Failing both, it returns id plus
     * locale, for example "title,en_US", and reports the missing id once.
     */
    public static String getString(String id) {
        try {
            return bundle.getString(id);
        } catch (Throwable e) {
            try {
                return jarBundle.getString(id);
            } catch(Throwable t) {
                ProblemNotifier.notifyProblemOnce("No Message: "+id+','+locale);
            }
        }
        return id + ',' + locale;
    }


}
