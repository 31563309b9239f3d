/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.configuration;

/** The host's settings: here the system properties, else the caller's default. */
public class AppDefaults {
    private static final AppDefaults INSTANCE = new AppDefaults();

    public boolean getBooleanProperty(String key, boolean defaultValue) { return Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue))); }
    public static AppDefaults getInstance() { return INSTANCE; }
    public String getProperty(String key, String defaultValue) { return System.getProperty(key, defaultValue); }
}
