/*
 * Resolves UI text through two resource bundles: an external "messages" bundle loaded with the
 * shared FileControl, and a packaged fallback. getString tries the external bundle first, then the
 * packaged one; on a miss it reports the key once and returns "id,locale".
 */
package ru.torteza.skin.ntspay.bundle;

import java.util.Locale;
import java.util.ResourceBundle;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.bundle.FileControl;

public class Messages {

    /**
     * Passed to ResourceBundle.getBundle; if it is still null there, getBundle throws, the error
     * is caught, and the external bundle becomes null.
     */
    public static FileControl control;

    private static Locale locale;
    private static ResourceBundle bundle;
    private static ResourceBundle jarBundle;

    /**
     * A null locale means the default locale. Load failures are swallowed; a failed external load
     * clears the external bundle, while a failed packaged load keeps the previous one.
     */
    public static void setLocale(Locale locale){
        if( locale == null) locale = Locale.getDefault();
        try{
            if (!locale.equals(Messages.locale)){
                bundle = ResourceBundle.getBundle("messages",locale,control);
            }
        }catch (Throwable e){
            bundle = null;
        }

        try{
            // Both checks compare against the previous locale, so Messages.locale may only be
            // assigned here, after the first check. It is set before loading, so a failed packaged
            // load still records the new locale.
            if (!locale.equals(Messages.locale)){
                Messages.locale = locale;
                jarBundle = ResourceBundle.getBundle("ru.torteza.skin.ntspay.bundle.messages",locale);
            }
        }catch (Throwable e){
        }
    }

    static public ResourceBundle getBundle(){
        return bundle;
    }

    static public ResourceBundle getJarBundle(){
        return jarBundle;
    }

    static public Locale getLocale(){
        return locale;
    }

    /**
     * A null external bundle throws inside the try and falls through to the packaged bundle. For
     * id pay.title under ru_RU with no match, the result is "pay.title,ru_RU".
     */
    public static String getString (String id){
        try {
            return bundle.getString(id);
        }catch (Throwable ex){
            try {
                return jarBundle.getString(id);
            }catch (Throwable e){
                ProblemNotifier.notifyProblemOnce("No Message: " + id + "," + locale);
                return id + "," + locale;
            }
        }
    }

    public static String getString(String id, String defaultValue){
        try {
            return bundle.getString(id);
        }catch (Throwable ex){
            try {
                return jarBundle.getString(id);
            }catch (Throwable e){
                return defaultValue;
            }
        }
    }

}
